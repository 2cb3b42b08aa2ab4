/**
 * Condition on the menu on top of the system scope: accepts when that menu is (or, with shown
 * false, is not) the menu with the given ID. With no ID it checks whether any menu is open.
 */
public class MenuFilter implements Condition {

    private String menuId;
    private boolean shown;

    public MenuFilter(String menuId, boolean shown) {
        this.menuId = menuId;
        this.shown = shown;
    }

    /**
     * The argument is ignored. E.g. ID "Main" with shown false accepts while another menu, or
     * none, is on top.
     */
    public boolean accepts(Object o) {
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        boolean open;
        if (menuId == null)
            open = menu != null;
        else
            open = menu != null && menuId.equals(menu.getIdentification().getID());
        return open == shown;
    }
}
