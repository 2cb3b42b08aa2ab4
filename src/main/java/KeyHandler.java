import java.awt.event.KeyEvent;

/**
 * Handles key event via the "dispatchKeyPressed" subscriber.
 * 
 */
class KeyHandler extends AbstractKeyHandler {
	/**
	 * When key 'Z' is pressed, it toggles the "Debug Overlay"; in development
	 * mode 1, key '0' logs the last event.
	 * 
	 * @param e
	 *            the KeyEvent
	 */
	public void keyPressed(KeyEvent e) {

		// The Z key toggles the overlay in every mode.
		if(e.getKeyCode()==KeyEvent.VK_Z) {
			DebugTools.getInstance().toggleOverlay();
		}
		
		// The development mode is read on every key press, so changes to it take effect right
		// away.
		final boolean showEventLogOnDevMode = (ProjectSettings.getInstance().DevelopmentMode == 1);
		
		if(showEventLogOnDevMode && 
				e.getKeyCode()==KeyEvent.VK_0) {
			EventLog.getInstance().logLastEvent();
		}
		
		// The key press is always dispatched, even after one of the debug keys.
		dispatchKeyPressed(e);
	}

	/**
	 * when receiving a keyReleased, simply passes the event on as "key
	 * released".
	 * 
	 * @param e
	 *            the KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		dispatchKeyReleased(e);
	}

	/*
	 * Unimplemented method from interface.
	 * 
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
		// does not receive anything
	}
}
