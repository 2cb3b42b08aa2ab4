/**
 * Listens for notification 2001, whose payload is an Integer playlist ID, and updates the project
 * menu when the active disc's playlist with that ID is an episode playlist. The last episode of a
 * VPL, or the last episode on the last disc, gets menu 9 in group 3. An episode outside any VPL
 * gets menu 2 with its one-based number, and any other episode makes it pass null to setMenu.
 */
public class EpisodeMenuHandler implements EventListener
{
    public EpisodeMenuHandler ()
    {
        NotificationController.getInstance().addListener(this);
    }
    
    protected void updateMenuForPlaylist(EpisodePlaylist pl)
    {
        ProgressEvent evt = new ProgressEvent(0, -1, 0);
        MenuEntry menuEntry;
        // menuEntry aliases evt.data, so the fields set below travel with evt into setMenu.
        menuEntry = (MenuEntry) (evt.data);
        
        if ((pl.IsLastOfVPL()) || 
        		((pl.IsLastEpisode()) && (Project.getInstance().IsLastDisc())))
        {
            menuEntry.MenuID = 9;
            menuEntry.group = 3;
        }
        else
        {
            if (!(pl.IsPartOfVPL())) {
                menuEntry.MenuID = 2;
                menuEntry.group = 3;
                menuEntry.data = new Integer(pl.EpisodeIndex + 1);
                menuEntry.order = (pl.EpisodeIndex + 1);
            } else {
                Project.getInstance().setMenu(null);
                return;
            }
        }
        Project.getInstance().setMenu(evt);
    }

    public int[] listeningOn ()
    {
        return new int[] { 2001 };
    }

    public boolean receive (int code, Object payload)
    {
        int pl_id;

        switch (code)
        {
            case 2001:
                {
                    pl_id = ((Integer) payload).intValue();

                    Playlist2 pl = Project.getInstance().getActiveDisc().getPLByID(pl_id);
                    if (pl instanceof EpisodePlaylist)
                    {
                        updateMenuForPlaylist((EpisodePlaylist) pl);
                    }
		       
                    break;
                }
            default:
                // no op
        }

        return true;
    }

}
