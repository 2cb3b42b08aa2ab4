/* Stand-in for the BD-J platform (org.dvb.event): delivers the key presses and releases of the AWT windows as
   UserEvents to the listeners registered for those keys. */
package org.dvb.event;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * Turns each AWT key press or release into a UserEvent for every listener whose repository holds
 * that key; unlike DVB, this stub has no removeUserEventListener.
 */
public class EventManager {

	private static EventManager instance;

	private Vector listeners = new Vector();
	private Vector repositories = new Vector();

	protected EventManager() {
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == KeyEvent.KEY_PRESSED || event.getID() == KeyEvent.KEY_RELEASED)
					deliver((KeyEvent) event);
			}
		}, AWTEvent.KEY_EVENT_MASK);
	}

	public static synchronized EventManager getInstance() {
		if (instance == null)
			instance = new EventManager();
		return instance;
	}

	public synchronized void addUserEventListener(UserEventListener listener, UserEventRepository userEvents) {
		listeners.addElement(listener);
		repositories.addElement(userEvents);
	}

	private void deliver(KeyEvent key) {
		Object[] current;
		Object[] wanted;
		synchronized (this) {
			current = listeners.toArray();
			wanted = repositories.toArray();
		}
		for (int i = 0; i < current.length; i++) {
			if (((UserEventRepository) wanted[i]).contains(key.getKeyCode()))
				((UserEventListener) current[i]).userEventReceived(new UserEvent(this, UserEvent.UEF_KEY_EVENT,
						key.getID(), key.getKeyCode(), key.getModifiers(), key.getWhen()));
		}
	}
}
