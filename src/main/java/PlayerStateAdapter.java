/**
 * Saves and restores a wrapped component's state as a one-element int array holding a
 * LayeredComponent's value or a BaseComponent2's current index.
 */
public class PlayerStateAdapter
        extends BaseComponent
{
    public PlayerStateAdapter(Component2 target)
    {
        super(target);
    }

    // The state holds a single value: the control's value or its current index.
    public int[] computeRegions()
    {
        int[] state = new int[1];
        Class cls = this.component.getClass();
        // This is an exact class match, so subclasses and other types fall through and state[0]
        // stays 0.
        if (cls == LayeredComponent.class)
        {
            state[0] = ((LayeredComponent) this.component).getValue();
        }
        else if (cls == BaseComponent2.class)
        {
            state[0] = ((BaseComponent2) this.component).getCurrentIndex();
        }
        return state;
    }

    public void applyRegions(int[] state)
    {
        // Other classes ignore state; for the two matched classes it must have at least one
        // element.
        Class cls = this.component.getClass();
        if (cls == LayeredComponent.class)
        {
            ((LayeredComponent) this.component).setValue(state[0]);
        }
        else if (cls == BaseComponent2.class)
        {
            ((BaseComponent2) this.component).selectIndex(state[0]);
        }
    }
}
