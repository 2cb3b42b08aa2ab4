/**
 * Data record of a playlist name and per-cut match flags.
 */
public class PlaylistMatch implements ContentItem {
    public String Playlist;
    public boolean[] MatchingCuts;

    public PlaylistMatch() {
    }
}
