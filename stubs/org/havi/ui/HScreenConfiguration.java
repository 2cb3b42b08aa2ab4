/* Stand-in for the BD-J platform (org.havi.ui): a configuration of a screen device, with its resolution. */
package org.havi.ui;

import java.awt.Dimension;

public class HScreenConfiguration {

	private Dimension pixelResolution;

	HScreenConfiguration(Dimension pixelResolution) {
		this.pixelResolution = pixelResolution;
	}

	public Dimension getPixelResolution() {
		return new Dimension(pixelResolution);
	}
}
