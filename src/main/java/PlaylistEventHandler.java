/**
 * Handler bound to one playlist: keeps the playlist, its stream profile and whether it belongs to
 * the playlist saved for resume.
 */
public abstract class PlaylistEventHandler
{
	/**
	 * Null until setPlaylist is called.
	 */
	protected Playlist2 playlist;
	protected FeatureProfile streamProfile;
	protected boolean partOfSavedPlaylist = false;

	protected void setPlaylist(Playlist2 pl)
	{
		playlist = pl;
	}

	protected void setPartOfSavedPlaylist(boolean value)
	{
		partOfSavedPlaylist = value;
	}
}
