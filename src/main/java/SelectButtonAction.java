/**
 * This class implements the functionality of the Select Button
 * when it is pressed. It sets the target button to SELECTED_STATE
 * and the button that sent the event to NORMAL_STATE, or to the
 * configured state if one was set.
 */
public class SelectButtonAction extends Behavior {

    private String targetId; //Default value is null
    private String selectedState; //Default value is null

    /**
     * Runs the function of the Select Button in the menu system.
     */
    public boolean execute(Event evt) {
        // The target button is looked up by id; with no id the current menu view is used.
        StatefulGroup selectedButton = null;

        // Look up the target button by id
        if ((targetId != null) && !"".equals(targetId)) {
            selectedButton = (StatefulGroup) ObjectRegistry.getInstance().getObject(targetId);
        } else {
            // If no Id was selected, use the current button instead.
            selectedButton = ScopeManager.getSystemScope().getMenuView();
        }

        // The event source must be a StatefulGroup, or the cast throws. When no target is found,
        // no state changes but the scope is still notified.
        if (selectedButton != null) {
            // Set the button that sent the event to the configured or normal state
            if ((selectedState != null) && !"".equals(selectedState)) {
                ((StatefulGroup) evt.getSource()).deactivate(selectedState);
            } else {
                ((StatefulGroup) evt.getSource()).deactivate("NORMAL_STATE");
            }

            // Now set the selected button to selected state
            selectedButton.activate("SELECTED_STATE");
        }
        // Notify the system scope.
        EventDispatcher.getInstance().notifyScope();


        return successResult;
    }

    /**
     * Sets the id of the button this action uses. 
     * @param id Id of the button to be set.
     */
    public void setTargetId(String id) {
        targetId = id;
    }

    /**
     * Sets the state the event's source button should be set to. 
     * @param state Default value is null; null or empty means NORMAL_STATE.
     */
    public void setSelectedState(String state) {
        selectedState = state;
    }

}
