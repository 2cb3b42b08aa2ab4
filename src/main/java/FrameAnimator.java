/*
 * Plays a frame sequence for a progress indicator: each image key is looked up as an ImageSprite,
 * and the largest width and height form the drawing bounds. The first constructor places the
 * bounds at a given point, the second centers them horizontally at height/1.5. As a PlayerListener
 * it clears the screen and draws the first frame on onStart, picks a frame from the percentage on
 * each onProgress, and on onStop stops drawing, waits 500 ms, blanks the area and restores the
 * clip taken at construction. Every draw first blacks out dirtyRect on the buffer graphics and the
 * renderer.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class FrameAnimator implements PlayerListener{

	   private Rectangle bounds, clipBounds, anchorBounds, dirtyRect;
	   private ImageSprite currentImage=null, overlayImage=null, extraImage=null;
	   private int imageIndex=0;
	   private Graphics2D clipGraphics, bufferGraphics;
	   private boolean drawing = true;
	   private Canvas renderer = null;
	   private Container container = null;
	   private int width = 1920;
	   private int height = 1080;
	   ImageSprite images[];
	   /**
	    * At -1 each frame is clipped to the full bounds; mode 0 clips to a width that grows with
	    * progress from startClip.x.
	    */
	   private int mode = -1;
	   private Rectangle clipRect, startClip;
	   
	   
	   /**
	    * imageKeys must hold at least one String key: an empty list fails on images[0], and a
	    * non-String element fails the cast.
	    */
	   public FrameAnimator(Graphics2D graphics2, Image image, 
	            Container container,Graphics2D clipGraphics, Canvas renderer, 
	            int width, int height, ArrayList imageKeys, int x, int y){
	    this.clipGraphics = clipGraphics;
	    this.clipBounds = renderer.getClipBounds();
	    this.renderer = renderer;
	    this.container = container;
	    this.bufferGraphics = graphics2;
	    this.width = width;
	    this.height = height;
	    images = new ImageSprite[imageKeys.size()];
	    
	    int maxw=0, maxh=0;
	    for(int i=0; i < imageKeys.size(); i++){
	    	images[i] = ResourceRepository.getInstance().getRegion((String)imageKeys.get(i));
	    	if (images[i].getWidth() > maxw)
	    		maxw = images[i].getWidth();
	    	if (images[i].getHeight() > maxh)
	    		maxh = images[i].getHeight();
	    }
	    
	    bounds = new Rectangle(x, y,maxw,maxh);
	    // anchorBounds is the same Rectangle as bounds, so the union computed next equals bounds.
	    anchorBounds = bounds;
	    
	    // area covering both the image bounds and the anchor bounds
       
        int topx = Math.min(bounds.x,anchorBounds.x);
        int topy = Math.min(bounds.y,anchorBounds.y);
        int rightx = Math.max((bounds.x+bounds.width),(anchorBounds.x+anchorBounds.width));
        int bottomy = Math.max((bounds.y+bounds.height),(anchorBounds.y+anchorBounds.height));
        
        dirtyRect = new Rectangle(topx, topy, (rightx-topx), (bottomy-topy));

	    currentImage = images[0];
	   }
	   
	   
	   
	   public FrameAnimator(Graphics2D graphics2, Image image, 
	            Container container,Graphics2D clipGraphics, Canvas renderer, 
	            int width, int height, ArrayList imageKeys){
	    this.clipGraphics = clipGraphics;
	    this.clipBounds = renderer.getClipBounds();
	    this.renderer = renderer;
	    this.container = container;
	    this.bufferGraphics = graphics2;
	    this.width = width;
	    this.height = height;
	    
	    images = new ImageSprite[imageKeys.size()];
	    
	    int maxw=0, maxh=0;
	    for(int i=0; i < imageKeys.size(); i++){
	    	images[i] = ResourceRepository.getInstance().getRegion((String)imageKeys.get(i));
	    	if (images[i].getWidth() > maxw)
	    		maxw = images[i].getWidth();
	    	if (images[i].getHeight() > maxh)
	    		maxh = images[i].getHeight();
	    }
	    
	    // For width 1920, height 1080 and a widest sprite of 400, the bounds start at x 760 and y
	    // 720.
	    bounds = new Rectangle((width-maxw)/2, (int)((double)height/1.5),maxw,maxh);
	    anchorBounds = bounds;
	    
	    // area covering both the image bounds and the anchor bounds
	   
	    int topx = Math.min(bounds.x,anchorBounds.x);
	    int topy = Math.min(bounds.y,anchorBounds.y);
	    int rightx = Math.max((bounds.x+bounds.width),(anchorBounds.x+anchorBounds.width));
	    int bottomy = Math.max((bounds.y+bounds.height),(anchorBounds.y+anchorBounds.height));
	    
	    dirtyRect = new Rectangle(topx, topy, (rightx-topx), (bottomy-topy));

	    currentImage = images[0];
	   }

		
		@Override
		public void onStop() { 
			// Cleared first so that a drawFrame arriving after this point skips drawing.
			drawing = false;
			Utils.sleep(500L);
			renderer.beginFrame();
			drawBackdrop();
			clipGraphics.setClip(clipBounds);
			renderer.reset();
			Utils.clearScreen(this.width, this.height, this.bufferGraphics);
			
		}
		
		
		private void fillBlack(int x, int y, int width, int height, Graphics2D g2d){
			g2d.setColor(Color.black);
			g2d.fillRect(x, y, width, height);
			// Flushes the toolkit so the fill reaches the display at once.
			Toolkit.getDefaultToolkit().sync();
			
		}

		@Override
		public void onStart() { 
			renderer.beginFrame();
			fillBlack(0,0,width,height, clipGraphics); 
			
			drawBackdrop();
				if (currentImage!= null)
			renderer.drawFadedImage(currentImage, bounds.x, bounds.y, 1.0f);
			renderer.reset();
		}
		
		public void onProgress(int i) { 
			updateProgress(i,"");
		}
		
		private void updateProgress(int progress, String text) {
			int currentIndex = 0;
			// 100/images.length is integer division: five images give 20, so separation is 19.
			// Progress 40 misses 0 to 19 and 19 to 38 and lands in 38 to 57, index 2; a value
			// matched by no range keeps index 0.
			double separation = (100/images.length)-1;
			if (progress == 81) 
				separation = (100/images.length)-1;
	         
	       
	        for(int i=0; i < images.length; i++){
	        	if(progress >= separation * i && progress <= separation * (i+1)){
	        		currentIndex = i;
	        		break;
	        	}
	        }
				
			
			// Parsed as (separation * length) - 1; with five images, progress 94 or more shows the
			// last frame.
			if(progress >= separation * images.length-1)
				currentIndex = images.length-1;
			
			if (mode == -1)
				clipRect = bounds;
			else if (mode == 0){
				// The clip width follows progress: for bounds width 400 and progress 50 it is 200,
				// and at 100 five pixels are added.
				clipRect = new Rectangle(startClip.x, bounds.y, (bounds.width*progress)/100,bounds.height);
				if (progress == 100)
					clipRect.width += 5;
			}
			
			drawFrame(currentIndex);
	    }
		

		private void drawFrame(int currentIndex){

            renderer.beginFrame();
            if (drawing) {
            	// The clip is set before the backdrop and sprites so both are limited to clipRect.
            	clipGraphics.setClip(clipRect);
                drawBackdrop();
             	
               ImageSprite myImage = images[currentIndex];
                currentImage = myImage;
                if (currentImage != null)
                	renderer.drawFadedImage(currentImage, bounds.x, bounds.y, 1.0f);
                if (overlayImage != null)
                	renderer.drawFadedImage(overlayImage, bounds.x, bounds.y, 1.0f);
                // extraImage is drawn at anchorBounds, the other two sprites at bounds.
                if (extraImage != null)
                	renderer.drawFadedImage(extraImage, anchorBounds.x, anchorBounds.y, 1.0f);
                renderer.reset();
            }
        }
		
		private void drawBackdrop(){
			
			fillBlack(dirtyRect.x,dirtyRect.y,dirtyRect.width,dirtyRect.height,this.bufferGraphics); 
			renderer.fillRect(dirtyRect);
		}

		


}
