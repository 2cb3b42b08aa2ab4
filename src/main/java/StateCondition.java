/**
 * Accepts exactly when the project controller's busy flag equals the configured state; the data
 * argument is ignored.
 */
public class StateCondition implements Condition
{
	private boolean state = true;
	
	public StateCondition(boolean state)
	{
		this.state = state;
	}

	@Override
	public boolean accepts(Object data) {
		
		if((state == true && ProjectController.getInstance().isBusy()) || 
				(state == false && !ProjectController.getInstance().isBusy()))
			return true;
		else
			return false;
	}

}
