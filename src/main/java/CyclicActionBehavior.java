/**
 * Start-up action (event 1665): when no menu is open, presses the open-menu button
 * (PlayerMenuBuilder.menu, tagged OPEN_MENU with the ID "TM"), which opens the main menu.
 */
public class CyclicActionBehavior extends Behavior {

    public boolean execute(Event event) {
        // Skipped while any menu is open; event 1001 with the button as its source presses that
        // button.
        if (ScopeManager.getSystemScope().menuCount() == 0 && PlayerMenuBuilder.menu != null) {
            EventDispatcher.getInstance().dispatch(new Event(1001), PlayerMenuBuilder.menu);
        }
        return successResult;
    }
}
