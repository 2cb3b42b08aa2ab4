/* Stand-in for the BD-J platform (org.havi.ui): the graphics plane, configured at 1920x1080. */
package org.havi.ui;

import java.awt.Dimension;

public class HGraphicsDevice extends HScreenDevice {

	private HScreenConfiguration configuration = new HScreenConfiguration(new Dimension(1920, 1080));

	HGraphicsDevice() {
	}

	public HScreenConfiguration getCurrentConfiguration() {
		return configuration;
	}
}
