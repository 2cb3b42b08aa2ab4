/**
 * Provides a lazily created single sequence for the TopMenuAssetsVPL playlist. It is not
 * interactive, needs no loading and allows skipping. queueAssets picks INTERPOL notices by audio
 * and subtitle language, then queues the disclaimer, the rating warning and the forced trailer.
 * Event 3027 also sends a 3020 message before normal handling.
 */
public class TopMenuAssetsScreen
  extends SequenceBase
{
  static TopMenuAssetsScreen instance;
  
  public static SequenceBase getInstance()
  {
    if (instance == null) {
      instance = new TopMenuAssetsScreen();
    }
    return instance;
  }
  
  protected TopMenuAssetsScreen() {}
  
  public boolean isInteractive()
  {
    return false;
  }
  
  public boolean isSkipAllowed()
  {
    return true;
  }
  
  protected boolean requiresLoading()
  {
    return false;
  }
  
  protected void onStart(Playlist2 paramPlaylist2) {}
  
  protected void queueAssets(Playlist2 paramPlaylist2)
  {
    // French audio gets only the French INTERPOL notice. Any other audio gets the English notice,
    // plus the French one when subtitles are French.
    if (PlayerRegisters.getAudioLanguage(true) == LanguageRegistry.LANG_FRENCH)
    {
      addNotice("INTERPOL", LanguageRegistry.LANG_FRENCH, -1);
    }
    else
    {
      addNotice("INTERPOL", LanguageRegistry.LANG_ENGLISH, -1);
      if (PlayerRegisters.getSubtitleLanguage(true) == LanguageRegistry.LANG_FRENCH) {
        addNotice("INTERPOL", LanguageRegistry.LANG_FRENCH, -1);
      }
    }
    addNotice("DISCLAIMER", -1, 206);
    // The rating passed with the warning comes from the project.
    addNotice("MPAA_WARNING", -1, Project.getInstance().MPAARating);
    addNotice("FORCED_TRAILER", -1, -1);
  }
  
  public void release() {}
  
  public boolean receive(int paramInt, Object paramObject)
  {
    if (paramInt == 3027) {
      sendTo(null, new EventMessage2(3020, null));
    }
    return super.receive(paramInt, paramObject);
  }
  
  /**
   * Registers for 3027 only, which receive turns into a 3020 message.
   */
  public int[] listeningOn()
  {
    return new int[] { 3027 };
  }
  
  public String getPlaylistName()
  {
    return "TopMenuAssetsVPL";
  }
}
