/**
 * Listens for notification 2001 with an Integer playlist ID and sets the project menu when the
 * active disc's playlist with that ID is a studio playlist. Registration happens in the
 * constructor.
 */
public class StudioMenuHandler implements EventListener
{
    public StudioMenuHandler ()
    {
        NotificationController.getInstance().addListener(this);
    }
    
    protected void setStudioMenu()
    {
    	// Studio value 1 with the player enabled selects ProgressEvent(9, 3, 0); any other
    	// combination falls back to ProgressEvent(0, -1, 0).
    	if ((Project.getInstance().Studio == 1) && (PlayerState.enabled)) {      	
    		Project.getInstance().setMenu(new ProgressEvent(9, 3, 0));
    	} else {
    		Project.getInstance().setMenu(new ProgressEvent(0, -1, 0));
    	}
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
                    if (pl instanceof StudioPlaylist)
                    {
                        setStudioMenu();
                    }
		       
                    break;
                }
            default:
                // no op
        }

        return true;
    }

}
