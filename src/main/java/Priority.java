/**
 * Values for the last argument of AbstractReceiver.dispatchMessage.
 */
public final class Priority {

    /**
     * Used by AbstractReceiver.receive, that is by a plain NotificationController.send.
     */
    public static final int DEFAULT = 0;

    /**
     * No instances; the class only holds constants.
     */
    private Priority() {
    }
}
