/* Stand-in for the BD-J platform (org.havi.ui): what a background configuration is asked to offer. */
package org.havi.ui;

public class HBackgroundConfigTemplate {

	public HBackgroundConfigTemplate() {
	}

	/**
	 * The one configuration of the background device offers a still image, which is all that is
	 * asked for, so preferences need not be kept.
	 */
	public void setPreference(int preference, int priority) {
	}
}
