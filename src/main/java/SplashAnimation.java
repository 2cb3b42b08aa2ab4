/*
 * Plays a looping splash animation centred on the screen. A constructor loads the frame images by
 * path, sizes a box to the largest frame, and records the drawing surfaces. onStart starts an
 * UpdateThread built around this object. animate fills the screen and then draws one frame per
 * loader interval until running turns false. Each drawFrame clips to the box, fills it with the
 * fill colour, draws the next frame and advances a static index shared by all instances. onStop
 * ends the loop, draws one last frame, restores the clips and clears the buffer surface.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class SplashAnimation implements PlayerListener {

    private Graphics2D screenGraphics;
    private Graphics2D bufferGraphics;
    /**
     * Volatile, so a stop issued from another thread is seen by the animate loop.
     */
    private volatile boolean running = true;

    private Canvas renderer = null;

    private Container container = null;

    private Rectangle frameBounds;
    private Rectangle clipBounds;

    private ImageSprite pendingFrameA = null;
    private ImageSprite pendingFrameB = null;

    private ImageSprite firstFrame = null;

    /**
     * Static, so each new instance overwrites the count for all of them.
     */
    private static int frameCount = 0;

    private int currentOffset = 0;
    private int lastOffset = 0;

    private Rectangle clipRect;
    private Rectangle clipArea;
    private Rectangle spareBounds;

    /**
     * Static and never reset, so a new animation resumes the frame cycle where an earlier one
     * stopped.
     */
    private static int frameIndex = 0;

    private Color fillColor = Color.black;

    private boolean enabledFlag = true;

    /**
     * Defaults only; both constructors overwrite them.
     */
    private int screenWidth = 1920;
    private int screenHeight = 1080;

    ImageSprite[] frames;

    private int phase = -1;


    /**
     * dstSur becomes the buffer surface and offScreenSur the screen surface. filePaths must be
     * non-empty, because frames[0] is read at the end.
     */
    public SplashAnimation(Graphics2D dstSur, Image s, Container imgSize, Graphics2D offScreenSur, Canvas offScreenCanvas, int width, int height, ArrayList filePaths, int lWidth, int lHeight) {
        this.screenGraphics = offScreenSur;
        this.clipArea = offScreenCanvas.getClipBounds();
        this.renderer = offScreenCanvas;
        this.container = imgSize;
        this.bufferGraphics = dstSur;
        this.screenWidth = width;
        this.screenHeight = height;
        this.phase = 0;
        frameCount = filePaths.size();
        frames = new ImageSprite[frameCount];
        int maxHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < frameCount; i++) {
            frames[i] = ResourceRepository.getInstance().getRegion((String) filePaths.get(i));
            if (frames[i].getWidth() > maxWidth) {
                maxWidth = frames[i].getWidth();
            }
            if (frames[i].getHeight() > maxHeight) {
                maxHeight = frames[i].getHeight();
            }
        }
        // Centres the widest frame horizontally and puts its top at two thirds of the height: a
        // 1920x1080 screen with a 400x200 frame gives x 760 and y 720.
        this.frameBounds = new Rectangle((this.screenWidth - maxWidth) / 2, (int) (((double) this.screenHeight) / 1.5d), maxWidth, maxHeight);
        int minX = Math.min(this.frameBounds.x, this.frameBounds.x);

        int minY = Math.min(this.frameBounds.y, this.frameBounds.y);

        // Each min and max compares a value with itself, so clipBounds matches frameBounds in
        // position and size.
        this.clipBounds = new Rectangle(minX, minY, Math.max(this.frameBounds.x + this.frameBounds.width, this.frameBounds.x + this.frameBounds.width) - minX, Math.max(this.frameBounds.y + this.frameBounds.height, this.frameBounds.y + this.frameBounds.height) - minY);
        this.firstFrame = frames[0];
    }

    public SplashAnimation(Graphics2D dstSur, Image s, Container imgSize, Graphics2D offScreenSur, Canvas offScreenCanvas, int width, int height, ArrayList filePaths) {
        this.screenGraphics = offScreenSur;
        this.clipArea = offScreenCanvas.getClipBounds();
        this.renderer = offScreenCanvas;
        this.container = imgSize;
        this.bufferGraphics = dstSur;
        this.screenWidth = width;
        this.screenHeight = height;
        this.phase = 0;
        frameCount = filePaths.size();
        frames = new ImageSprite[frameCount];
        int maxHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < frameCount; i++) {
            frames[i] = ResourceRepository.getInstance().getRegion((String) filePaths.get(i));
            if (frames[i].getWidth() > maxWidth) {
                maxWidth = frames[i].getWidth();
            }
            if (frames[i].getHeight() > maxHeight) {
                maxHeight = frames[i].getHeight();
            }
        }
        // Same as the other constructor, but the box is raised 400 pixels: a height of 1080 gives
        // y 720 - 400 = 320.
        this.frameBounds = new Rectangle((this.screenWidth - maxWidth) / 2, (((int) (((double) this.screenHeight) / 1.5d)) - 400), maxWidth, maxHeight);
        int minX = Math.min(this.frameBounds.x, this.frameBounds.x);

        int minY = Math.min(this.frameBounds.y, this.frameBounds.y);

        this.clipBounds = new Rectangle(minX, minY, Math.max(this.frameBounds.x + this.frameBounds.width, this.frameBounds.x + this.frameBounds.width) - minX, Math.max(this.frameBounds.y + this.frameBounds.height, this.frameBounds.y + this.frameBounds.height) - minY);
        this.firstFrame = frames[0];
    }

    public void setFillColor(Color c) {
        this.fillColor = c;
    }

    public void onStop() {
        // Cleared first, so the animate loop exits after its current pass; the renderer clip is
        // then reset to a fixed 1920x1080, whatever the screen size.
        this.running = false;
        drawFrame();
        this.screenGraphics.setClip(this.clipArea);
        this.renderer.setClip(new Rectangle(0, 0, 1920, 1080));
        Utils.clearSurface(this.screenWidth, this.screenHeight, this.bufferGraphics);
    }

    private void fillRectangle(int x, int y, int wwidth, int hheight, Graphics2D surface) {
        surface.setColor(this.fillColor);
        surface.fillRect(x, y, wwidth, hheight);

        // Flushes toolkit drawing after every fill so it appears at once.
        Toolkit.getDefaultToolkit().sync();
    }

    public void onStart() {
        createThread().start();
    }

    /**
     * Blocks the calling thread until running is cleared, pausing for the loader interval between
     * frames.
     */
    public void animate() {
        this.currentOffset = 0;
        this.lastOffset = 0;
        this.running = true;
        fillRectangle(0, 0, this.screenWidth, this.screenHeight, this.screenGraphics);
        flushBuffer();
        while (running) {
            drawFrame();
            Utils.sleep(ProjectSettings.getInstance().loader.loaderinterval);
        }
    }

    public void onProgress(int currentTime) {
        setOffset(currentTime, "");
    }

    /**
     * Only the offset is stored; reason is ignored.
     */
    private synchronized void setOffset(int offset, String reason) {
        this.currentOffset = offset;
    }

    private void runFrame(int i) {
        run();
    }

    private void drawFrame() {
        this.renderer.beginFrame();

        this.screenGraphics.setClip(clipBounds);

        drawBackground();
        // The modulo cycles the frames: with three frames the index goes 0, 1, 2, 0.
        renderer.drawFadedImage(frames[frameIndex % frames.length], frameBounds.x, frameBounds.y, 1.0F);
        frameIndex++;
        this.renderer.reset();
    }

    private void run() {
        this.renderer.beginFrame();
        if (this.running) {
            this.screenGraphics.setClip(this.clipRect);
            flushBuffer();
            this.renderer.reset();
        }
    }

    private void flushBuffer() {
    }

    private void drawBackground() {
        // The background is filled on both the buffer surface and the renderer.
        fillRectangle(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height, bufferGraphics);
        renderer.fillRect(clipBounds);
    }


    /**
     * Each call returns a new UpdateThread, so every onStart starts another one.
     */
    public Thread createThread() {
        return new UpdateThread(this);
    }

}
