/**
 * Outcome of downloading or enabling trailer clips: enabled when it worked, pending when it
 * failed, with the reason in selectedIndex (an ErrorText code). Neither flag set means the clip
 * file is not there yet.
 */
public class SelectionState
{
	public boolean enabled = false;

	public boolean pending = false;

	/**
	 * Only meaningful when pending is true.
	 */
	public int selectedIndex = 0;
}
