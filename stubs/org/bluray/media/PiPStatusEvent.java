/* Stand-in for the BD-J platform (org.bluray.media): the picture-in-picture video has become available or unavailable. */
package org.bluray.media;

import java.util.EventObject;

public class PiPStatusEvent extends EventObject {

	private boolean available;

	public PiPStatusEvent(Object source, boolean available) {
		super(source);
		this.available = available;
	}

	public boolean isPiPAvailable() {
		return available;
	}
}
