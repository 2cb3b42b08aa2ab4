/*
 * Controls where, and at what size, the video is drawn, and manages a still background image. A
 * single instance from getInstance registers for notifications 6000 to 6005 and turns them into
 * changes of the shared static sceneRect, each ending in PlayerController.applyVideoClip. Scaling
 * steps go through applyScale, which sizes the scene from the container by shrinkBy or growBy and
 * then recentres it with alignScene; scaleLevel keeps the last factor. The static background
 * methods act only after initBackgroundImage has set bgImage or stillBackground.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScene;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;

public class Startup2 implements EventListener
{
/**
 * Read once when fullWidth and fullHeight are initialised, so setScaleFactor called later leaves
 * those two unchanged.
 */
public static float scaleFactor = 0.5f;
    protected static int sceneX;
    protected static int sceneY;
    protected static int height;
    protected static int width;
    protected static Rectangle sceneRect;
    /**
     * Last scale step: n above 0 means growBy(n), the container size times n; a value of -n means
     * shrinkBy(n), the container size divided by n; resetLayout sets 1.
     */
    private static int scaleLevel = 1;

    /**
     * With the default factor 0.5, a project 1920 wide gives fullWidth 960.
     */
    public static final int fullWidth = (int) (ProjectController.getInstance().width * scaleFactor);
    public static final int fullHeight = (int) (ProjectController.getInstance().height * scaleFactor);
    // default video origin, used when the player reports none
    private static int defaultX = 749;
    private static int defaultY = 162;
    
    private final static int ALIGN_ORIGIN = 0;
    private final static int ALIGN_CENTER = 1;
    private final static int ALIGN_END = 2;
    /**
     * When false, animateGrow and animateShrink run their steps without the 500 pauses.
     */
    protected static boolean delayEnabled = true;
    private static Startup2 instance = null;

    public static HStillImageBackgroundConfiguration stillBackground = null;
    public static HBackgroundConfigTemplate bgConfigTemplate = null;
    public static HBackgroundConfiguration bgConfiguration = null;
    public static HBackgroundImage bgImage = null;
    public static HBackgroundImage bgImageSecondary = null;
    public static byte[] bgImageData = null;
    public static HScreenRectangle bgScreenRect = null;
    public static boolean bgImageVisible = true;
    
    public static Startup2 getInstance(){
        if (instance == null) instance = new Startup2();
        return instance;
    }
    /**
     * Registering here starts delivery of the six codes returned by listeningOn.
     */
    private Startup2(){
        
        resetLayout();
        NotificationController.getInstance().addListener(this);
    }
    /**
     * Restores the full project size at the origin without applying the clip, which resetScene
     * adds. A new Rectangle replaces the old one, so a rectangle taken earlier from getSceneRect
     * stops tracking the scene.
     */
    public void resetLayout(){
    	  sceneX = 0;
          sceneY = 0;
          width = ProjectController.getInstance().width;
          height = ProjectController.getInstance().height;
          scaleLevel = 1;
          sceneRect = new Rectangle(sceneX, sceneY, width, height);
    }

    /**
     * Returns false without change once sceneRect matches the size that snapDown sets.
     */
    public boolean scaleUp()
    {
 
        // stop additional zoom if it would be larger than full screen
        if (sceneRect.width == fullWidth && sceneRect.height == fullHeight)
            return false;

        // Both branches shrink. From level 3 it calls shrinkBy(2), giving half the container size
        // and level -2; from level 1, or from a level -n, it calls shrinkBy(n + 1), so 1 gives a
        // half and -2 a third.
        if (scaleLevel > 1)
        {
            applyScale(scaleLevel - 1, true);        
        }
        else
        {
            applyScale(Math.abs(scaleLevel) + 1, true);
        }

        return true;
    }

    /**
     * Level -1 goes to growBy(2) because the shrink branch would call shrinkBy(0) and divide by
     * zero. From level 1 the scene doubles, and from -3 it shrinks to half.
     */
    public boolean scaleDown()
    {
        // TODO check for minimum size
        
        if (scaleLevel >= 1 || scaleLevel == -1)
        {
            applyScale(Math.abs(scaleLevel) + 1, false);
        }
        else
        {
            applyScale(Math.abs(scaleLevel) - 1, true);
        }
        
        return true;
    }

    public void snapDown()
    {
        Log.logInfo("onSnapDown()");
        // With the defaults this places a half-size video at (749, 162), not centred, and leaves
        // scaleLevel unchanged.
        resizeScene(defaultX, defaultY, fullWidth, fullHeight);
    }

    public void resetScene()
    {
    	resetLayout();    
        PlayerController.getInstance().applyVideoClip(sceneRect);
    }

    public void animateGrow()
    {
    	// Calls shrinkBy with 2, 3, 4 and 5, so the video steps down to a half, a third, a quarter
    	// and a fifth of the container, ending at scaleLevel -5.
    	for (int i = 2; i <= 5; i++)
    	{
           applyScale(i, true);
           if (delayEnabled)
           {
               // pause
               ThreadUtil.pause(500);
           }
     	}
    }

    public void animateShrink()
    {
     	// Calls shrinkBy with 4, 3, 2 and 1, ending at the full container size with scaleLevel -1.
     	for (int i = 4; i > 0; i--)
    	{
           applyScale(i, true);
           if (delayEnabled)
           {
               // pause
               ThreadUtil.pause(500);
           }
     	}
    }

    /**
     * Sets position and size directly, with no alignment step, then applies the clip.
     */
    protected void resizeScene(int x, int y, int width, int height)
    {
        Log.logInfo("resizeAction");
        sceneRect.width = width;
        sceneRect.height = height;
        sceneRect.x = x;
        sceneRect.y = y;
        Log.logInfo("scene rect = " + sceneRect.x + " , " + sceneRect.y + " , " + sceneRect.width + " , " + sceneRect.height);
        PlayerController.getInstance().applyVideoClip(sceneRect);
    }

    /**
     * shrink selects the divisor path or the multiplier path; either way the new size is centred
     * and applied.
     */
    protected void applyScale(int level, boolean shrink)
    {
        if (shrink == true)
        {
            shrinkBy(level);
        }
        else
        {
            growBy(level);
        }

        alignScene(ALIGN_CENTER);
    }

    protected void resizeBy(int dw, int dh)
    {
        adjustSize(dw, dh);
        alignScene(ALIGN_CENTER);
    }

    public void shrinkBy(int factor)
    {
        // The factor is stored negated so the scale methods can tell a shrunk scene from a grown
        // one; a factor of 0 would divide by zero.
        scaleLevel = 0 - factor;
        sceneRect.width = ProjectController.getInstance().container.getWidth() / factor;
        sceneRect.height = ProjectController.getInstance().container.getHeight() / factor;
    }

    public void growBy(int factor)
    {
        scaleLevel = factor;
        sceneRect.width = ProjectController.getInstance().container.getWidth() * factor;
        sceneRect.height = ProjectController.getInstance().container.getHeight() * factor;
    }

    public void adjustSize(int dw, int dh)
    {
        sceneRect.width += dw;
        sceneRect.height += dh;
    }

    protected void alignScene(int mode)
    {
        switch (mode)
        {
            case ALIGN_ORIGIN: // top left
                sceneX = 0;
                sceneY = 0;
                break;

            case ALIGN_CENTER: // centered
                // Example: a container 1920 wide and a scene 640 wide give x = 640.
                sceneX = (ProjectController.getInstance().container.getWidth() - sceneRect.width) / 2;
                sceneY = (ProjectController.getInstance().container.getHeight() - sceneRect.height) / 2;
                break;

            case ALIGN_END: // align to bottom right
                sceneX = ProjectController.getInstance().container.getWidth() - sceneRect.width;
                sceneY = ProjectController.getInstance().container.getHeight() - sceneRect.height;
                break;

            default:
                // no op
                break;
        }
        // An unknown mode reuses the previous sceneX and sceneY.
        sceneRect.x = sceneX;
        sceneRect.y = sceneY;
        PlayerController.getInstance().applyVideoClip(sceneRect);
    }
    // Returns the current playlist of the active disc.

    private Playlist2 getActualPlaylist()
    {
        return Project.getInstance().getActiveDisc().getActualPL();
    }

    // allow others to see current layout.
    public Rectangle getSceneRect()
    {
        // Returns the live rectangle, not a copy, so callers see later in-place changes until
        // resetLayout replaces it.
        return sceneRect;
    }

    /**
     * 6000 resize up, 6001 resize down, 6002 minimize video, 6003 restore video, 6004 animate grow, 6005 animate shrink
     */
    public boolean receive(int code, Object payload)
    {
        switch (code)
        {
            case 6000:
                // Resizing codes act only on resizable playlists; scaleUp's false result is
                // ignored, and receive still returns true.
                if (getActualPlaylist().IsResizable())
                {
                    scaleUp();
                }
                break;

            case 6001:
                if (getActualPlaylist().IsResizable())
                {
                    scaleDown();
                }
                break;

            case 6002:
                Log.logInfo("min vdo ntfcn recvd");
                // The background image is shown before the snap, and it is shown even for a
                // playlist that is not resizable.
                displayBackgroundImage();
                Log.logInfo("bkgrnd img set again");
                Log.logInfo("getCurrentPl() = " + getActualPlaylist().Name);
                 if (getActualPlaylist().IsResizable())
                {
                    snapDown();
                }
                 
                
                break;

            case 6003:
                // The background is set to black first; the scene is then reset when there is no
                // current playlist or it is resizable.
                removeBackgroundImage();
                if ((getActualPlaylist() == null) || (getActualPlaylist().IsResizable() == true)) resetScene();
                
                break;

            case 6004:
                if (getActualPlaylist().IsResizable())
                {
                    // The animation runs inside receive, so with delays enabled this call returns
                    // only after its four pauses.
                    animateGrow();
                }
                break;

            case 6005:
                 if (getActualPlaylist().IsResizable())
                {
                    animateShrink();
                }
                break;

            default:
                // no op
                break;
        }

        return true;
    }

    public int[] listeningOn()
    {
        return new int[]
        {
            6000, 6001, 6002, 6003,
                    6004, 6005
        };
    }

    public static void setScaleFactor(float factor){
        scaleFactor = factor;
    }

    public static void setDefaultX(int x){
        defaultX = x;
    }

    public static void setDefaultY(int y){
        defaultY = y;
    }
    public static void initBackgroundImage(String strBGImage)
    {
       // Setup happens only while the project controller reports inactive; otherwise bgImage and
       // stillBackground keep their values.
       if (ProjectController.getInstance().isActive()==false)
	{
        Component myscene = (HScene)ProjectController.getInstance().container;
        HScreen bghScreen = HScreen.getDefaultHScreen();
		HBackgroundDevice bgDevice = bghScreen.getDefaultHBackgroundDevice();

		bgConfigTemplate = new HBackgroundConfigTemplate();
		bgConfigTemplate.setPreference(11, 1);
		bgConfiguration = bgDevice.getBestConfiguration(bgConfigTemplate);
		if (bgConfiguration != null)
		{
			// The device is reserved before setBackgroundConfiguration; if reservation fails,
			// stillBackground stays as it was.
			boolean bRet = ((HScreenDevice)bgDevice).reserveDevice(new ResourceClientImpl());
            if (bRet)
            {
                // A failure to apply the configuration is swallowed, and stillBackground is still
                // assigned below.
                try { bgDevice.setBackgroundConfiguration(bgConfiguration); } catch (Exception e) {}

                if (bgConfiguration instanceof HStillImageBackgroundConfiguration) {
                    stillBackground = (HStillImageBackgroundConfiguration)bgConfiguration;
                }
            }
		}

        // The screen rectangle and the image are created even when no background configuration was
        // obtained.
        bgScreenRect = new HScreenRectangle(0.0f,0.0f, myscene.getWidth(), myscene.getHeight());
        bgImage = new HBackgroundImage(ProjectSettings.getInstance().GetResourcePath() + strBGImage);
	}
    }
       public static void setBackgroundColor(java.awt.Color newColor)
    {
        // used to set the background color of the screen

        try
        {
            // Runs only once bgImage exists; an exception from the colour change is logged, not
            // thrown.
            if (bgImage != null)
            {
				stillBackground.setColor(newColor);
            }
        }
        catch (Exception e)
        {
            Log.logFatal(e.toString());
        }
    }
        public static void displayBackgroundImage()
    {
	if (bgImage != null)
	{
	  try
	  {
	     stillBackground.displayImage(bgImage);
	  }
	  catch (Exception e)
	  {
		Log.logFatal(e.toString());
	  }
	  // Set false after each display attempt, whether or not displayImage succeeded.
	  bgImageVisible = false;
  }
    }

    public static void removeBackgroundImage()
    {
	AppState.getInstance().log ("inside RemoveBackgroundImage()");
        try
        {
		// Only the colour changes and bgImage is kept, so a later 6002 can show the image again.
		if (stillBackground != null)
		{
	    		stillBackground.setColor(Color.black);
		}
        }
        catch (Exception e)
        {
		AppState.getInstance().log ("Exception " + e.toString());
            Log.logFatal(e.toString());
        }
    }
    
    
    
    /** 
     * Returns the video origin's x, or the default x when the player reports none.
     */
    public static int getPointerX()
    {
    	Point origin = PlayerController.getInstance().getVideoOrigin();
    	if (origin != null)
    		return origin.x;
    	else
    		return defaultX;
    }
    
    /** 
     * Returns the video origin's y, or the default y when the player reports none.
     */
    public static int getPointerY()
    {
    	Point origin = PlayerController.getInstance().getVideoOrigin();
    	if (origin != null)
    		return origin.y;
    	else
    		return defaultY;
    }
}
