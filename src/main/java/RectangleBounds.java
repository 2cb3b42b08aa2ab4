/*
 * Boundable wrapper around a single AWT Rectangle.
 */
import java.awt.Rectangle;

public class RectangleBounds implements Boundable
{
    private Rectangle bounds;

    public RectangleBounds()
    {
    }

    public RectangleBounds( Rectangle rect )
    {
        bounds = rect;
    }

    public Rectangle getBounds( )
    {
        // Returns a new copy each call, so callers cannot change the stored rectangle through it.
        return new Rectangle( bounds );
    }
}
