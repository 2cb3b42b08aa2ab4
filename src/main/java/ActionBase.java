/**
 * Removes a button from its container when an event names it as source. If that button was active,
 * the container's newly selected child takes over its state; the button is then reset and
 * unregistered.
 */
public class ActionBase extends Behavior
{
    protected boolean removeBookmark(Button item)
    {
        return removeItem(item);
    }

    protected boolean removeItem(Button item)
    {
        if (item == null) return false;

        // remove the item from its parent
        ContainerField parent = (ContainerField) item.getParent();
        if (parent == null) return false;

        parent.remove(item);
        
        // the parent's new selection takes over the removed item's state
        Button selected = (Button) parent.getSelectedChild();

        // isActive and getStateName are read before the reset below, so the hand-over sees the
        // state the item had.
        if (selected != null && item.isActive())
        {
            selected.activate(item.getStateName());
        }

        // reset activation state
        item.reset();

        if (item.isRegistered())
            item.unregisterTree();

        ObjectRegistry.getInstance().unregister(item.getIdentification().getID());
        
        return true;
    }

    public boolean execute(Event event)
    {
        Button item = (Button) event.getSource();
        this.removeItem(item);
        return successResult;
    }
}
