import java.awt.Dimension;

/**
 * A position and an extent (width and height) kept apart from any component.
 */
public class Bounds
{
    private int x;
    private int y;
    private Dimension extent;

    public Bounds()
    {
        // Position 0,0 with a 0x0 extent.
        this.extent = new Dimension();
    }

    public Bounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.extent = new Dimension(width, height);
    }

    public Bounds(Bounds other)
    {
        // Copies the extent rather than sharing the other's Dimension.
        this(other.x, other.y, other.extent.width, other.extent.height);
    }

    /**
     * The values the component was given (not the ones after its parent is combined in).
     */
    public Bounds(Component2 component)
    {
        this(component.getX(), component.getY(), component.getWidth(), component.getHeight());
    }

    public int getX()
    {
        return this.x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return this.y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public Dimension getExtent()
    {
        // A copy: changing it leaves these bounds untouched.
        return new Dimension(this.extent);
    }

    public void setExtent(Dimension extent)
    {
        // Stores a copy, so later changes to the argument have no effect here.
        this.extent = new Dimension(extent);
    }
}
