import javax.media.ControllerEvent;

/**
 * Empty implementation of the {@link javax.media.ControllerListener} interface.
 * @see javax.media.ControllerEvent
 *
 */
class EmptyControllerListener implements PlayerEventListener {
	/**
	 * Internal reference to the owner.
	 */
	final UiManager owner;

	/**
	 * Creates a new instance of the listener.
	 * @param uimgr the reference to the owner.
	 */
	private EmptyControllerListener(UiManager uimgr) {
		// The constructor is private, so only this class can create instances.
		owner = uimgr;
	}

	/**
	 * Both callbacks ignore their events on purpose.
	 */
	public void handlePlayerEvent(ControllerEvent2 event) {
	}

	public void controllerUpdate(ControllerEvent event) {
	}
}
