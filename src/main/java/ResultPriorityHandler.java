/**
 * Behavior that hides widgets through the script manager and returns successResult.
 */
public class ResultPriorityHandler extends Behavior
{
	public boolean execute(Event event)
	{		
		WidgetScriptManager.hideWidgets();
		return successResult;
	}
}
