/*
 * Carries a controller's previous, current and target state as an event built on ControllerEvent2;
 * the constructor sets all three and the getters only read them.
 */
import javax.media.Controller;

/**
 * This class will be used to hold ControllerState Values
 * 
 */
public class ControllerState extends ControllerEvent2 {
	protected int currentState;
	protected int previousState;
	protected int targetState;

	public int getCurrentState() {
		return this.currentState;
	}

	public int getPreviousState() {
		return this.previousState;
	}

	public int getTargetState() {
		return this.targetState;
	}

	/**
	 * Arguments come as previous, current, target.
	 */
	public ControllerState(Controller controller, int prevState, int currState, int targetState) {
		super(controller);
		this.currentState = currState;
		this.previousState = prevState;
		this.targetState = targetState;
	}
}
