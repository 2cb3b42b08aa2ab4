/**
 * An extended cut of the feature (Container2.ExtendedPLs).
 */
public class ExtendedPlaylist extends Playlist
{
}
