/* Stand-in for the BD-J platform (org.havi.ui): the screen, with its graphics and background devices. */
package org.havi.ui;

public class HScreen {

	private static HScreen defaultScreen = new HScreen();

	private HGraphicsDevice graphicsDevice = new HGraphicsDevice();
	private HBackgroundDevice backgroundDevice = new HBackgroundDevice();

	private HScreen() {
	}

	public static HScreen getDefaultHScreen() {
		return defaultScreen;
	}

	public HGraphicsDevice getDefaultHGraphicsDevice() {
		return graphicsDevice;
	}

	public HBackgroundDevice getDefaultHBackgroundDevice() {
		return backgroundDevice;
	}
}
