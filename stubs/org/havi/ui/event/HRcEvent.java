/* Stand-in for the BD-J platform (org.havi.ui.event): a key event of the remote control, with its key codes. */
package org.havi.ui.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class HRcEvent extends KeyEvent {

	public static final int VK_REWIND = 412;
	public static final int VK_STOP = 413;
	public static final int VK_PLAY = 415;
	public static final int VK_FAST_FWD = 417;

	public HRcEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar) {
		super(source, id, when, modifiers, keyCode, keyChar);
	}
}
