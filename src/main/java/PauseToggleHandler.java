/**
 * Toggles Pause on/off
 */

public class PauseToggleHandler extends Behavior {
    private Button callback;
    private Menu target;
    /**
     * 1 means the next execute pauses and 0 means it resumes; each execute flips it.
     */
    private int phase = 1;

    public boolean execute(Event e) {
        EventDispatcher.getInstance().setInputBlocked(true);
        AnimationThread.getInstance().waitIfSuspended();
        // A 1002 event is the trigger added in the pausing branch; it is removed on arrival, so
        // each pause registers a new one.
        if (e.getEventType() == 1002)
            EventDispatcher.getInstance().removeTrigger(this, e);
        if (phase == 1) {
            ScopeManager.getSystemScope().getMenuView().getSelectedChild().refresh();
            // The later 1002 event from target brings execution back here in phase 0, which
            // repaints, unblocks input and resumes animation.
            EventDispatcher.getInstance().addTrigger(this, new Event(target, 1002), null);
            EventDispatcher.getInstance().dispatch(new Event(1001), callback);
            phase = 0;
        } else {
            SceneManager.getInstance().repaint();
            EventDispatcher.getInstance().setInputBlocked(false);
            AnimationThread.getInstance().Resume();
            phase = 1;
        }
        return successResult;
    }

    public void setCallback(Button callback) {
        this.callback = callback;
    }

    public void setTarget(Menu target) {
        this.target = target;
    }
}
