/**
 * One queued mouse notification of MouseController: its notification id and the mouse event.
 */
class Slot {
	/**
	 * The notification id.
	 */
	public int index;
	/**
	 * The mouse event of the notification.
	 */
	public Object data;
}
