/**
 * Resets the active disc's default playlist, if it has one, whenever notification 2011 arrives;
 * the constructor registers the listener itself, and listeningOn reports 2011 as its only code.
 */
public class DefaultPlaylistResetListener
  implements EventListener
{
  public DefaultPlaylistResetListener()
  {
    NotificationController.getInstance().addListener(this);
  }
  
  public int[] listeningOn()
  {
    return new int[] { 2011 };
  }
  
  public boolean receive(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 2011: 
      Playlist2 localPlaylist2 = Project.getInstance()
        .getActiveDisc().getDefaultPL();
      if (localPlaylist2 != null) {
        localPlaylist2
          .Reset();
      }
      break;
    }
    return true;
  }
}
