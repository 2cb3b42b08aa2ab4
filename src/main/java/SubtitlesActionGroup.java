/**
 * Flag of a subtitle selection made from the OKTMS subtitles menu (see StreamSelectionFlags).
 */
public class SubtitlesActionGroup
{
	/**
	 * Passed as a selection flag, like StreamSelectionFlags.PRESET, which is 1.
	 */
	public static final int SUBTITLES_MENU_ID_OKTMS = 3;
}
