/* Stand-in for the BD-J platform (org.havi.ui): a device (plane) of the screen; its configuration listeners and reserver. */
package org.havi.ui;

import java.util.Vector;

import org.davic.resources.ResourceClient;
import org.havi.ui.event.HScreenConfigurationListener;

public class HScreenDevice {

	/**
	 * Listeners are kept but never called, unlike HAVi.
	 */
	private Vector listeners = new Vector();
	private ResourceClient reservedBy;

	HScreenDevice() {
	}

	public synchronized void addScreenConfigurationListener(HScreenConfigurationListener listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public synchronized void removeScreenConfigurationListener(HScreenConfigurationListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Nothing else competes for the device, so it is always granted.
	 */
	public synchronized boolean reserveDevice(ResourceClient client) {
		reservedBy = client;
		return true;
	}
}
