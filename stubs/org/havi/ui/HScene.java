/* Stand-in for the BD-J platform (org.havi.ui): the top-level AWT container of an xlet. */
package org.havi.ui;

import java.awt.Container;

public class HScene extends Container {

	protected HScene() {
	}
}
