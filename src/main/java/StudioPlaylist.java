/**
 * A feature playlist whose end sets the studio menu (StudioMenuHandler).
 */
public class StudioPlaylist extends Playlist
{
}
