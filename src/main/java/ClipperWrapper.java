import java.awt.Rectangle;

/**
 * Clip area taken from a component: the rectangle it covers on screen now, so the clip follows the
 * component when it is moved or resized.
 */
public class ClipperWrapper implements Boundable
{
    private Component2 component;

    public ClipperWrapper(Component2 component)
    {
        this.component = component;
    }

    public Rectangle getBounds()
    {
        // The render box is read on every call, so the clip follows moves and resizes. Each call
        // returns a new Rectangle.
        LayoutBox box = component.getRenderBox();
        return new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }
}
