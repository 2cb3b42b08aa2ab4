/**
 * Resets the state of the group on which an event has occured.
 *
 */
public class ResetStateAction extends Behavior{
	
	
	public boolean execute(Event event) {
		((StatefulGroup)event.getSource()).deactivate("NORMAL_STATE");
		EventDispatcher.getDispatcher().flush();
		return successResult;
	}

}
