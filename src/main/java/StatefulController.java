import javax.media.Controller;

/**
 * This class will be used to hold ControllerState Values
 * 
 */
public class StatefulController extends ControllerState {
	/**
	 * Adds nothing to ControllerState; its type alone distinguishes the event.
	 */
	public StatefulController(Controller controller, int prevState, int currState, int targetState) {
		super(controller, prevState, currState, targetState);
	}
}
