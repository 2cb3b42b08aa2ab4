import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A rectangle filled with one colour, drawn with the component's alpha unless it is opaque.
 */
public class ColorRect extends Component2 {
    private Color color;
    private boolean opaque = false;

    public ColorRect(Color color) {
        super();
        this.color = color;
    }

    public void paintSelf(RenderContext context) {
        // An invisible rectangle draws nothing and leaves the graphics as they were.
        if (!renderBox.isVisible()) {
            return;
        }
        Graphics2D g = context.getGraphics();
        // The composite and colour are saved and put back, so the next component draws unaffected.
        Composite oldComposite = g.getComposite();
        Color oldColor = g.getColor();
        if (!opaque) {
            // An opaque rectangle keeps whatever composite is already set.
            g.setComposite(CompositeFactory.create(renderBox.getAlpha()));
        }
        g.setColor(color);
        g.fillRect(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
        g.setColor(oldColor);
        g.setComposite(oldComposite);
    }

    /**
     * A rectangle has no children; each call returns a new empty list.
     */
    public ArrayList getChildren() {
        return new ArrayList();
    }

    /**
     * An opaque rectangle ignores its alpha.
     */
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
        // markDirty makes the change show on the next redraw.
        markDirty();
    }
}
