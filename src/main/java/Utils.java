import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Small helpers for the loader screens and data files.
 */
public class Utils
{
    /**
     * Waits about millis milliseconds. An interruption is logged and ends the wait early, and the
     * thread's interrupt flag is left cleared.
     */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Log.error("Utils.sleep interrupted", e);
        }
    }

    /**
     * Clears the area to see-through and shows the result.
     */
    public static void clearScreen(int width, int height, Graphics2D g)
    {
        clearSurface(width, height, g);
        refreshScreen(width, height, g);
    }

    /**
     * Clears the area to see-through.
     */
    public static void clearSurface(int width, int height, Graphics2D g)
    {
        if (g == null)
            return;
        // The old composite is put back afterwards, so later drawing on g is not erased as well.
        Composite old = g.getComposite();
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(0, 0, width, height);
        g.setComposite(old);
    }

    /**
     * Makes what was drawn on the area visible.
     */
    public static void refreshScreen(int width, int height, Graphics2D g)
    {
        // Flushes drawing that the window system has buffered, so it appears on the screen.
        Toolkit.getDefaultToolkit().sync();
    }

    /**
     * Fills the public fields of target from the XML file and returns target.
     */
    public static Object readInto(Object target, String fileName) throws FileNotFoundException
    {
        // A missing file is thrown to the caller. A failure while parsing is only logged, so
        // target may come back partly filled or unchanged.
        FileInputStream in = new FileInputStream(fileName);
        try
        {
            BindParser.parse(new Connection(in), target);
        }
        catch (Exception e)
        {
            Log.error("Utils.readInto: cannot read " + fileName, e);
        }
        finally
        {
            // The stream is closed even when parsing fails, and a failure to close is ignored.
            try
            {
                in.close();
            }
            catch (java.io.IOException e)
            {
            }
        }
        return target;
    }
}
