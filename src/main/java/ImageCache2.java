import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
 * Loads image files through the AWT toolkit, waiting until each image is fully decoded, and
 * releases their memory again.
 */
public class ImageCache2
{
    private static Component observer = null;

    private static synchronized Component getObserver()
    {
        // The first observer found is kept for the life of the class; a container set later is not
        // picked up.
        if (observer == null)
        {
            if (ProjectController.getInstance().container != null)
                observer = ProjectController.getInstance().container;
            else
                observer = new Component() {
                    private static final long serialVersionUID = 0L;
                };
        }
        return observer;
    }

    /**
     * Returns the loaded image, or null when the file is missing or cannot be decoded.
     */
    public static Image loadPath(String path)
    {
        Image image = Toolkit.getDefaultToolkit().createImage(path);
        MediaTracker tracker = new MediaTracker(getObserver());
        tracker.addImage(image, 0);
        try
        {
            // Blocks until the image has finished loading or failed.
            tracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
            // After an interrupt, the error check below still decides whether the image is
            // returned.
            Log.error("ImageCache2: interrupted while loading " + path, e);
        }
        if (tracker.isErrorID(0))
        {
            Log.error("ImageCache2: cannot load image " + path);
            tracker.removeImage(image);
            image.flush();
            return null;
        }
        // Removed so that the tracker no longer refers to the image.
        tracker.removeImage(image);
        return image;
    }

    /**
     * Frees the memory held by the image; null is ignored.
     */
    public static void release(Image image)
    {
        if (image == null)
            return;
        image.flush();
    }
}
