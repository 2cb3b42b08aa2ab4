/**
 * Manages stream settings for the profile for use with Subtitle mode
 */
class SecondarySubtitleState extends StreamStateBase
{
    private final SubtitleModeController subtitleModeController;
    
    
    SecondarySubtitleState(SubtitleModeController subtitleModeController, FeatureProfile profile)
    {
        super(profile);
        this.subtitleModeController = subtitleModeController;
    }

    public int getQualifier()
    {
        return 1001;    
    }
}
