/**
 * Subclass of {@link Playlist}. Implements a secondary feature playlist.
 */
public class SecondaryFeaturePlaylist extends Playlist
{
	/**
	 * Creates a <code>SecondaryFeaturePlaylist</code> instance.
	 */
	public SecondaryFeaturePlaylist()
	{
		// Both constructors set the same two flags. The second sets them after super.
		mSetStreamsOnStart = true;
		mSubtitleFlagSetting = true;
	}
	/**
	 * Creates a <code>SecondaryFeaturePlaylist</code> instance with a reference to a title.
	 * @param ref the reference to a title
	 * @param name The name of the playlist
	 * @param version the version object
	 * @param path the path
	 */
	public SecondaryFeaturePlaylist(int ref, String name, Container2 version, String path)
	{
		super(ref, name, version, path);

		mSetStreamsOnStart = true;
		mSubtitleFlagSetting = true;
	}

	/**
	 * Get list of events to listen on.
	 * @return int[] the list of events
	 */
	public int[] listeningOn()
	{
		// 0x07d9 is 2009, so the playlist listens on events 2000, 2001 and 2009.
		return new int[] {2000, 2001, 0x07d9};
	}
}
