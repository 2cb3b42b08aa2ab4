/**
 * Integer key constants from 900 to 916, with KEY_ANY and KEY_MENU before the playback keys; no
 * constant takes 913 to 915, and KEY_POPUP is 916. keyDelay is a mutable static that starts at
 * 1000.
 */
public class KeyCodes {

	public static final int KEY_ANY = 900;
	public static final int KEY_MENU = 901;
	public static int keyDelay = 1000;

	// Playback basic key actions
	public static final int KEY_UP = 902;
	public static final int KEY_DOWN = 903;
	public static final int KEY_LEFT = 904;
	public static final int KEY_RIGHT = 905;
	public static final int KEY_ENTER = 906;
	public static final int KEY_RETURN = 907;
	public static final int KEY_PLAY = 908;
	public static final int KEY_STOP = 909;
	public static final int KEY_PAUSE = 910;
	public static final int KEY_NEXT = 911;
	public static final int KEY_PREV = 912;
	public static final int KEY_POPUP = 916;

}
