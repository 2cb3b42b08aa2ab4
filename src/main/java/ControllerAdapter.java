import javax.media.Controller;

/**
 * Adapts the ControllerState class with an instance.
 * 
 */
public class ControllerAdapter extends ControllerState {

	/**
	 * Passes every argument straight to ControllerState.
	 */
	public ControllerAdapter(Controller c, int stopEvent, int completionEvent,
			int pauseEvent) {
		super(c, stopEvent, completionEvent, pauseEvent);
	}

}
