/**
 * Condition that accepts when the active disc's current playlist has the identification given to
 * setPlaylistId. setInverted swaps both outcomes, and with no ID or no current playlist the result
 * equals the inverted flag.
 */
public class PlaylistFilter implements Condition {
    private Identification playlistId = null;
    private boolean inverted = false;
    
    public boolean accepts(Object value) {
        if(playlistId != null) {
            Playlist2 currentPL = Project.getInstance().getActiveDisc().getCurrentPL();
            if(currentPL != null && currentPL.getIdentification().equals(playlistId)) {
                return !inverted;
            }
            else {
                return inverted;
            }
        }
        return inverted;
    }

    public void setPlaylistId(Identification id) {
        playlistId = id;
    }

    public void setInverted(boolean value) {
        inverted = value;
    }

}
