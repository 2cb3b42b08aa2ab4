import java.util.ArrayList;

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

	protected void onPlaylistLoaded(Playlist2 pl) {
        String matchedLanguage = chooseSubtitleStream();
        
        // With no matching stream, 2006 is sent with a null language; otherwise 2004 is sent with
        // the match.
        if(matchedLanguage == null){
        	
            NotificationController.getInstance().send(2006, new StreamInfo2(profile.getID(), matchedLanguage));
            
        }else{
        	
            NotificationController.getInstance().send(2004, new StreamInfo2(profile.getID(), matchedLanguage));
            
        }
        
        // The stream profile is applied after either notification.
        StreamSelectionHandler.getInstance().applyProfile(pl);

    }

	/**
	 * The subtitle of this profile that matches the default feature's settings, or null.
	 */
	public String chooseSubtitleStream() {
		ArrayList subtitleLang=profile.getSubtitles();
        return StreamMatcher.chooseSubtitleStream(subtitleLang, Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile(), true, "DIALOGUE", StreamSelection.PerformMatchSettingToAudio(Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile(), true));
	}

	/**
	 * The content type of this profile's audio setting, or null.
	 */
	protected String chooseAudioContentType() {
		ContentEntry audio = findAudioStream(profile.getAudioStreamSetting());
		return audio != null ? audio.getContentType() : null;
	}

	/**
	 * Subscribes to event 2000 only.
	 */
	protected int[] getValues() {
		return new int[] {2000};
	}
}
