/*
 * Draws an animated menu screen on a Canvas: three logos and seven frames of a two-image button
 * animation. The constructor loads sprites from ResourceRepository by the names in row and fixes
 * their positions; onStart clears the screen and schedules this task every period milliseconds.
 * Each run takes lock, draws one frame and cycles frameIndex through 0 to 6. onProgress clamps a
 * percentage, derives clipRect from baseRect by direction and draws a frame at once; onStop
 * cancels the timer and clears the drawn area under the same lock.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MenuAnimator extends TimerTask implements PlayerListener{
	
	public Graphics2D backBuffer;
	public Graphics2D frontBuffer;
	public Image backgroundImage;
	
	private boolean running = true;
	private boolean firstFrame = true ;
	private Canvas screen = null;
	private Timer timer = null;
	
	private int frameIndex = 0;
	private long period = 100;
	
	// for clip area updation code
	private Rectangle baseRect, unusedRect, drawRect;
	
	private ImageSprite[] logos = null;
	private int[][] logoPositions = null;
	
	/**
	 * Indexed [frame][axis][image]: run passes [f][0][k] and [f][1][k] as the two coordinates of
	 * image k, where image 0 is buttonImages[f] and image 1 is buttonImages[f + 7].
	 */
	private int[][][] buttonPositions = null;

	private ImageSprite[] buttonImages;
	private ImageSprite hoverImage = null;
	private boolean animate = true;
	private boolean loop = true;
	/**
	 * Must stay below 7, since frameIndex indexes the seven buttonPositions entries and frameIndex
	 * + 7 the upper half of the 14 button images.
	 */
	private int maxFrame = 6;
	
	// For Progress Bar Applying Code
	private int percent = 0;
	private Rectangle clipRect; 
	private int width = 1920;
	private int height = 1080;
	
	/**
	 * Shared by run and onStop so that stopping never interleaves with a frame being drawn; timer
	 * ticks and progress calls both reach run.
	 */
	private Object lock = new Object();
	
	// -1 whole area
	// 0 grows from the left
	// 1 grows from the right
	// 2 grows from the top
	// 3 grows from the bottom
	private int direction = -1;
	
	
	public void onStop() {

		synchronized (lock) 
		{
			// Once running is false, later run calls draw no animation frames.
			running = false;
			
			if (animate )
				timer.cancel();
			screen.beginFrame();
			
			eraseDrawRect();
			screen.reset();
			Utils.clearScreen(width, height, backBuffer);
		}
	}
	
	public void fillBlack(int x,int y, int w, int h, Graphics2D g)
	{
		g.setColor(Color.black);
		g.fillRect(x,y,w,h);
		Toolkit.getDefaultToolkit().sync();
	}
	
	
	public void onProgress(int level)
	{
		applyProgress(level,"");
	}

	private void applyProgress(int p, String level)
	{
		// Make sure the percentage is legal
		if(p < 1)
			p = 1;
		else if(p > 100)
			p = 100;  

		// Set the percentage
		percent = p;

		// Direction -1 uses baseRect itself; the others build a new rectangle. For direction 0
		// with a baseRect width of 400 and percent 25, the width becomes 400 * 25 / 100 = 100,
		// anchored at the left edge.
		if(direction == -1) {
			clipRect = baseRect;
		}
		else if(direction == 0) {
			clipRect = new Rectangle(baseRect.x, baseRect.y, (baseRect.width * percent) / 100, baseRect.height);
		}
		else if(direction == 1) {
			// Growing from the right keeps the right edge fixed: with x 477, width 400 and percent
			// 25, x becomes 477 + 400 * 75 / 100 = 777 and the next line sets width to 400 + 477 -
			// 777 = 100.
			clipRect = new Rectangle( baseRect.x + ((baseRect.width * (100 - percent)) /100), baseRect.y, baseRect.width, baseRect.height);
			clipRect.width = (baseRect.width + baseRect.x - clipRect.x );
		}
		else if(direction == 2) {
			clipRect = new Rectangle(baseRect.x, baseRect.y, baseRect.width, (baseRect.height * percent) / 100);
		}
		else if(direction == 3) {
			clipRect = new Rectangle(baseRect.x, baseRect.y + ((baseRect.height  * (100 - percent)) /100), baseRect.width, baseRect.height);
			clipRect.height = (baseRect.height + baseRect.y - clipRect.y );
		}
		
		run();

	} // applyProgress


	public MenuAnimator(final Graphics2D backBuffer, final Image backgroundImage, final Graphics2D frontBuffer, 
			final Canvas screen, final long period,final int width, final int height, final ArrayList row) {
		
		this.backBuffer = backBuffer;
		this.frontBuffer = frontBuffer;
		this.backgroundImage = backgroundImage;
		this.screen = screen;
		this.width = width;
		this.height = height;

		// Initialize the animation for the logos
		int direction = 0; 
		
		// animate is forced true here, so the progress direction always ends up 0, growing from
		// the left.
		animate = true;
		
		if (animate) 
		{
			direction = 0;
			// set the progressbar direction
			this.direction = direction;
		}
		
		logos = new ImageSprite[3];
		// Set the logo images
		logos[0] = ResourceRepository.getInstance().getRegion((String) row.get(0));
		// The order is crossed: logos[1] takes row entry 2 and logos[2] row entry 1; row needs at
		// least five String entries.
		logos[1] = ResourceRepository.getInstance().getRegion((String) row.get(2));
		
		logos[2] = ResourceRepository.getInstance().getRegion((String) row.get(1));
		
		// First get the button array
		buttonImages = new ImageSprite[14];
	
		// Set the animation button images
		for(int i=0; i<7; i++)
		{
			// The first seven slots take regions 0 to 6 of row entry 4 and the last seven those of
			// row entry 3, so each region list needs at least seven items.
			buttonImages[i] = ResourceRepository.getInstance().getRegions((String) row.get(4))[i];
			buttonImages[i+7] = ResourceRepository.getInstance().getRegions((String) row.get(3))[i];
		}
		
		// Set the logo locations
		logoPositions = new int[3][2];
		logoPositions[0][0] = 829;
		logoPositions[0][1] = 528;
		logoPositions[1][0] = 1124;
		logoPositions[1][1] = 540;
		logoPositions[2][0] = 477;
		logoPositions[2][1] = 540;
	
		// Find the associated button region
		
		buttonPositions = new int[7][2][2];

		buttonPositions[0][0][0] = 1113+0;
		buttonPositions[0][0][1] = 741;
		buttonPositions[0][1][0] = 528;
		buttonPositions[0][1][1] = 528;

		buttonPositions[1][0][0] = 1154+0;
		buttonPositions[1][0][1] = 696;
		buttonPositions[1][1][0] = 529;
		buttonPositions[1][1][1] = 529;

		buttonPositions[2][0][0] = 1194+0;
		buttonPositions[2][0][1] = 656;
		buttonPositions[2][1][0] = 528;
		buttonPositions[2][1][1] = 528;

		buttonPositions[3][0][0] = 1234+0;
		buttonPositions[3][0][1] = 616;
		buttonPositions[3][1][0] = 529;
		buttonPositions[3][1][1] = 529;

		buttonPositions[4][0][0] = 1272+0;
		buttonPositions[4][0][1] = 577;
		buttonPositions[4][1][0] = 528;
		buttonPositions[4][1][1] = 528;

		buttonPositions[5][0][0] = 1313+0;
		buttonPositions[5][0][1] = 537;
		buttonPositions[5][1][0] = 528;
		buttonPositions[5][1][1] = 528;

		buttonPositions[6][0][0] = 1363+0;
		buttonPositions[6][0][1] = 510;
		buttonPositions[6][1][0] = 532;
		buttonPositions[6][1][1] = 532;
		
		baseRect = new Rectangle();	
		
		// baseRect starts at the smallest logo coordinates, here x = min(829, 1124, 477) = 477 and
		// y = min(528, 540, 540) = 528; its width sums the logo widths plus 100, its height the
		// logo heights.
		int x = Math.min(Math.min(logoPositions[0][0],logoPositions[1][0]),logoPositions[2][0]);
		int y = Math.min(Math.min(logoPositions[0][1],logoPositions[1][1]),logoPositions[2][1]);
		
		int W = logos[0].getWidth()+ logos[1].getWidth() + logos[2].getWidth() + 100; 
		int H = logos[0].getHeight()+ logos[1].getHeight() + logos[2].getHeight();
		
		baseRect.setBounds(new Rectangle(x,y,W,H));
		
		// All three fields refer to one Rectangle; drawRect is not reassigned elsewhere, so
		// eraseDrawRect always clears the baseRect area.
		clipRect = drawRect = baseRect;

	}
	
	public void onStart() 
	{
		screen.beginFrame();
		
		// Clears a fixed 1920 by 1080 area, independent of the width and height fields.
		Rectangle screenRect = new Rectangle(0,0,1920,1080);
		
		screen.clipTo(screenRect);
		screen.reset();

		if(Project.getInstance().Studio == 2)
		{
				Utils.sleep(700);
		}
		
		// Initialize the animation if necessary
		if ( animate )
		{
			// Create a new timer
			timer = new Timer();
			// A TimerTask can be scheduled only once, so calling onStart again on the same
			// instance throws IllegalStateException.
			timer.scheduleAtFixedRate(this, new Date(), period);
		} // if
	} // start
	
	
	// empties the draw rect if any.
	public void eraseDrawRect() {
		screen.clipTo(drawRect);
		screen.fillRect(drawRect);
	}

	public void run()
	{
		synchronized (lock) 
		{
			screen.beginFrame();
			
			// The three logos are drawn in full only on the first frame; firstFrame is cleared
			// even when running is false.
			if (firstFrame && logos!=null)
			{
				screen.drawFadedImage(logos[0],logoPositions[0][0],logoPositions[0][1], 1.0f);
				screen.drawFadedImage(logos[1],logoPositions[1][0],logoPositions[1][1], 1.0f);
				screen.drawFadedImage(logos[2],logoPositions[2][0],logoPositions[2][1], 1.0f);
			}

			if ( running )
			{
				screen.commit();

				// Drawing order sets the layering: logo 1, the first button image, logo 2, then
				// the second button image.
				drawButtonFrames();				
				screen.drawFadedImage(logos[1],logoPositions[1][0],logoPositions[1][1], 1.0f);

				screen.drawFadedImage(buttonImages[frameIndex],buttonPositions[frameIndex][0][0],buttonPositions[frameIndex][1][0], 1.0f);
				screen.drawFadedImage(logos[2],logoPositions[2][0],logoPositions[2][1], 1.0f);
				screen.drawFadedImage(buttonImages[frameIndex+7],buttonPositions[frameIndex][0][1],buttonPositions[frameIndex][1][1], 1.0f);

				if ( animate && loop ) 
				{
					// Increment frame index
					frameIndex++;

					// Make sure we aren't past the max frame
					if ( frameIndex > maxFrame ) 
					{
						// Reset to beginning
						frameIndex = 0;
					} // if
				} // if
				screen.reset();
			} // if

			firstFrame = false;
		}
	}

	
	private void drawButtonFrames()
	{
		Rectangle r1 = new Rectangle(logoPositions[1][0]-10,logoPositions[0][1], logos[1].getWidth()+14, logos[0].getHeight() + 5);		
		Rectangle r2 = new Rectangle(logoPositions[2][0],logoPositions[0][1], logos[2].getWidth()+10, logos[0].getHeight() + 5);
		
		screen.clipTo(r1);
		
		screen.clipTo(r2);
	}

}
