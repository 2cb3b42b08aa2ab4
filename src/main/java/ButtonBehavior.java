/**
 * When a listener button is set, sends it a new user event of type 10, then returns the inherited
 * success result whether or not a listener exists.
 */
public class ButtonBehavior extends Behavior {
    private Button listener;

    public ButtonBehavior() {
    }

    public boolean execute(Event event) {
        if (this.listener != null) {
            Event innerEvent = new Event();
            innerEvent.setEventType(10);
            innerEvent.setUserEvent(true);
            this.listener.handleEvent(innerEvent);
        }

        return this.successResult;
    }

    public Button getListener() {
        return this.listener;
    }

    public void setListener(Button listener) {
        this.listener = listener;
    }
}
