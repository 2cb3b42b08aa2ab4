/**
 * Hands the key of the event to the button selected in the current menu, as a user event of the same
 * type.
 */
public class KeyBinder extends Behavior {

    public boolean execute(Event event) {
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        if (menu != null && menu.getSelectedChild() instanceof Button) {
            // The new event carries only the type and the user mark, not any other data of the
            // original.
            Event keyEvent = new Event();
            keyEvent.setEventType(event.getEventType());
            keyEvent.setUserEvent(true);
            ((Button) menu.getSelectedChild()).handleEvent(keyEvent);
        }
        // Succeeds even when there is no menu or no button is selected.
        return successResult;
    }
}
