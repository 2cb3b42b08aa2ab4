/*
 * Adds a callback for ControllerEvent2 events to the JMF controller listener.
 */
import javax.media.ControllerListener;

public interface PlayerEventListener extends ControllerListener {
	public void handlePlayerEvent(ControllerEvent2 evt);
}
