import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Offscreen image cache for CACHED components. Each component gets its own surface of its set
 * size; the surface is drawn at offset 0,0 and starts fully transparent.
 */
public class PanelController
{
    /**
     * Keyed by component, one surface each; every access goes through the synchronized methods
     * below.
     */
    private HashMap surfaces = new HashMap();

    /**
     * True when a surface exists for the component and still has the component's size.
     */
    public synchronized boolean accepts(Component2 component)
    {
        RenderContext rc = (RenderContext) this.surfaces.get(component);
        if (rc == null)
            return false;
        Image image = rc.getImage();
        // A surface made before the component was resized fails here, so create replaces it.
        return (image.getWidth(null) == component.getWidth()) && (image.getHeight(null) == component.getHeight());
    }

    /**
     * The surface last made for the component, or null.
     */
    public synchronized RenderContext resolve(Component2 component)
    {
        return (RenderContext) this.surfaces.get(component);
    }

    /**
     * Returns a surface of the component's size, reusing the old one when the size is unchanged.
     * Returns null when the component has no area.
     */
    public synchronized RenderContext create(Component2 component)
    {
        int w = component.getWidth();
        int h = component.getHeight();
        // BufferedImage rejects a zero or negative size, so no surface is made for a component
        // without area.
        if ((w <= 0) || (h <= 0))
            return null;
        // accepts and resolve take the lock already held here; Java locks are reentrant.
        if (accepts(component))
            return resolve(component);
        // The outdated surface's graphics are disposed and its image flushed before the map entry
        // is replaced.
        release(component);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        RenderContext rc = new RenderContext();
        rc.setImage(image);
        Graphics2D g = image.createGraphics();
        // clearRect fills with the background, so a transparent one leaves cleared areas see-through
        g.setBackground(new Color(0, 0, 0, 0));
        rc.setGraphics(g);
        rc.setOffsetX(0);
        rc.setOffsetY(0);
        this.surfaces.put(component, rc);
        return rc;
    }

    public synchronized void release(Component2 component)
    {
        RenderContext rc = (RenderContext) this.surfaces.remove(component);
        if (rc != null)
        {
            rc.getGraphics().dispose();
            rc.getImage().flush();
        }
    }
}
