/**
 * Manages stream settings for the profile for use with Subtitle mode
 */
class PrimarySubtitleState extends StreamStateBase
{
    private final SubtitleModeController subtitleModeController;
    
    
    PrimarySubtitleState(SubtitleModeController subtitleModeController, FeatureProfile profile)
    {
        super(profile);
        this.subtitleModeController = subtitleModeController;
    }

    public int getQualifier()
    {
        // Matches SUBTITLE_STATE in SubtitleModeController, which is the key this state is stored
        // and looked up under.
        return 1000;    
    }
}
