/**
 * Player-side state restored when a disc is resumed (DiscResumeHandler): the stream settings and
 * the bookmarks.
 */
public class MediaPlayer
{
	private static MediaPlayer instance;
	private static boolean resumeActive = false;

	public static MediaPlayer getInstance()
	{
		if (instance == null)
			instance = new MediaPlayer();
		return instance;
	}

	public static void setResumeActive(boolean active)
	{
		resumeActive = active;
	}

	public void restoreSettings(String discId)
	{
		try {
			// A failure is logged with the disc id and not passed on, so the bookmarks are still
			// restored.
			Bookmarks.restoreStreamSettings();
		} catch (ProjectException e) {
			Log.error("restoreSettings " + discId + ": " + e);
		}
	}

	public void restoreBookmarks(String discId)
	{
		Bookmarks.loadBookmarks();
	}
}
