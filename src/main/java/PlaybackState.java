/**
 * Two integer constants for idle (0) and busy (1) playback.
 */
public class PlaybackState
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_BUSY = 1;
}
