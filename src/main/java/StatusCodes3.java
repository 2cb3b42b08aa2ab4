/**
 * Integer constants for player states (100–105, stopped through ended), playback modes (6, 12, 13)
 * and media types (16, 17).
 */
public class StatusCodes3
{
  public static final int STATE_STOPPED = 100;
  public static final int STATE_PLAYING = 101;
  public static final int STATE_PAUSED  = 102;
  public static final int STATE_BUFFERING = 103;
  public static final int STATE_SEEKING   = 104;
  public static final int STATE_ENDED   = 105;

  public static final int MODE_LIVE       = 6;
  public static final int MODE_TIMESHIFT  = 12;
  public static final int MODE_RECORDING  = 13;

  public static final int TYPE_VIDEO    = 16;
  public static final int TYPE_AUDIO    = 17;
}
