/**
 * A filter that accepts only when the current menu's button is SCRIPT_BUTTON_100.
 */
public class ScriptButtonFilter implements Condition {

    /**
     * Accepts based only on the current menu button's ID, not on the event. A menu with no button
     * throws NullPointerException.
     */
    public boolean accept(Object p_event) {
        Event evt = (Event) p_event;
        Component2 menu = ScopeManager.getSystemScope().getMenuView();
        Button btn = menu.getButton();
        if (btn.getIdentification().getID().equals("SCRIPT_BUTTON_100")) {
            return true;
        }
        return false;
    }
}
