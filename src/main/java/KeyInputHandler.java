/*
 * Stores each pressed or released key code in lastKeyCode, and sends only presses through
 * NotificationController.
 */
import java.awt.event.KeyEvent;

public class KeyInputHandler extends KeyRepeatHandler
{
	public void onKeyPressed(KeyEvent event)	{
		lastKeyCode = event.getKeyCode(); 
	    NotificationController.getInstance().send(lastKeyCode, null);
	}
	
	public void onKeyReleased(KeyEvent event) {
		lastKeyCode = event.getKeyCode(); 
	}
}
