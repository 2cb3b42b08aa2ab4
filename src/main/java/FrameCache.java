/*
 * Keeps per-frame parallel arrays for key times, values, scales, text, rendered images and their
 * graphics. All of these are sized by allocate, which must run before any display call because
 * every array starts null. displayFrames first releases the frames the cursor holds. It then
 * renders a run of frames, starting at the first frame whose time is at or after the requested
 * time, and records each index in the cursor. advance renders only the next frame after the
 * cursor's position. Callers must fill frameText rows before those frames are rendered.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class FrameCache
{
  public float[] keyTimes;
  public float[] keyValues;
  public float[] keyScales;
  public char[][] frameText;
  public Image[] frameImages;
  public Graphics2D[] frameGraphics;
  protected char[] bufferA;
  protected char[] bufferB;
  public FrameCursor cursor;
  protected int frameCount;
  public String name;
  public String ID;
  
  /**
   * The first argument becomes ID and the second becomes name. No arrays exist until allocate
   * runs.
   */
  public FrameCache(String paramString1, String paramString2)
  {
    this.name = paramString2;
    this.ID = paramString1;
  }
  
  public int getFrameCount()
  {
    return this.frameCount;
  }
  
  /**
   * Replaces every array and the cursor with fresh ones of the given length. The frameText rows
   * start null and must be filled before prepareFrame reads them.
   */
  public void allocate(int paramInt)
  {
    this.frameCount = paramInt;
    this.keyTimes = new float[this.frameCount];
    this.keyValues = new float[this.frameCount];
    this.keyScales = new float[this.frameCount];
    this.frameText = new char[this.frameCount][];
    this.frameImages = new Image[this.frameCount];
    this.frameGraphics = new Graphics2D[this.frameCount];
    this.bufferA = new char[this.frameCount];
    this.bufferB = new char[this.frameCount];
    this.cursor = new FrameCursor();
  }
  
  /**
   * Accepts a label but stores nothing.
   */
  public void setLabel(String paramString) {}
  
  /**
   * The first card that starts at or after the time, or -1 when none does.
   */
  public int findIndex(float paramFloat)
  {
    for (int i = 0; i < this.frameCount; i++) {
      if (this.keyTimes[i] >= paramFloat) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Renders up to ten consecutive frames from the given time onward.
   */
  public boolean displayBatch(float paramFloat)
  {
    return displayFrames(paramFloat, 10);
  }
  
  public boolean displayFrame(float paramFloat)
  {
    return displayFrames(paramFloat, 1);
  }
  
  /**
   * Example: frameCount 8, a time matching index 5 and paramInt 10 give m = min(7, 14) = 7, so
   * frames 5 to 7 render and the cursor ends at 7. The method needs at least one allocated frame,
   * since it reads keyTimes[frameCount - 1].
   */
  public boolean displayFrames(float paramFloat, int paramInt)
  {
    // Releasing happens before the time checks, so even a false result leaves no frames rendered.
    releaseFrames();
    if (paramFloat <= this.keyTimes[(this.frameCount - 1)])
    {
      int j = findIndex(paramFloat);
      if (j >= 0)
      {
        int m = Math.min(this.frameCount - 1, j + paramInt - 1);
        for (int i = j; i <= m; i++)
        {
          prepareFrame(i);
          // Every rendered index is recorded, so releaseFrames can later dispose of each one.
          this.cursor.setIndex(i);
        }
        return true;
      }
    }
    return false;
  }
  
  /**
   * Renders the frame after the cursor's position without releasing earlier frames. It returns
   * false when the cursor is exhausted or already at the last frame.
   */
  protected boolean advance()
  {
    if (!this.cursor.isExhausted())
    {
      int i = this.cursor.getPosition();
      i++;
      // Advancing stops at the last index, frameCount-1.
      if (i < this.frameCount)
      {
        prepareFrame(i);
        this.cursor.setIndex(i);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Draws the card's text, one row per line, in white on a clear image just large enough for it.
   */
  private void prepareFrame(int paramInt)
  {
    String[] lines = new String(this.frameText[paramInt]).split("\n");
    Font font = new Font("SansSerif", Font.PLAIN, 40);
    // A throwaway 1x1 image supplies a Graphics2D only for measuring the text, because the real
    // size is not yet known.
    Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    FontMetrics metrics = measure.getFontMetrics(font);
    measure.dispose();
    int width = 1;
    for (int i = 0; i < lines.length; i++) {
      width = Math.max(width, metrics.stringWidth(lines[i]));
    }
    int lineHeight = metrics.getHeight();
    this.frameImages[paramInt] = new BufferedImage(width, lineHeight * lines.length, BufferedImage.TYPE_INT_ARGB);
    this.frameGraphics[paramInt] = ((BufferedImage) this.frameImages[paramInt]).createGraphics();
    this.frameGraphics[paramInt].setFont(font);
    this.frameGraphics[paramInt].setColor(Color.white);
    for (int i = 0; i < lines.length; i++) {
      // Baselines step down by lineHeight. Adding the ascent keeps the glyphs of the first row
      // inside the image.
      this.frameGraphics[paramInt].drawString(lines[i], 0, i * lineHeight + metrics.getAscent());
    }
  }
  
  /**
   * Only rendered frames have a non-null image, so graphics are disposed only then. Clearing the
   * slot makes a repeat call do nothing.
   */
  protected void releaseFrame(int paramInt)
  {
    if (this.frameImages[paramInt] != null)
    {
      this.frameGraphics[paramInt].dispose();
      ImageCache2.release(this.frameImages[paramInt]);
      this.frameImages[paramInt] = null;
    }
  }
  
  protected void releaseFrames()
  {
    // Each call takes the oldest index out of the cursor, until none is left.
    while (this.cursor.getSize() > 0) {
      releaseOldest();
    }
  }
  
  protected void releaseOldest()
  {
    releaseFrame(this.cursor.getFirstIndex());
  }
}
