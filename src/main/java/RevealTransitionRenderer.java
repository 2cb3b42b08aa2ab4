/*
 * Draws a progress reveal made of two parts: a looping sequence of frame images placed near the
 * screen centre, and a rectangle over the base image that grows as the progress percent rises.
 * Inside it, base and overlay images are redrawn. onStart paints the starting screen and then
 * blocks, calling renderFrame every 200 ms until onStop clears the volatile running flag from
 * another thread. onProgress sets targetPercent through the synchronized updatePercent.
 * renderFrame, also synchronized, draws the next frame and, only when the percent has changed,
 * lets updateRect recompute the reveal rectangle and run repaint inside it.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class RevealTransitionRenderer implements PlayerListener {
   private Graphics2D clipGraphics;
   private Graphics2D screenGraphics;
   private volatile boolean running = true;
   private Canvas renderer = null;
   private Container container = null;
   private Rectangle mainBounds;
   private Rectangle fullBounds;
   private Rectangle combinedBounds;
   private Rectangle frameBounds;
   private Rectangle frameUnion;
   private ImageSprite baseImage = null;
   private ImageSprite overlayImage = null;
   private ImageSprite currentFrame = null;
   /**
    * Static, so all instances share it. Each constructor overwrites it with its own frame count.
    */
   private static int frameCount = 0;
   private int targetPercent = 0;
   private int lastPercent = 0;
   private Rectangle currentRect;
   private Rectangle clipRegion;
   private Rectangle previousRect;
   /**
    * Static counter shared by all instances. drawFrameImage takes it modulo frames.length and then
    * increments it, so a new renderer carries on the cycle where the last one stopped.
    */
   private static int frameIndex = 0;
   private Color fillColor;
   private boolean firstDraw;
   private int screenWidth;
   private int screenHeight;
   ImageSprite[] frames;
   /**
    * Selects the reveal shape in updateRect: -1 covers all of mainBounds, 0 grows right from the
    * left edge, 1 grows left from the right edge, 2 adds a strip below the previous rectangle, and
    * 3 grows up from the bottom. The constructor leaves it at 0.
    */
   private int direction;

   public RevealTransitionRenderer(Graphics2D clipGraphics, Image unused, Container scCont, Graphics2D screenGraphics, Canvas screenCanvas, int width, int height, ArrayList imageIds, ArrayList frameIds, int x, int y) {
      this.fillColor = Color.black;
      this.firstDraw = true;
      this.screenWidth = 1920;
      this.screenHeight = 1080;
      this.direction = -1;
      // The argument named screenGraphics is stored in clipGraphics and the one named clipGraphics
      // in screenGraphics. The fields, not the parameter names, decide which context is clipped
      // and which is filled.
      this.clipGraphics = screenGraphics;
      this.clipRegion = screenCanvas.getClipBounds();
      this.renderer = screenCanvas;
      this.container = scCont;
      this.screenGraphics = clipGraphics;
      this.screenWidth = width;
      this.screenHeight = height;
      // imageIds needs at least two entries: index 0 is the base image and index 1 the overlay.
      // The base must exist, because its size defines mainBounds.
      ImageSprite bImage = ResourceRepository.getInstance().getRegion((String)imageIds.get(0));
      ImageSprite oImage = ResourceRepository.getInstance().getRegion((String)imageIds.get(1));
      this.mainBounds = new Rectangle(x, y, bImage.getWidth(), bImage.getHeight());
      this.fullBounds = this.mainBounds;
      // fullBounds is the same rectangle as mainBounds, so this union comes out equal to
      // mainBounds.
      int uLeftX = Math.min(this.mainBounds.x, this.fullBounds.x);
      int uLeftY = Math.min(this.mainBounds.y, this.fullBounds.y);
      int uWidth = Math.max(this.mainBounds.x + this.mainBounds.width, this.fullBounds.x + this.fullBounds.width) - uLeftX;
      int uHeight = Math.max(this.mainBounds.y + this.mainBounds.height, this.fullBounds.y + this.fullBounds.height) - uLeftY;
      this.combinedBounds = new Rectangle(uLeftX, uLeftY, uWidth, uHeight);
      this.direction = 0;
      this.overlayImage = oImage;
      this.baseImage = bImage;
      // Only the first id in frameIds is read. Its entry list must be non-empty, because frames[0]
      // is read below and drawFrameImage divides by its length.
      ArrayList foundFrames = ResourceRepository.getInstance().getEntryList((String)frameIds.get(0));
      frameCount = foundFrames.size();
      this.frames = new ImageSprite[foundFrames.size()];
      int biggestWidth = 0;
      int biggestHeight = 0;

      int fLeftX;
      for(fLeftX = 0; fLeftX < foundFrames.size(); ++fLeftX) {
         this.frames[fLeftX] = (ImageSprite)foundFrames.get(fLeftX);
         if (this.frames[fLeftX].getWidth() > biggestWidth) {
            biggestWidth = this.frames[fLeftX].getWidth();
         }

         if (this.frames[fLeftX].getHeight() > biggestHeight) {
            biggestHeight = this.frames[fLeftX].getHeight();
         }
      }

      // The widest frame is centred horizontally and its top is placed 400 above two thirds of the
      // height. For a 1920x1080 screen and a 300-wide frame this gives x = 810, y = 720 - 400 =
      // 320.
      this.frameBounds = new Rectangle((this.screenWidth - biggestWidth) / 2, (int)((double)this.screenHeight / 1.5) - 400, biggestWidth, biggestHeight);
      // Min and max of frameBounds against itself, so frameUnion equals frameBounds.
      fLeftX = Math.min(this.frameBounds.x, this.frameBounds.x);
      int fLeftY = Math.min(this.frameBounds.y, this.frameBounds.y);
      int fWidth = Math.max(this.frameBounds.x + this.frameBounds.width, this.frameBounds.x + this.frameBounds.width) - fLeftX;
      int fHeight = Math.max(this.frameBounds.y + this.frameBounds.height, this.frameBounds.y + this.frameBounds.height) - fLeftY;
      this.frameUnion = new Rectangle(fLeftX, fLeftY, fWidth, fHeight);
      this.currentFrame = this.frames[0];
   }

   public void setFillColor(Color fc) {
      this.fillColor = fc;
   }

   /**
    * With running cleared first, the final renderFrame still draws an animation frame, but run
    * skips repainting the reveal. The clip and the renderer area are then restored before the
    * screen is refreshed.
    */
   public void onStop() {
      this.running = false;
      this.renderFrame();
      this.clipGraphics.setClip(this.clipRegion);
      this.renderer.setClip(new Rectangle(0, 0, 1920, 1080));
      Utils.refreshScreen(this.screenWidth, this.screenHeight, this.screenGraphics);
   }

   private void fillRectangle(int x, int y, int width, int height, Graphics2D gr) {
      gr.setColor(this.fillColor);
      gr.fillRect(x, y, width, height);
      Toolkit.getDefaultToolkit().sync();
   }

   /**
    * Blocks the calling thread until onStop runs on another one. The first fill covers the whole
    * screen in fillColor before the base image is drawn at full size.
    */
   public void onStart() {
      this.targetPercent = 0;
      this.lastPercent = 0;
      this.running = true;
      this.fillRectangle(0, 0, this.screenWidth, this.screenHeight, this.clipGraphics);
      this.drawBaseBackground();
      this.renderer.beginFrame();
      if (this.baseImage != null) {
         this.renderer.drawFadedImage(this.baseImage, this.mainBounds.x, this.mainBounds.y, 1.0F);
      }

      this.renderer.reset();

      while(this.running) {
         this.renderFrame();
         Utils.sleep(200L);
      }

   }

   public void onProgress(int percent) {
      this.updatePercent(percent, "");
   }

   /**
    * Synchronized with renderFrame, so a percent set mid-frame is picked up on the next frame
    * rather than partway through one. The text argument is ignored.
    */
   private synchronized void updatePercent(int newPercent, String text) {
      this.targetPercent = newPercent;
   }

   private synchronized void renderFrame() {
      this.renderer.beginFrame();
      this.drawFrameImage();
      // firstDraw forces one reveal on the first frame even though both percents start at 0.
      if (this.targetPercent != this.lastPercent || this.firstDraw) {
         this.updateRect(this.targetPercent);
         this.firstDraw = false;
         this.lastPercent = this.targetPercent;
      }

      this.renderer.reset();
   }

   private void updateRect(int newTarget) {
      if (this.currentRect != null) {
         this.previousRect = this.currentRect;
      } else {
         this.previousRect = new Rectangle(this.mainBounds.getLocation(), new Dimension(0, 0));
      }

      // Clamps to 1..100, so a 0 percent still reveals 1% in direction 0: 400 * 1 / 100 = 4 pixels
      // of a 400-wide image.
      if (newTarget < 1) {
         newTarget = 1;
      } else if (newTarget > 100) {
         newTarget = 100;
      }

      if (this.direction == -1) {
         this.currentRect = this.mainBounds;
      } else if (this.direction == 0) {
         // The width is a percent of the image width, for example 400 * 25 / 100 = 100. At 100%
         // five extra pixels are added, giving 405.
         this.currentRect = new Rectangle(this.previousRect.x, this.mainBounds.y, this.mainBounds.width * newTarget / 100, this.mainBounds.height);
         if (newTarget == 100) {
            this.currentRect.width += 5;
         }
      } else if (this.direction == 1) {
         // Uses targetPercent, not the clamped value. With x 100, width 400 and 25%, the left edge
         // is 100 + 300 = 400 and the width is 400 + 100 - 400 = 100, reaching the right edge.
         this.currentRect = new Rectangle(this.mainBounds.x + this.mainBounds.width * (100 - this.targetPercent) / 100, this.mainBounds.y, this.mainBounds.width, this.mainBounds.height);
         this.currentRect.width = this.mainBounds.width + this.mainBounds.x - this.currentRect.x;
      } else if (this.direction == 2) {
         this.currentRect = new Rectangle(this.mainBounds.x, this.previousRect.y + this.previousRect.height, this.mainBounds.width, this.mainBounds.height * this.targetPercent / 100);
      } else if (this.direction == 3) {
         this.currentRect = new Rectangle(this.mainBounds.x, this.mainBounds.y + this.mainBounds.height * (100 - this.targetPercent) / 100, this.mainBounds.width, this.mainBounds.height);
         this.currentRect.height = this.mainBounds.height + this.mainBounds.y - this.currentRect.y;
      }

      this.run();
   }

   private void drawFrameImage() {
      this.renderer.beginFrame();
      this.clipGraphics.setClip(this.frameUnion);
      this.drawFrameBackground();
      // Any number of frames loops through the sequence; the drawing is clipped to frameUnion set
      // just above.
      this.renderer.drawFadedImage(this.frames[frameIndex % this.frames.length], this.frameBounds.x, this.frameBounds.y, 1.0F);
      ++frameIndex;
      this.renderer.reset();
   }

   private void run() {
      this.renderer.beginFrame();
      if (this.running) {
         this.clipGraphics.setClip(this.currentRect);
         this.drawBaseBackground();
         if (this.baseImage != null) {
            this.renderer.drawFadedImage(this.baseImage, this.mainBounds.x, this.mainBounds.y, 1.0F);
         }

         if (this.overlayImage != null) {
            this.renderer.drawFadedImage(this.overlayImage, this.mainBounds.x, this.mainBounds.y, 1.0F);
         }

         this.renderer.reset();
      }

   }

   private void drawBaseBackground() {
      this.fillRectangle(this.combinedBounds.x, this.combinedBounds.y, this.combinedBounds.width, this.combinedBounds.height, this.screenGraphics);
      this.renderer.fillRect(this.combinedBounds);
   }

   private void drawFrameBackground() {
      this.fillRectangle(this.frameUnion.x, this.frameUnion.y, this.frameUnion.width, this.frameUnion.height, this.screenGraphics);
      this.renderer.fillRect(this.frameUnion);
   }
}
