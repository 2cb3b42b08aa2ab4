/**
 * Activates the selected button on the current menu
 */
public class ActivateSelectedBehavior extends Behavior {
    @Override
    public boolean execute(Event event) {
        Menu currentMenu = ScopeManager.getSystemScope().getMenuView();
        
        // Both null checks skip only the highlight: the refresh and the success result still
        // follow when there is no menu view or no selected button.
        if (currentMenu != null && currentMenu.getSelected() != null) {
            currentMenu.getSelected().highlight("SELECTED_STATE");
        }
        
        EventDispatcher.getInstance().refresh();

        return successResult;
    }
}
