/**
 * A filter that accepts only when the current row of the current menu is SCRIPT_BUTTON_100.
 */
public class ScriptButtonFilter implements Condition {

    /**
     * Accepts based only on the ID of the current menu's current row, not on the event. A menu with no
     * current row throws NullPointerException.
     */
    public boolean accepts(Object p_event) {
        Event evt = (Event) p_event;
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        ContainerField btn = menu.getButton();
        if (btn.getIdentification().getID().equals("SCRIPT_BUTTON_100")) {
            return true;
        }
        return false;
    }
}
