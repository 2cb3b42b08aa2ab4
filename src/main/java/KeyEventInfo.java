/*
 * Holds a key event and its code for an owning KeyHandler.
 */
import java.awt.event.KeyEvent;

class KeyEventInfo
{
	public KeyEvent keyEvent;

	public int keyCode;


	final KeyHandler owner;

		private KeyEventInfo(KeyHandler owner)
		{
			this.owner = owner;
		}
}
