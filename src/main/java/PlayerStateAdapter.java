public class PlayerStateAdapter
        extends BaseComponent
{
    public PlayerStateAdapter(Component2 target)
    {
        super(target);
    }

    // The state holds a single value: the control's value or its current index.
    public int[] getState()
    {
        int[] state = new int[1];
        Class cls = this.target.getClass();
        if (cls == ValueControl.class)
        {
            state[0] = ((ValueControl) this.target).getValue();
        }
        else if (cls == ListControl.class)
        {
            state[0] = ((ListControl) this.target).getCurrentIndex();
        }
        return state;
    }

    /**
     * The state must have at least one element for the two matched classes; other types ignore it.
     */
    public void setState(int[] state)
    {
        Class cls = this.target.getClass();
        if (cls == ValueControl.class)
        {
            ((ValueControl) this.target).setValue(state[0]);
        }
        else if (cls == ListControl.class)
        {
            ((ListControl) this.target).selectIndex(state[0]);
        }
    }
}
