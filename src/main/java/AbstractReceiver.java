/**
 * An Abstract Receiver class.  An Receiver implementation  must
 * implement the <I>dispatchMessage</I> () method.
 */
public abstract class AbstractReceiver implements EventListener {

	/* an alias for dispatchMessage with the default priority */
	public boolean receive (int eventCode, Object eventData) {
		// Returning false or true is up to dispatchMessage. This method only supplies
		// Priority.DEFAULT.
		return dispatchMessage(eventCode, eventData, Priority.DEFAULT);
	}

    public abstract boolean dispatchMessage(int badge, Object data,
			int priority);

	/**
	 * The event codes this receiver wants delivered.
	 */
	public abstract int[] listeningOn();


}
