/* Stand-in for the BD-J platform (org.havi.ui.event): how the remote control shows a key (its colour). */
package org.havi.ui.event;

import java.awt.Color;

public class HEventRepresentation {

	private Color color;

	HEventRepresentation(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
