/* Stand-in for the BD-J platform (org.dvb.event): the set of keys a UserEventListener registers for. */
package org.dvb.event;

import java.awt.event.KeyEvent;
import java.util.Vector;

public class UserEventRepository {

	private Vector keyCodes = new Vector();

	public UserEventRepository(String name) {
	}

	public synchronized void addKey(int keyCode) {
		Integer code = new Integer(keyCode);
		if (!keyCodes.contains(code))
			keyCodes.addElement(code);
	}

	public void addAllArrowKeys() {
		addKey(KeyEvent.VK_UP);
		addKey(KeyEvent.VK_DOWN);
		addKey(KeyEvent.VK_LEFT);
		addKey(KeyEvent.VK_RIGHT);
	}

	synchronized boolean contains(int keyCode) {
		return keyCodes.contains(new Integer(keyCode));
	}
}
