/* Stand-in for the BD-J platform (org.havi.ui): a component that shows content, with its alignment. */
package org.havi.ui;

import java.awt.Component;

/**
 * Extends Component directly in this stub, unlike HAVi, where HVisible extends HComponent.
 */
public class HVisible extends Component {

	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;
	public static final int VALIGN_CENTER = 4;
	public static final int VALIGN_BOTTOM = 8;

	private int horizontalAlignment = HALIGN_CENTER;
	private int verticalAlignment = VALIGN_CENTER;

	public HVisible() {
	}

	public void setHorizontalAlignment(int halign) {
		horizontalAlignment = halign;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setVerticalAlignment(int valign) {
		verticalAlignment = valign;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}
}
