/* Stand-in for the BD-J platform (org.havi.ui): a configuration of the background plane, holding its colour. */
package org.havi.ui;

import java.awt.Color;
import java.awt.Dimension;

public class HBackgroundConfiguration extends HScreenConfiguration {

	private Color color = Color.black;

	HBackgroundConfiguration(Dimension pixelResolution) {
		super(pixelResolution);
	}

	public void setColor(Color color) {
		// Only stored here; HAVi paints it.
		this.color = color;
	}
}
