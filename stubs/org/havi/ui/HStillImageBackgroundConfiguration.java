/* Stand-in for the BD-J platform (org.havi.ui): a background configuration that can show a still image; holds the image shown. */
package org.havi.ui;

import java.awt.Dimension;

public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {

	private HBackgroundImage image;

	HStillImageBackgroundConfiguration(Dimension pixelResolution) {
		super(pixelResolution);
	}

	public void displayImage(HBackgroundImage image) {
		// Stored, not shown, unlike HAVi.
		this.image = image;
	}
}
