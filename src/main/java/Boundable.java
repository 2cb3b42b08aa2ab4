import java.awt.Rectangle;

/**
 * Anything that can report a rectangle, such as a clip area for a component.
 */
public interface Boundable
{
    /**
     * ClipperWrapper returns a new rectangle on each call, taken from the component's current
     * place.
     */
    public Rectangle getBounds();
}
