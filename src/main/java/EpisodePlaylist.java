/**
 * Playlist for one episode, identified by EpisodeIndex, that reacts to playlist and scene
 * notifications and keeps its resume name in Playlist2's shared SavedPlName. A scene change for
 * this episode either skips playback to a mark, when this playlist is the disc's actual one and
 * not part of a virtual playlist, or stores the scene number and sends notification 2009. Starting
 * the playlist saves normal project settings. getIdentification registers the playlist once, under
 * two fixed groups plus its own MemberofGroup entries.
 */
public class EpisodePlaylist
  extends Playlist
{
  public int EpisodeIndex;

public EpisodePlaylist()
{}

public EpisodePlaylist(int paramInt, String paramString1, Container2 paramContainer2, String paramString2)
{
  super(paramInt, paramString1, paramContainer2, paramString2);
}

/**
 * Returns -1 when no playlist name is saved; otherwise returns the active disc's episode index for
 * that name.
 */
public static int getEpisodeIndexWithResume()
{
  if (Playlist2.SavedPlName != null) {
    return 
      Project.getInstance().getActiveDisc().getEpisodeIndexByName(Playlist2.SavedPlName);
  }
  return -1;
}

public static String getEpisodeIDWithResume()
{
  return Playlist2.SavedPlName;
}

public static void setEpisodeIDWithResume(String paramString)
{
  Playlist2.SetSavedPl(paramString);
}

protected void OnStart()
{
  super.OnStart();
 
  Project.getInstance().SaveNormalSettings();
}

protected void OnEnd()
{
  super.OnEnd();
}

protected void OnPLChange(String paramString)
{
  // A change that names this playlist resets it before the superclass handles the change.
  if ((paramString != null) && (paramString.equals(Name))) {
    Reset();
  }
  super.OnPLChange(paramString);
}

protected void OnSceneChange(EpisodeRef paramEpisodeRef)
{
  if ((paramEpisodeRef != null) && 
    (paramEpisodeRef.getEpisodeIndex() == EpisodeIndex)) {
    if ((equals(Project.getInstance().getActiveDisc().getActualPL())) && 
      (!this.mIsPartInVirtualPl)) {
      Playlist2.playback.skipToMark(paramEpisodeRef.getIndex());
    } else {
      sceneNo = paramEpisodeRef.getIndex();
      Playlist2.notificationController.send(2009, Name);
    }
  }
}

public boolean receive(int paramInt, Object paramObject)
{
  switch (paramInt)
  {
  // Code 2011 carries either a SceneEvent or an EpisodeRef; any other payload is logged and
  // ignored.
  case 2011: 
    Log.debug("start SCENE_CHANGE notifcation in EpisodePL");
    if ((paramObject instanceof SceneEvent)) {
      OnSceneChange((SceneEvent)paramObject);
    } else if ((paramObject instanceof EpisodeRef)) {
      OnSceneChange((EpisodeRef)paramObject);
    }
    Log.debug("end SCENE_CHANGE notifcation");
    break;
  default:
    super.receive(paramInt, paramObject);
  }
  return true;
}

public boolean IsPartOfSavedPl()
{

  if 
  ((Playlist2.SavedPlName != null) && 
    (this.mIsPartInVirtualPl) && 
    (this.mParentVirtualPl != null) && 
    (Playlist2.SavedPlName.equals
    (this.mParentVirtualPl.Name)))
  {
    return true;
  }
  return false;
}

public static boolean[] getEpisodeFinishedFlags()
{
  return new boolean[0];
}

public static void setEpisodeFinishedFlags(boolean[] paramArrayOfBoolean) {}

public boolean IsLastEpisode()
{
  if (EpisodeIndex == Project.getInstance().getActiveDisc()
    .GetLastEpisodeIndex()) {
    return true;
  }
  return false;
}

public Identification getIdentification()
{
  if (id == null)
  {
    id = new Identification(Name);
    id.addGroup("GROUP_FEATURE_PL");
    id.addGroup("CONTENT_PL");
    if ((MemberofGroup != null) && 
      (MemberofGroup.length > 0)) {
      for (int i = 0; i < MemberofGroup.length; i++) {
        id.addGroup(MemberofGroup[i]);
      }
    }
    ObjectRegistry.getInstance().register(this, id);
  }
  return id;
}
}
