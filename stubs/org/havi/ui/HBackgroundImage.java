/* Stand-in for the BD-J platform (org.havi.ui): an image (file) for the background plane. */
package org.havi.ui;

public class HBackgroundImage {

	private String filename;

	public HBackgroundImage(String filename) {
		this.filename = filename;
	}
}
