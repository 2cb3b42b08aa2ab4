/**
 * Sent when no more bookmarks can be added (event 1008): presses the script menu's delete button
 * (FEATURE_50_DELETE_BUTTON), which puts the bookmark list in delete mode.
 */
public class DeleteButtonAction extends Behavior {

    public boolean execute(Event event) {
        Button deleteButton = (Button) ObjectRegistry.getInstance().getObject("FEATURE_50_DELETE_BUTTON");
        // Without a registered delete button nothing is pressed.
        if (deleteButton != null) {
            // Event 1001 with the button as its source presses it.
            EventDispatcher.getInstance().dispatch(new Event(1001), deleteButton);
        }
        return successResult;
    }
}
