import javax.media.Controller;
import javax.media.Time;

/**
 * Adapts the TimedController class with an instance.
 * 
 */
public class TimedControllerAdapter extends TimedController {

	/**
	 * Passes every argument, including the timeout, straight to TimedController.
	 */
	public TimedControllerAdapter(Controller c, int stopEvent,
			int completionEvent, int pauseEvent, Time timeOut) {
		super(c, stopEvent, completionEvent, pauseEvent, timeOut);
	}

}
