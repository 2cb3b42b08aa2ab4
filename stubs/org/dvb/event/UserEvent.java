/* Stand-in for the BD-J platform (org.dvb.event): a key of the remote control (or keyboard). */
package org.dvb.event;

import java.util.EventObject;

public class UserEvent extends EventObject {

	public static final int UEF_KEY_EVENT = 1;

	private int type;
	private int code;

	/**
	 * Drops family, modifiers and when, which the platform's UserEvent keeps.
	 */
	public UserEvent(Object source, int family, int type, int code, int modifiers, long when) {
		super(source);
		this.type = type;
		this.code = code;
	}

	/** KeyEvent.KEY_PRESSED or KeyEvent.KEY_RELEASED. */
	public int getType() {
		return type;
	}

	/** The key code. */
	public int getCode() {
		return code;
	}
}
