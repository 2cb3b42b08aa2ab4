/* Stand-in for the BD-J platform (org.havi.ui.event): the keys of the remote control; the colour keys are red, green, yellow, blue. */
package org.havi.ui.event;

import java.awt.Color;

public class HRcCapabilities {

	private static final Color[] COLORED_KEYS = { Color.red, Color.green, Color.yellow, Color.blue };

	/**
	 * The representation of the colour keys 403 to 406; null for any other key.
	 */
	public static HEventRepresentation getRepresentation(int keyCode) {
		if (keyCode >= 403 && keyCode < 403 + COLORED_KEYS.length)
			return new HEventRepresentation(COLORED_KEYS[keyCode - 403]);
		return null;
	}
}
