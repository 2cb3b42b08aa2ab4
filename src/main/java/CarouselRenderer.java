/*
 * Draws a loading animation of ten sprites set on a ring of fixed offsets inside a 146×154 box.
 * onStart launches a worker thread around runLoop, which draws a frame at the configured interval
 * until onStop clears running. The first ten frames add one sprite each at its ring slot. After
 * that, every frame clears the box and redraws all ten sprites, shifted by one slot per frame. The
 * step counter and the animatingIn flag carry the animation from frame to frame.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class CarouselRenderer implements PlayerListener
{
  /**
   * Volatile, so that the loop thread sees the stop set by onStop from another thread.
   */
  private volatile boolean running = true;
  private Canvas renderer = null;
  private Container container = null;
  private Graphics2D clipGraphics;
  private Graphics2D bufferGraphics;    
  
  private Rectangle imageBounds;
  private Rectangle focusBounds;
  
  private ImageSprite backgroundImage = null;
  private ImageSprite highlightImage = null;
  private ImageSprite frontImage = null;    
  
  /**
   * During the intro, step is the next sprite to place, from 0 to 9; afterwards it counts frames,
   * and step % 10 gives the rotation.
   */
  private int step = 0;  
  private int progress = 0, offset = 0;  
  
  private Rectangle clipRegion;
  private Rectangle screenClip;
  private Color fillColor = Color.black;

  private int screenWidth = 1920;
  private int screenHeight = 1080;
    
  ImageSprite[] images;
  ImageSprite[] rotatedImages;
      
  private boolean animatingIn = true;
        
  public CarouselRenderer(Graphics2D clipGraphics, Image offscreenImage, Container container, 
  		Graphics2D bufferGraphics, Canvas sink, int screenWidth, int screenHeight, ArrayList imageIDs, int imageX, int imageY)
  {
    this.clipGraphics = bufferGraphics;
    this.screenClip = sink.getClipBounds();
    this.renderer = sink;
    this.container = container;
    this.bufferGraphics = clipGraphics;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
        
    images = new ImageSprite[imageIDs.size()];
    for(int i = 0; i < imageIDs.size(); i++)
    {
    	// The order of the ids sets the order of the sprites around the ring, and rotation needs
    	// at least ten of them.
    	images[i] = ResourceRepository.getInstance().getRegion((String)imageIDs.get(i));
    }
    
    imageBounds = new Rectangle(imageX, imageY, 146, 154);
            
    int x = imageBounds.x;
    int y = imageBounds.y;
            
    // The focus box is the area that clearFocus blanks before each rotated frame.
    focusBounds = new Rectangle(x, y, 146, 154);
        
    frontImage = images[0];    
  }
  
  public CarouselRenderer(Graphics2D clipGraphics, Image offscreenImage, Container container, 
	  		Graphics2D bufferGraphics, Canvas sink, int screenWidth, int screenHeight, ArrayList imageIDs)
	  {
	    this.clipGraphics = bufferGraphics;
	    this.screenClip = sink.getClipBounds();
	    this.renderer = sink;
	    this.container = container;
	    this.bufferGraphics = clipGraphics;
	    this.screenWidth = screenWidth;
	    this.screenHeight = screenHeight;
	    
	    int largestWidth = 0, largestHeight = 0;
	    
	    images = new ImageSprite[imageIDs.size()];
	    for(int i = 0; i < imageIDs.size(); i++)
	    {
	    	images[i] = ResourceRepository.getInstance().getRegion((String)imageIDs.get(i));
	    	
	    	if(images[i].getWidth() > largestWidth)
	    		largestWidth = images[i].getWidth();
	    	
	    	if(images[i].getHeight() > largestHeight)
	    		largestHeight = images[i].getHeight();
	    }
	    
	    // Centred on the widest sprite at two thirds of the screen height: a width of 1920 with a
	    // widest sprite of 40 gives x 940, and a height of 1080 gives y 720.
	    imageBounds = new Rectangle((screenWidth - largestWidth) / 2, (int)(screenHeight / 1.5), 146, 154);
	            
	    int x = imageBounds.x;
	    int y = imageBounds.y;
	            
	    focusBounds = new Rectangle(x, y, 146, 154);
	        
	    frontImage = images[0];    
	  }
  
  public void setFillColor(Color color)
  {
  	fillColor = color;
  }
  
  /**
   * Draws one last frame, then puts the screen clip captured at construction back on the graphics
   * and the full 1920×1080 area back on the canvas before refreshing.
   */
  public void onStop()
  {
    running = false;
    renderFrame();
    
    clipGraphics.setClip(screenClip);
    renderer.setClip(new Rectangle(0, 0, 1920, 1080));
    
    Utils.refreshScreen(screenWidth, screenHeight, bufferGraphics);
  }

  private void fillArea(int x, int y, int width, int height, Graphics2D g2)
  {	  
    g2.setColor(fillColor);
    
    g2.fillRect(x, y, width, height);
    // Toolkit.sync pushes the fill to the display at once.
    Toolkit.getDefaultToolkit().sync();
  }
    
  public void onStart()
  {
    Thread spinner = createThread();
    spinner.start();    
  }
  
  public Thread createThread()
  {
    return new WorkerThread(this);
  }
  
  public void runLoop()
  {
    progress = 0;
    offset = 0;    
    running = true;
    // The whole screen is filled once in fillColor before the first frame.
    fillArea(0, 0, screenWidth, screenHeight, clipGraphics);
    clearFocus();
    while(running)
    {      
      renderFrame();
      // The pause between frames comes from the project settings.
      Utils.sleep(ProjectSettings2.getInstance().loaderinterval);
    }
    
    Utils.refreshScreen(screenWidth, screenHeight, bufferGraphics);
  }
  
  public void onProgress(int progress)
  {
    updateProgress(progress, "");  
  }
  
  /**
   * Synchronized, because progress arrives from a different thread than the loop.
   */
  private synchronized void updateProgress(int progress, String phase)
  {             
    this.progress = progress;           
  }
  
  private void renderFrame()
  {
    // beginFrame and reset enclose each frame's drawing on the canvas.
    renderer.beginFrame();
    
    if(animatingIn)
    {
      animateIn();
    }
    else
    {
      rotateImages();
    }           
    renderer.reset();
  }
      
  private void rotateImages()
  {
    // Rotation offset from 0 to 9: e.g. step 13 gives 3, so images[9] goes to slot 3 and images[0]
    // to slot (9 + 3) % 10 = 2.
    int offset = step % 10;
            
    clearFocus();    
    
    rotatedImages = new ImageSprite[images.length];
    
    // Sprites are placed in reverse order, so slot k holds images[9 - ((k - offset) mod 10)].
    rotatedImages[((0 + offset)) % 10] =  images[9];
    rotatedImages[((1 + offset)) % 10] =  images[8];
    rotatedImages[((2 + offset)) % 10] =  images[7];
    rotatedImages[((3 + offset)) % 10] =  images[6];
    rotatedImages[((4 + offset)) % 10] =  images[5];
    rotatedImages[((5 + offset)) % 10] =  images[4];
    rotatedImages[((6 + offset)) % 10] =  images[3];
    rotatedImages[((7 + offset)) % 10] =  images[2];
    rotatedImages[((8 + offset)) % 10] =  images[1];
    rotatedImages[((9 + offset)) % 10] =  images[0];
    
    // The ten slots start at top centre (58, 0) and run clockwise on screen; animateIn uses the
    // same offsets.
    renderer.drawFadedImage(rotatedImages[0], imageBounds.x + 58, imageBounds.y, 1.0f);
    renderer.drawFadedImage(rotatedImages[1], imageBounds.x + 94, imageBounds.y + 14, 1.0f);
    renderer.drawFadedImage(rotatedImages[2], imageBounds.x + 115, imageBounds.y + 43, 1.0f);
    renderer.drawFadedImage(rotatedImages[3], imageBounds.x + 115, imageBounds.y + 81, 1.0f);
    renderer.drawFadedImage(rotatedImages[4], imageBounds.x + 94, imageBounds.y + 112, 1.0f);
    renderer.drawFadedImage(rotatedImages[5], imageBounds.x + 58, imageBounds.y + 125, 1.0f);
    renderer.drawFadedImage(rotatedImages[6], imageBounds.x + 22, imageBounds.y + 112, 1.0f);
    renderer.drawFadedImage(rotatedImages[7], imageBounds.x + 1, imageBounds.y + 81, 1.0f);
    renderer.drawFadedImage(rotatedImages[8], imageBounds.x + 1, imageBounds.y + 43, 1.0f); 
    renderer.drawFadedImage(rotatedImages[9], imageBounds.x + 22, imageBounds.y + 14, 1.0f);
    
    step++;
  }
      
  /**
   * No area is cleared during the intro, so each new sprite joins those already drawn.
   */
  private void animateIn()
  {
    if(step == 0)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 58, imageBounds.y, 1.0f);
    }
    else if(step == 1)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 94, imageBounds.y + 14, 1.0f);
    }
    else if(step == 2)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 115, imageBounds.y + 43, 1.0f);
    }
    else if(step == 3)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 115, imageBounds.y + 81, 1.0f);
    }
    else if(step == 4)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 94, imageBounds.y + 112, 1.0f);
    }
    else if(step == 5)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 58, imageBounds.y + 125, 1.0f);
    }
    else if(step == 6)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 22, imageBounds.y + 112, 1.0f);
    }
    else if(step == 7)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 1, imageBounds.y + 81, 1.0f);
    }
    else if(step == 8)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 1, imageBounds.y + 43, 1.0f);
    }
    else if(step == 9)
    {
      renderer.drawFadedImage(images[step], imageBounds.x + 22, imageBounds.y + 14, 1.0f);
    }
        
    step++;
    
    // After the tenth sprite the intro ends, and step goes back to 0 so that rotation starts with
    // no offset.
    if(step == 10)
    {
      animatingIn  = false;
      step = 0;
    }
  }

  private void clearFocus()
  {    
     // Blanks the box in fillColor on the buffer graphics and asks the canvas to fill the same
     // rectangle.
     fillArea(focusBounds.x, focusBounds.y, focusBounds.width, focusBounds.height, bufferGraphics);
     renderer.fillRect(focusBounds);  
  }  
}
