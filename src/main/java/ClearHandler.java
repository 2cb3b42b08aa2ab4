/**
 * <p>
 * This handler asks the UI manager to clear everything.
 * </p>
 *
 */
public class ClearHandler extends Behavior {

	/**
	 * Always reports success; the outcome of clearAll is not checked.
	 */
	public boolean execute(Event event) {
		
		UiManager.getInstance().clearAll();
		
		return successResult;
	}
}
