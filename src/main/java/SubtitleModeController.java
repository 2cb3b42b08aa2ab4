/**
 * Provides business logic and event handling for subtitle mode
 */
public class SubtitleModeController extends IntMembership
{
    
    /**
     * Keys for the primary and user subtitle states; they match the qualifiers returned by
     * PrimarySubtitleState and SecondarySubtitleState.
     */
    private static final int SUBTITLE_STATE = 1000;
    private static final int USER_SUBTITLE_STATE = 1001;
    
    static SubtitleModeController instance;
    
    /**
     * Static, so the override flag is shared by every caller regardless of instance.
     */
    private static boolean overrideActive = false;
    
    /**
     * Lazy singleton with no synchronization.
     */
    static SubtitleModeController getInstance()
    {
        if(instance == null)
            instance = new SubtitleModeController();
        return instance;
    }
    
    protected int[] getValues()
    {        
        return new int[] { 
                3009,
                3028,
                3010,
                3029,
                2000,
                2015,
                3013,
                3015,
                3011 };
    }
    
    protected void onPlaylistLoaded(Playlist2 playlist)
    {
    	// The select handler is told first; the override is then cleared and the user subtitle
    	// state dropped for the new playlist.
    	EventRouter.getInstance().selectHandler().onPlaylistLoaded(playlist);
    	overrideActive =false;
        if(profile != null)
        {
            StreamStateBase profileState = getSubtitleState(profile);
            // If no state object, state is initialized on first getState()
            if(profileState != null)
            {
                // Resets state. NOTE: all streams may be null if Auto was last used 
                profileState.setSubtitleStreamId(profile.getSubtitleStreamSetting());
                profileState.setSubtitlesFlag(profile.getSubtitleFlagSetting());
            }
            
            profile.removeUserState(USER_SUBTITLE_STATE);
        }
    }
    
    protected void onSubtitleRemoved(String titleID)
    {
        // While the override is active, the user subtitle state survives track changes and stops.
        if(!overrideActive)
        {
            if(profile != null)
                profile.removeUserState(USER_SUBTITLE_STATE);
        }
    }
    
    protected void onPrepare()
    {
        if(!overrideActive)
        {
            if(profile != null)
                profile.removeUserState(USER_SUBTITLE_STATE);
        }
    }
    
    // 3029: the PiP graphic hides, and the PIP subtitle mode ends with it.
    protected void onDeactivate()
    {
        if(overrideActive)
        {
            //register playback mode value can occasionally be out of sync. 
            StreamStateBase subtitleState = getUserSubtitleState(profile);
            // The flag is refreshed from the register before leaving, because the stored value can
            // lag behind.
            if(subtitleState != null)
                subtitleState.setSubtitlesFlag(PlayerRegisters.isSubtitleEnabled());        
            
            PlayerController.getInstance().setPipSubtitleMode(false);
            
            
             StreamStateBase profileState = getSubtitleState(profile);
            
            if(profileState != null)
            {
                // Reapplies the primary state's stream and flag after PIP subtitle mode has been
                // switched off.
                profileState.applySubtitle(); //secondary stream selection
                profileState.applySubtitleFlag(); //secondary enable
            }
            overrideActive = false;
        }
    }    
    
    // 3028: a PiP graphic shows, and the PIP subtitle mode starts with it.
    protected void onActivate()
    {        
        if(!overrideActive)
        {
            overrideActive = true;
            StreamStateBase profileState = getSubtitleState(profile);
            
            // Initialize user subtitle state
            if(profileState != null)
            {
                // Resets state. NOTE: all streams may be null if Auto was last used 
                profileState.setSubtitleStreamId(profile.getSubtitleStreamSetting());
                profileState.setSubtitlesFlag(profile.getSubtitleFlagSetting());
            }
            
            // Stream 1 is selected as secondary audio whenever any secondary audio exists.
            if(profile.getSecondaryAudios() != null && profile.getSecondaryAudios().size() > 0)
                profile.setSecondaryAudioStream(1);

            StreamStateBase userSubtitleState = profile.getUserState(USER_SUBTITLE_STATE);            
            Object primaryStream = null;                
            ContentEntry primaryEntry = findContentEntry(profile.getCurrentSubtitlesStreamID());
            
            PlayerController.getInstance().setPipSubtitleMode(true);
            
            // First entry into PIP subtitle mode
            if(userSubtitleState == null)
            {
                // If primary subs are on and have a language, default secondary to that language
                if(primaryEntry != null && profile.getCurrentSubtitlesFlag() && profile.getSubtitles() != null)
                {
                    for(int i = 0; i < profile.getSubtitles().size(); i++)
                    {
                        StreamInfo streamInfo = (StreamInfo)profile.getSubtitles().get(i);
                        if(streamInfo != null && !streamInfo.isPrimary())
                        {
                            // Same language
                            if(primaryEntry.LangInfoID != null && primaryEntry.LangInfoID.equals(streamInfo.LangInfoID))
                            {
                                // The first non-primary stream in the same language as the primary
                                // is chosen; returning here skips the 2006 event.
                                selectStream(streamInfo.ID, true);
                                return;
                            }
                        }
                    }
                }
            }
            // Re-entering PIP subtitle mode
            else 
            {
                // Enabled (assumes last selected stream isn't the primary/Other stream 
                if(userSubtitleState.getSubtitleFlagOrLoad(false))
                {
                    // Unlike the first-entry branch, this loop assumes getSubtitles() is not null.
                    for(int i = 0; i < profile.getSubtitles().size(); i++)
                    {
                        StreamInfo streamInfo = (StreamInfo)profile.getSubtitles().get(i);
                        // Select first secondary subtitle stream
                        if(streamInfo != null && !streamInfo.isPrimary())
                        {
                            selectStream(streamInfo.ID, true);                    
                            return;                  
                        }
                    }
                }    
            }
            
            // Fired only when no secondary stream was selected above.
            fireEvent(2006, null);
        }
    }
    
    // 3009: the PiP poll saw the player's PiP come on.
    protected void onFinish()
    {   
        profile.setPIPFlag(true);
        
        // Select "Other";
        
        if(profile.getSecondaryAudios() != null && profile.getSecondaryAudios().size() > 0)
            profile.setSecondaryAudioStream(1);        
    }

    private boolean resumeAfterPip;
    private boolean wasNegativeRate;
    
    // 3010: the PiP poll saw the player's PiP go off (a graphic's end leaves it on).
    protected void onReset()
    {    
        // A PIP hidden for a rate change keeps its flag so it can come back; the resume marker is
        // used once.
        if(!resumeAfterPip)
            profile.setPIPFlag(false);
        resumeAfterPip = false;
    }
    
    protected void onTeardown()
    {                  
        if(profile != null && profile.getPiPStreams() != null && profile.getPiPStreams().size() > 0)
        {
            if(profile.getUserSelectedPIPFlag())
            {                             
                // Approximately normal speed
                float rate = PlayerController.getInstance().getRate();    
                boolean secondaryAudioFlag = PlayerRegisters.isSecondaryAudioFlag();
                // PIP is shown at normal rate with secondary audio off; it is hidden at other
                // rates only while secondary audio is on and the override is active.
                if( isNormalRate( rate ) && ! secondaryAudioFlag)
                {                
                    PlayerController.getInstance().showPip();
                }   
                // secondary audio on, hide PIP
                else if(!isNormalRate( rate ) && secondaryAudioFlag && overrideActive)
                {
                    resumeAfterPip = true;
                    PlayerController.getInstance().hidePip();
                }         
            }
        }
    }
    
    /**
     * Rates 1.0 and 0 count as normal, except a 0 that directly follows a negative rate; a
     * negative rate sets the marker and returns false.
     */
    private boolean isNormalRate(float rate)
    {
        // A stop directly after a negative rate is not treated as normal
        if(rate < 0)
            wasNegativeRate = true;
        else if(wasNegativeRate && rate == 0)
            return false;
        else
        {
            wasNegativeRate = false;
            if(rate == 1.0f || rate == 0f)
                return true;            
        }
        return false;
    }
        
    private StreamStateBase getSubtitleState(FeatureProfile profile)
    {
        if(profile != null)
        {
            // Subtitle state for primary audio
            StreamStateBase profileState =
                profile.getUserState(SUBTITLE_STATE);
            // Created on first use and registered, so later calls get the same object.
            if(profileState == null)
            {       
                profileState =
                    new PrimarySubtitleState(this, profile);
                profile.addUserState(profileState);
            }
            return profileState;
        }
        return null;    
    }
    
    private StreamStateBase getUserSubtitleState(FeatureProfile profile)
    {
        if(profile != null)
        {
            StreamStateBase profileState =
                profile.getUserState(USER_SUBTITLE_STATE);
            // init user subtitle state
            if(profileState == null)
            {       
                profileState =
                    new SecondarySubtitleState(this, profile);
                profile.addUserState(profileState);
            }
            return profileState;
        }
        return null;    
    }
    
    protected void restoreSubtitleSettings()
    {
        if(!overrideActive)
        {
            EventRouter.getInstance().selectHandler().restoreSubtitleSettings();
        }
        else if(profile != null)
        {
            PlayerController.getInstance().setPipSubtitleMode(false);
            
            // Restore primary stream baseline settings        
            StreamStateBase primaryState = profile.GetState( SUBTITLE_STATE );
            if( primaryState != null )
            {
                // Notifications are paused so the two settings change as one step.
                profile.getSettingsState().setNotifyEnabled(false);
                profile.getSettingsState().setSubtitlesFlag(primaryState.getSubtitleFlagOrLoad(false));
                profile.getSettingsState().setSubtitleStreamId(primaryState.getSubtitleStreamOrLoad(false));            
                profile.getSettingsState().setNotifyEnabled(true);
            }
            overrideActive = false;
        }
    }
    
    public static boolean isOverrideActive()
    {
        return overrideActive;
    }
}
