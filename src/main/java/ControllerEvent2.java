import javax.media.Controller;
import javax.media.ControllerEvent;

/**
 * Base of the events PlaybackPlayer sends to its PlayerEventListeners. Being a JMF
 * ControllerEvent, it goes through the same handling as the events of a real player.
 */
public class ControllerEvent2 extends ControllerEvent {

	/**
	 * The controller is this event's source, as for any JMF ControllerEvent.
	 */
	public ControllerEvent2(Controller controller) {
		super(controller);
	}
}
