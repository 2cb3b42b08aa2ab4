import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * The surface the loader screens draw on before the menus run: a wrapper around the screen's
 * graphics that draws sprites with an alpha, fills areas with the fill colour and shows each
 * finished frame.
 */
public class Canvas
{
    private Graphics2D graphics;
    private final Color fillColor = Color.black;

    public Canvas(Graphics2D graphics)
    {
        this.graphics = graphics;
    }

    public Graphics2D getGraphics()
    {
        return this.graphics;
    }

    public Rectangle getClipBounds()
    {
        return this.graphics.getClipBounds();
    }

    public void setClip(Rectangle clip)
    {
        this.graphics.setClip(clip);
    }

    /**
     * Limits the following drawing to the area.
     */
    public void clipTo(Rectangle area)
    {
        this.graphics.setClip(area);
    }

    /**
     * Starts a frame: drawing is opaque until a faded image says otherwise.
     */
    public void beginFrame()
    {
        // Drawing starts opaque, whatever composite the last frame ended with.
        this.graphics.setComposite(CompositeFactory.create(1.0F));
    }

    /**
     * Shows what was drawn so far in this frame.
     */
    public void commit()
    {
        // sync flushes the toolkit's queued drawing to the screen.
        Toolkit.getDefaultToolkit().sync();
    }

    /**
     * Ends the frame: the composite is set back to opaque and the frame is shown.
     */
    public void reset()
    {
        // beginFrame and commit in one call.
        this.graphics.setComposite(CompositeFactory.create(1.0F));
        Toolkit.getDefaultToolkit().sync();
    }

    public void drawFadedImage(ImageSprite image, int x, int y, float alpha)
    {
        // The previous composite is restored, so the alpha only applies to this image.
        Composite old = this.graphics.getComposite();
        // CompositeFactory clamps the alpha to 0..1.
        this.graphics.setComposite(CompositeFactory.create(alpha));
        image.draw(this.graphics, x, y);
        this.graphics.setComposite(old);
    }

    public void fillRect(Rectangle area)
    {
        // The colour is set on every call because other drawing may change it; it is not put back
        // afterwards.
        this.graphics.setColor(this.fillColor);
        this.graphics.fillRect(area.x, area.y, area.width, area.height);
    }
}
