/*
 * Handles the subtitle event (2000) and notifies whether a subtitle stream matches the subtitle language
 */

public class SubtitleEventHandler extends IntMembership {

	static SubtitleEventHandler instance;

	/**
	 * Lazily creates the single instance; there is no locking, so the first call should come from
	 * one thread.
	 */
	static SubtitleEventHandler getInstance() {
		if (instance == null) {
			instance = new SubtitleEventHandler();
		}
		return instance;
	}

	protected void sendSubtitleEvent(Playlist2 pl) {
		String subtitleLang=AppException.getSubtitles();
        String matchedLanguage = StreamMatcher.chooseSubtitleStream(subtitleLang, Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile(), true, "DIALOGUE", StreamSelection.PerformMatchSettingToAudio(Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile(), true));
        
        // With no matching stream, 2006 is sent with a null language; otherwise 2004 is sent with
        // the match.
        if(matchedLanguage == null){
        	
            NotificationController.getInstance().send(2006, new LanguageNotification(AppException.getID(), matchedLanguage));
            
        }else{
        	
            NotificationController.getInstance().send(2004, new LanguageNotification(AppException.getID(), matchedLanguage));
            
        }
        
        // The stream profile is applied after either notification.
        StreamSelectionHandler.getInstance().applyProfile(pl);

    }

	/**
	 * Subscribes to event 2000 only.
	 */
	protected int[] getValues() {
		return new int[] {2000};
	}
}
