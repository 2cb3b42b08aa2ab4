/**
 * On its first execute only, fetches the system scope's menu view and sets it to SELECTED_STATE;
 * later calls just return success.
 */
public class SelectedStateHandler extends Behavior {
    private Menu menu;
    boolean initialized = true;

    public boolean execute(Event event) {
        if (this.initialized) {
            this.initialized = false;
            this.menu = ScopeManager.getSystemScope().getMenuView();
            this.menu.setState("SELECTED_STATE");
        }
        return this.successResult;
    }
}
