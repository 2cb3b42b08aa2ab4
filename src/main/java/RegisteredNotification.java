/**
 * A special feature playlist (Container2.SFPlaylists), also used for the online trailers.
 */
public class RegisteredNotification extends Playlist2
{
	public RegisteredNotification()
	{
		super();
	}

	public RegisteredNotification(int playlistID, String name, Container2 parent)
	{
		// All construction is left to Playlist2.
		super(playlistID, name, parent);
	}

	/**
	 * Registers the playlist for its notifications; one already registered stays registered once.
	 */
	public void Register()
	{
		// Uses the notificationController field inherited from Playlist2.
		notificationController.addListener(this);
	}
}
