/**
 * Flag of a subtitle selection that restores the subtitles after an audio change (see
 * StreamSelectionFlags).
 */
public class NotificationFilters
{
	/**
	 * A single flag value; a subtitle selection carrying it has the subtitles restored.
	 */
	public static final int RESTORESUBS_FILTER = 2;
}
