import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Owns the scene: the roots added to it are registered in the RenderQueue, and each repaint draws
 * every registered component in depth order into a 1920x1080 back buffer, whose changed area is
 * then copied onto the target container (the window on the PC, the HScene on the player). A frame
 * is only drawn when a component on the screen, or one drawn in the last frame, was marked dirty
 * since the last one, and only the area of those components is copied, so what is drawn straight
 * on the container elsewhere (the screen log) stays; refresh, redraw, update and reload always
 * draw and copy the whole scene.
 * The animation thread locks on the instance while it changes components, and repaint takes the
 * same lock.
 */
public class SceneManager
{
    public static final int REFERENCE_WIDTH = 1920;
    public static final int REFERENCE_HEIGHT = 1080;

    private static SceneManager instance = null;

    private Container target = null;
    private Surface surface = null;
    private BufferedImage backBuffer = null;
    private Graphics2D backGraphics = null;
    /**
     * A lock separate from the instance lock, so Surface.paint on the AWT thread can copy the
     * buffer without waiting for the animation lock.
     */
    private final Object bufferLock = new Object();
    private int frameCount = 0;
    /**
     * Starts true so the first repaint draws and copies the whole scene.
     */
    private boolean fullRedraw = true;

    /**
     * The components drawn in the last frame, with the bounds they were drawn in.
     */
    private HashMap drawn = new HashMap();

    /**
     * The component placed on the target container that shows the back buffer, so the scene is
     * drawn again whenever the window system asks the container to repaint.
     */
    private class Surface extends Component
    {
        private static final long serialVersionUID = 0L;

        /**
         * Goes straight to paint without a background clear first.
         */
        public void update(Graphics g)
        {
            paint(g);
        }

        public void paint(Graphics g)
        {
            blit(g, getWidth(), getHeight());
        }
    }

    public static synchronized SceneManager getInstance()
    {
        if (instance == null)
            instance = new SceneManager();
        return instance;
    }

    private SceneManager()
    {
    }

    /**
     * Sets the container the scene is shown on. Without one, the container given to
     * ProjectController.initialize is used.
     */
    public synchronized void setTarget(Container container)
    {
        // Setting the same container again changes nothing and forces no full redraw.
        if (container == this.target)
            return;
        // The old surface leaves the old container; getSurface builds a new one on the next frame.
        if ((this.target != null) && (this.surface != null))
            this.target.remove(this.surface);
        this.target = container;
        this.surface = null;
        this.fullRedraw = true;
    }

    private Surface getSurface()
    {
        if (this.target == null)
            setTarget(ProjectController.getInstance().container);
        if (this.target == null)
            return null;
        if (this.surface == null)
        {
            this.surface = new Surface();
            this.surface.setFocusable(false);
            this.target.add(this.surface);
            // With a null layout the surface would have no size, so it is given the container's
            // inner area. With a layout, validate sizes it.
            if (this.target.getLayout() == null)
            {
                Insets insets = this.target.getInsets();
                this.surface.setBounds(insets.left, insets.top, this.target.getWidth() - insets.left - insets.right, this.target.getHeight() - insets.top - insets.bottom);
            }
            this.target.validate();
        }
        return this.surface;
    }

    /* ******************************* DISPLAY LIST ******************************** */

    /**
     * Registers the component and its children that draw outside its bounds.
     */
    public synchronized void add(Component2 component)
    {
        if (component == null)
            return;
        component.registerTree();
        // Marks the whole list dirty, so the next repaint draws the full screen.
        RenderQueue.getInstance().invalidateAll();
    }

    public void addElement(Component2 component)
    {
        add(component);
    }

    public void addComponent(Component2 component)
    {
        add(component);
    }

    public void register(Component2 component)
    {
        add(component);
    }

    public void addScreen(Component2 component)
    {
        add(component);
    }

    public synchronized void remove(Component2 component)
    {
        if (component == null)
            return;
        component.unregisterTree();
        RenderQueue.getInstance().invalidateAll();
    }

    public void removeElement(Component2 component)
    {
        remove(component);
    }

    public void removeComponent(Component2 component)
    {
        remove(component);
    }

    public void removeScreen(Component2 component)
    {
        remove(component);
    }

    /**
     * Takes every component off the screen.
     */
    public synchronized void clear()
    {
        RenderQueue.getInstance().clear();
    }

    public void show(Component2 component)
    {
        component.setVisible(true);
    }

    public void hide(Component2 component)
    {
        component.setVisible(false);
    }

    /**
     * Gives the component the selection, as moving onto it with the arrow keys does.
     */
    public void focus(Component2 component)
    {
        if (component instanceof StatefulGroup)
            ((StatefulGroup) component).activate("SELECTED_STATE");
    }

    /**
     * Shows the scene again after the menus were reset, drawing it in full.
     */
    public void activate()
    {
        redraw();
    }

    /* ******************************* DRAWING ******************************** */

    /**
     * Marks the component as changed; it is drawn with the next frame.
     */
    public void requestUpdate(Component2 component)
    {
        // A null or unregistered component cannot be tracked on its own, so the whole scene is
        // marked dirty instead.
        if ((component != null) && component.isRegistered())
            RenderQueue.getInstance().invalidate(component);
        else
            RenderQueue.getInstance().invalidateAll();
    }

    /**
     * Draws a frame if anything on the screen changed since the last one. Changes of components
     * that are not shown, and were not drawn in the last frame, are dropped.
     */
    public synchronized void repaint()
    {
        RenderQueue queue = RenderQueue.getInstance();
        boolean all;
        ArrayList changed;
        // The changes are taken as the frame starts; what changes while it is drawn is marked
        // again, and the next frame draws and copies it.
        synchronized (queue)
        {
            // Read together with flush under the queue lock, so no invalidate can fall between the
            // dirty check and the clearing.
            all = this.fullRedraw || queue.isDirty();
            changed = queue.flush();
        }
        Rectangle area = all ? screen() : changedArea(changed);
        // A null area means nothing on screen changed: no frame is drawn and frameCount stays the
        // same.
        if (area != null)
            render(area);
    }

    /**
     * Draws a frame whether or not anything changed.
     */
    public synchronized void redraw()
    {
        this.fullRedraw = true;
        repaint();
    }

    private static Rectangle screen()
    {
        return new Rectangle(0, 0, REFERENCE_WIDTH, REFERENCE_HEIGHT);
    }

    /**
     * Where the changed components were drawn in the last frame and where they are now; null when
     * none of them is or was on the screen.
     */
    private Rectangle changedArea(ArrayList changed)
    {
        Rectangle area = null;
        for (int i = 0; i < changed.size(); i++)
        {
            Component2 component = (Component2) changed.get(i);
            // The old bounds are included so the place a component left is copied again.
            // Components with no entry in drawn add nothing.
            area = union(area, (Rectangle) this.drawn.get(component));
            if (isShown(component))
                area = union(area, component.getBounds());
        }
        return area;
    }

    private static Rectangle union(Rectangle area, Rectangle bounds)
    {
        if (bounds == null)
            return area;
        return (area == null) ? new Rectangle(bounds) : area.union(bounds);
    }

    public void refresh()
    {
        redraw();
    }

    public void update()
    {
        redraw();
    }

    public void reload()
    {
        redraw();
    }

    public int getFrameCount()
    {
        return this.frameCount;
    }

    private void render(Rectangle area)
    {
        synchronized (this.bufferLock)
        {
            if (this.backBuffer == null)
            {
                this.backBuffer = new BufferedImage(REFERENCE_WIDTH, REFERENCE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
                this.backGraphics = this.backBuffer.createGraphics();
                // The transparent background makes clearRect reset every pixel to fully
                // transparent.
                this.backGraphics.setBackground(new Color(0, 0, 0, 0));
            }
            Rectangle screen = new Rectangle(0, 0, REFERENCE_WIDTH, REFERENCE_HEIGHT);
            this.backGraphics.setClip(screen);
            // The whole buffer is cleared and redrawn every frame; the area only limits what is
            // copied to the screen.
            this.backGraphics.clearRect(0, 0, REFERENCE_WIDTH, REFERENCE_HEIGHT);

            ArrayList components = RenderQueue.getInstance().getComponents();
            this.drawn.clear();
            for (int i = 0; i < components.size(); i++)
            {
                Component2 component = (Component2) components.get(i);
                if (!isShown(component))
                    continue;
                Rectangle bounds = component.getBounds();
                if (bounds == null)
                    continue;
                // The clip is set for each component so one component's clip never carries over to
                // the next.
                if (component.isClipToBounds())
                    this.backGraphics.setClip(bounds.intersection(screen));
                else
                    this.backGraphics.setClip(screen);
                // Recorded before painting, so a component whose paint throws still has its area
                // cleared in the next frame.
                this.drawn.put(component, new Rectangle(bounds));
                try
                {
                    component.paint(this.backGraphics);
                }
                catch (RuntimeException e)
                {
                    // Only RuntimeException is caught, so one failing component does not end the
                    // frame; Errors still propagate.
                    Log.error("SceneManager: painting " + component + " failed", e);
                }
            }
            this.backGraphics.setClip(screen);
            this.frameCount++;
        }
        this.fullRedraw = false;

        Surface s = getSurface();
        if (s == null)
            return;
        // When the surface is not displayable there are no graphics; the buffer is still updated,
        // and Surface.paint shows it later.
        Graphics g = s.getGraphics();
        if (g == null)
            return;
        try
        {
            // Capped at 1 to match blit, which draws unscaled on larger surfaces. On a 960x540
            // surface the scale is 0.5, and area (100,100,200,50) gives clip (50,50,101,26). The
            // +1 covers truncation of the origin.
            float scale = Math.min(1, Math.min((float) s.getWidth() / REFERENCE_WIDTH, (float) s.getHeight() / REFERENCE_HEIGHT));
            g.clipRect((int) (area.x * scale), (int) (area.y * scale), (int) Math.ceil(area.width * scale) + 1, (int) Math.ceil(area.height * scale) + 1);
            blit(g, s.getWidth(), s.getHeight());
        }
        finally
        {
            g.dispose();
        }
    }

    /**
     * A component registered on its own (a child at another depth) shows only while all its
     * parents are visible and the top one is in the scene, that is while its menu is shown.
     */
    private static boolean isShown(Component2 component)
    {
        Component2 top = component;
        // Any hidden ancestor hides the component; the topmost ancestor must also be registered.
        for (Component2 c = component; c != null; c = c.getParent())
        {
            if (!c.getRenderBox().isVisible())
                return false;
            top = c;
        }
        return top.isRegistered();
    }

    /**
     * Copies the back buffer onto g, scaled down evenly when the area is smaller than the scene.
     * The copy replaces what is there, so areas the scene leaves empty stay see-through on the
     * player.
     */
    private void blit(Graphics g, int width, int height)
    {
        synchronized (this.bufferLock)
        {
            if (this.backBuffer == null)
                return;
            Graphics2D g2 = (Graphics2D) g;
            // Src replaces pixels, alpha included, instead of blending over them.
            g2.setComposite(AlphaComposite.Src);
            if ((width >= REFERENCE_WIDTH) && (height >= REFERENCE_HEIGHT))
            {
                g2.drawImage(this.backBuffer, 0, 0, null);
            }
            else if ((width > 0) && (height > 0))
            {
                // Even scaling keeps the aspect ratio: a 1280x720 area gives scale 0.667 and a
                // 1280x720 image. Zero or negative sizes draw nothing.
                float scale = Math.min((float) width / REFERENCE_WIDTH, (float) height / REFERENCE_HEIGHT);
                g2.drawImage(this.backBuffer, 0, 0, (int) (REFERENCE_WIDTH * scale), (int) (REFERENCE_HEIGHT * scale), null);
            }
        }
        // Flushes the drawing to the display right away.
        java.awt.Toolkit.getDefaultToolkit().sync();
    }
}
