/**
 * A simple condition filter. Returns false if the menu view of the system
 * scope has an active focused item.
 */
public class ActiveStateFilter implements Condition {
    /**
     * The state argument is never read; only the focus in the system scope menu view decides.
     */
    public boolean accepts(Object state) {
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        // A missing menu or no focused item counts as allowed.
        if (menu != null && menu.getFocusedItem() != null && menu.getFocusedItem().isActive()) {
            return false;
        }

        return true;
    }
}
