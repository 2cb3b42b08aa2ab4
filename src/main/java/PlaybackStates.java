/**
 * Playback state constants, plus the PlayerState passed to the constructor; STATE_NONE is 0 and
 * STATE_PENDING is 9.
 */
public class PlaybackStates {

    public static final int STATE_NONE = 0;
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_PENDING = 0x09;
    public static final int STATE_ACTIVE = 0x2;

    final PlayerState owner;

    public PlaybackStates(PlayerState aComponent) {
        owner = aComponent;
    }

}
