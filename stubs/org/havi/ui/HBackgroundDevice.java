/* Stand-in for the BD-J platform (org.havi.ui): the background plane; its one configuration shows still images. */
package org.havi.ui;

import java.awt.Dimension;

public class HBackgroundDevice extends HScreenDevice {

	private HStillImageBackgroundConfiguration stillImage = new HStillImageBackgroundConfiguration(new Dimension(1920, 1080));
	private HBackgroundConfiguration current = stillImage;

	HBackgroundDevice() {
	}

	public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate template) {
		return stillImage;
	}

	public boolean setBackgroundConfiguration(HBackgroundConfiguration configuration) {
		// Skips HAVi's reservation and validity checks.
		current = configuration;
		return true;
	}
}
