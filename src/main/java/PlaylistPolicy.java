/**
 * 
 * Implementation for the Playlist-based Behavior for this Title.
 *
 */

public class PlaylistPolicy extends SequenceBase
{

    static PlaylistPolicy instance;
  
    /**
     * Creates the shared instance lazily on the first call and returns that same instance on later
     * calls.
     */
    public static SequenceBase getInstance()
    {
       if (instance == null)
       {
           instance = new PlaylistPolicy();
       }
       return instance;
    }

    protected PlaylistPolicy()
    {
        super();
    }

    /**
     * The policy is always available, never separate and never locked.
     */
    public boolean isAvailable()
    {
        return true;
    }
    
    public boolean isSeparate()
    {
    	return false;
    }
    
    protected boolean isLocked()
    {
    	return false;
    }

    protected void onStart(Playlist2 playlist)
    {
    	VirtualPlaylist multiple = null;
    	// The current playlist is checked for being virtual so that its last member can also
    	// trigger the notice.
    	if (Project.getInstance().getActiveDisc().getCurrentPL() instanceof VirtualPlaylist)
    	{
    		multiple = (VirtualPlaylist) Project.getInstance().getActiveDisc().getCurrentPL();
    	}
        if ((playlist == Project.getInstance().getActiveDisc().getCurrentPL()) ||
        		(multiple != null && multiple.isLastPlaylist(playlist.playlistID)))
        {
            showNotice("COPYRIGHT", 105, -1);
        }
    }
    
    protected void queueAssets(Playlist2 playlist)
    {
    }
    
    protected VirtualPlaylist createPlaylist(String label, Playlist2[] playlist)
    {
        // Virtual playlists built here carry this sequence's ID and the active disc, and are
        // marked so they cannot be returned to.
        VirtualPlaylist value = new VirtualPlaylist(getSequenceId(), Project.getInstance().getActiveDisc(),label,playlist);
        value.canBeReturnedTo = false;
        return value;
    }
    
    public void reset()
    {
    }
}
