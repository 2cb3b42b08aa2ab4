/* Stand-in for the BD-J platform (org.havi.ui.event): the configuration of a screen device has changed. */
package org.havi.ui.event;

import java.util.EventObject;

public class HScreenConfigurationEvent extends EventObject {

	public HScreenConfigurationEvent(Object source) {
		super(source);
	}
}
