/**
 * Action codes
 */
public class ActionCodes{

	/**
	 * NONE lies outside the 0 to 5 range that the playback codes use.
	 */
	public static final int NONE = -1;
	public static final int PLAY = 0;
	public static final int PAUSE = 1;
	public static final int STOP = 2;
	public static final int SEEK = 3;
	public static final int NEXT = 4;
	public static final int PREVIOUS = 5;

	/**
	 * Final, so the constructor sets it once and nothing here replaces it.
	 */
	final PlayerState player;

	public ActionCodes(PlayerState player) {
		this.player = player;
	}
}
