/**
 * When the project supports disc resume, turns off the player's resume-active state and reloads
 * animation-level settings, disc state, player settings and bookmarks for the disc ID last passed
 * to setResumeDiscId. It reports success either way.
 */
public class DiscResumeHandler extends Behavior
{
  private static String resumeDiscId = null;
  
  public static void setResumeDiscId(String value)
  {
    resumeDiscId = value;
  }
  
  public boolean execute(Event event)
  {
    if (!ProjectSettings.getInstance().SupportsDiscResumeFunction) return successResult;
    
    MediaPlayer.setResumeActive(false);
    AnimationLevelSettings.loadSettings(resumeDiscId);
    DiscStateStore.load(resumeDiscId);
    
    MediaPlayer.getInstance().restoreSettings(resumeDiscId);
    MediaPlayer.getInstance().restoreBookmarks(resumeDiscId);
    
    return successResult;
  }
}
