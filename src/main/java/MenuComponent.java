/**
 * An item of a menu that can be sent back to a state, as a close event does with the component
 * that triggered it.
 */
public interface MenuComponent {
    /**
     * state names the state to leave; Menu also passes it on to its selected item.
     */
    public void deactivate(String state);
}
