/*
 * Acts as the playback clock for the playlist in playback. The first run sets the start and end
 * times, then seeks to a start chapter, an override offset or zero. Each later run advances the
 * position by the interval scaled by the player's rate. After either path, a run sends the
 * absolute time (position plus start time) as notification 7000 unless the task has been
 * cancelled. Constructing a new clock cancels the previous one, so only the newest stays current.
 * startMark and startOverride are static and persist until Reset.
 */
import java.util.TimerTask;

public class PlaybackTimer extends TimerTask
{
  public static final int DEFAULT_INTERVAL = 50;
  Playlist2 playlist;
  boolean started = false;
  double position = 0.0D;
  /**
   * The tick length is in milliseconds; run converts it to seconds.
   */
  float interval = 50.0F;
  /**
   * These static start choices are read only on a clock's first run, and a positive chapter mark
   * takes precedence over the override.
   */
  static int startMark = 0;
  static double startOverride = 0.0D;
  float startTime;
  float endTime;
  static DebugOverlay syncLock = new DebugOverlay();
  static PlaybackTimer instance;
  /**
   * Marked volatile so a cancel from another thread is seen by a tick already running.
   */
  volatile boolean cancelled = false;
  
  public PlaybackTimer()
  {
    // The previous clock is cancelled before it is replaced, so only the newest task sends times.
    if (instance != null) {
      instance.cancel();
    }
    instance = this;
    // The playlist is fixed at construction from the one currently in playback.
    this.playlist = Project.getInstance().getActiveDisc().getPLByID(PlayerController.getInstance().getPlaylistInPlayback2());
  }
  
  public static PlaybackTimer getInstance()
  {
    return instance;
  }
  
  public void run()
  {
    if (this.started)
    {
      // Example: interval 50 gives 0.05 seconds, and advanceBy scales it by the rate, so rate 2
      // adds 0.1.
      advanceBy(this.interval / 1000.0F);
    }
    else
    {
      this.started = true;
      this.startTime = this.playlist.StartTime;
      // A non-positive playlist end time falls back to 6.0.
      this.endTime = (this.playlist.EndTime <= 0.0F ? 6.0F : this.playlist.EndTime);
      // Chapter times are absolute, so toRelative subtracts startTime. A missing chapter returns
      // -1 and leaves the position at 0. The override is used as an offset already relative to
      // startTime.
      if (startMark > 0)
      {
        float f = getChapterTime(startMark, this.playlist);
        if (f >= 0.0F) {
          seekTo(toRelative(f));
        }
      }
      else if (startOverride > 0.0D)
      {
        seekTo(startOverride);
      }
      else
      {
        seekTo(0.0D);
      }
    }
    // A tick that waited for the notification lock while a new clock replaced this one is
    // dropped; the player would take it as the start of the next playlist.
    synchronized (NotificationController.getInstance())
    {
      if (!this.cancelled) {
        NotificationController.getInstance().send(7000, new Double(getAbsoluteTime()));
      }
    }
  }
  
  public boolean cancel()
  {
    this.cancelled = true;
    return super.cancel();
  }
  
  /**
   * Moves one past the chapter index reported by PlayerRegisters. An index outside the Chapters
   * array is ignored.
   */
  public void seekNextChapter()
  {
    if ((this.playlist == null) || (this.playlist.Chapters == null)) {
      return;
    }
    int i = getCurrentChapterIndex();
    i++;
    if ((i >= 0) && (i < this.playlist.Chapters.length)) {
      seekToChapter(i);
    }
  }
  
  public void seekPreviousChapter()
  {
    if ((this.playlist == null) || (this.playlist.Chapters == null)) {
      return;
    }
    int i = getCurrentChapterIndex();
    i--;
    if ((i >= 0) && (i < this.playlist.Chapters.length)) {
      seekToChapter(i);
    }
  }
  
  /**
   * Does nothing when the playlist or the chapter is missing, because either case yields -1.
   */
  public void seekToChapter(int paramInt)
  {
    float f = getChapterTime(paramInt, this.playlist);
    if (f != -1.0F) {
      seekTo(toRelative(f));
    }
  }
  
  /**
   * Static, so whichever clock runs first after this call will use it.
   */
  public static void SetStartMark(int paramInt)
  {
    startMark = paramInt;
  }
  
  public static void setStartOverride(double paramDouble)
  {
    startOverride = paramDouble;
  }
  
  /**
   * Example: startTime 120 and position 3.5 give 123.5.
   */
  public double getAbsoluteTime()
  {
    return this.position + this.startTime;
  }
  
  public double getElapsed()
  {
    return this.position;
  }
  
  /**
   * The absolute end time of the playlist, known from the first tick on.
   */
  public float getEndTime()
  {
    return this.endTime;
  }
  
  private int getCurrentChapterIndex()
  {
    return PlayerRegisters.getChapter(true);
  }
  
  private double toRelative(double paramDouble)
  {
    return paramDouble - this.startTime;
  }
  
  private float getChapterTime(int paramInt, Playlist2 paramPlaylist2)
  {
    if (paramPlaylist2 != null)
    {
      Chapter localChapter = paramPlaylist2.getChapter(paramInt);
      if (localChapter != null) {
        return localChapter.Time;
      }
    }
    return -1.0F;
  }
  
  /**
   * This is an instance method, yet it clears the static start choices for every clock.
   */
  public void Reset()
  {
    startMark = 0;
    startOverride = 0.0D;
  }
  
  private void advanceBy(float paramFloat)
  {
    seekTo(this.position + paramFloat * PlaybackPlayer.getInstance().getRate());
  }
  
  /**
   * Negative targets are clamped to 0, and landing on exactly 0 also resets the player rate to 1.
   * Example: seekTo(-2) sets position 0 and rate 1.
   */
  public void seekTo(double paramDouble)
  {
    if (paramDouble < 0.0D) {
      paramDouble = 0.0D;
    }
    if (paramDouble == 0.0D) {
      PlaybackPlayer.getInstance().setRate(1.0F);
    }
    this.position = paramDouble;
  }
}
