/**
 * Holds the event thread for a fixed time (500 ms in AppContext) so the menu animations started
 * before it can run; it does not wait while the project is busy.
 */
public class SleepAction extends Behavior {

    /**
     * The default of 0 means no wait until setDelayMillis is called.
     */
    private long delayMillis = 0;

    public boolean execute(Event event) {
        // A busy project or a delay of zero or less returns at once. An interrupt ends the wait
        // early with the same result.
        if (!ProjectController.getInstance().isBusy() && delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return successResult;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
