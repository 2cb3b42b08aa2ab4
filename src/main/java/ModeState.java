/**
 * Shared mode of the script menu.
 * <ul>
 * <li>state: the video size, 1 = full screen (script at 100%), 2 = video 960x540 (50%),
 * 3 = video 480x270 (25%);</li>
 * <li>index: 1 = the script follows the film (linked), 2 = the script scrolls on its own
 * (unlinked);</li>
 * <li>action mode (set with setOffset): 0 = none, 1 = the next bookmark chosen is edited,
 * 2 = the next bookmark chosen is deleted;</li>
 * <li>focus id (set with setLength): how a delete was started, 555 by the delete button,
 * 666 by the red key.</li>
 * </ul>
 */
public class ModeState {
    private static ModeState instance;

    /**
     * Start values: full screen, linked, no action, no focus id.
     */
    private int state = 1;
    private int index = 1;
    private int actionMode = 0;
    private int focusId = 0;

    public static ModeState getInstance() {
        if (instance == null) {
            instance = new ModeState();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getActionMode() {
        return actionMode;
    }

    /**
     * Stores the action mode (0, 1 or 2) without a range check.
     */
    public void setOffset(int actionMode) {
        this.actionMode = actionMode;
    }

    public int getFocusId() {
        return focusId;
    }

    /**
     * Stores the focus id (555 or 666) without a check.
     */
    public void setLength(int focusId) {
        this.focusId = focusId;
    }
}
