/**
 * A listener on the NotificationController bus.
 */
public interface EventListener {

    /**
     * The notification ids NotificationController.addListener registers this listener for.
     */
    public int[] listeningOn();

    /**
     * Receives one notification. Returning false stops the delivery to the listeners after this
     * one.
     */
    public boolean receive(int id, Object data);

}
