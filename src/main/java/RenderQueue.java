import java.util.ArrayList;

/**
 * The display list: every registered component, kept in ascending order of render depth, and the
 * components marked dirty since the last frame. Components with equal depth keep the order they
 * were added in, so a later one is drawn over an earlier one. The list itself is dirty when a
 * component was added or removed, or all were invalidated.
 */
public class RenderQueue
{
    private static RenderQueue instance = null;

    private ArrayList components = new ArrayList();
    private ArrayList invalid = new ArrayList();
    private boolean dirty = true;

    public static synchronized RenderQueue getInstance()
    {
        if (instance == null)
            instance = new RenderQueue();
        return instance;
    }

    /**
     * Registers the component; a component already in the list is left where it is.
     */
    public synchronized void add(Component2 component)
    {
        // A component already in the list keeps its old position even if its depth has changed
        // since. Moving it needs remove and then add.
        if (this.components.contains(component))
            return;
        int depth = component.getRenderBox().getDepth();
        int index = this.components.size();
        // Steps back only past strictly greater depths, so a new component goes after others of
        // equal depth. With depths [1,2,2,5], adding depth 2 lands at index 3.
        while ((index > 0) && (((Component2) this.components.get(index - 1)).getRenderBox().getDepth() > depth))
            index--;
        this.components.add(index, component);
        component.setRegistered(true);
        this.dirty = true;
    }

    public synchronized void remove(Component2 component)
    {
        if (this.components.remove(component))
        {
            component.setRegistered(false);
            this.dirty = true;
        }
        // Runs even when the component was not in the list, so a pending mark never outlives
        // removal.
        this.invalid.remove(component);
    }

    /**
     * Marks a registered component as changed; the next frame draws it if it is on the screen.
     */
    public synchronized void invalidate(Component2 component)
    {
        // Duplicates are ignored. Registration is not checked here; flush handles components that
        // are no longer in the list.
        if (!this.invalid.contains(component))
            this.invalid.add(component);
    }

    /**
     * Marks the whole list as changed.
     */
    public synchronized void invalidateAll()
    {
        this.dirty = true;
    }

    public synchronized boolean isDirty()
    {
        return this.dirty;
    }

    public synchronized boolean contains(Component2 component)
    {
        return this.components.contains(component);
    }

    /**
     * A copy of the registered components in drawing order.
     */
    public synchronized ArrayList getComponents()
    {
        return new ArrayList(this.components);
    }

    /**
     * Called as a frame starts: returns the components marked changed since the last frame and
     * clears the marks, so the changed components may notify the queue again, and one changed
     * while the frame is drawn is drawn with the next.
     */
    public synchronized ArrayList flush()
    {
        // Copied before the clear below, so the returned list is not affected by it.
        ArrayList changed = new ArrayList(this.invalid);
        for (int i = 0; i < this.invalid.size(); i++)
        {
            Component2 component = (Component2) this.invalid.get(i);
            if (this.components.contains(component))
                component.setRegistered(true);
            else
                component.setUpdatePending(false);
        }
        this.invalid.clear();
        this.dirty = false;
        return changed;
    }

    /**
     * Unregisters every component.
     */
    public synchronized void clear()
    {
        for (int i = 0; i < this.components.size(); i++)
            ((Component2) this.components.get(i)).setRegistered(false);
        this.components.clear();
        this.invalid.clear();
        this.dirty = true;
    }
}
