import javax.media.Controller;
import javax.media.Time;

/**
 * Sent by PlaybackPlayer on the first clock tick of a playlist; the counterpart of the JMF
 * StartEvent, with the media time and time-base time at which the clock started.
 */
public class StartedEvent extends ControllerState {

	private Time mediaTime;
	private Time timeBaseTime;

	/**
	 * The three states go to ControllerState unchanged. The two times are stored as given, without
	 * checks.
	 */
	public StartedEvent(Controller controller, int prevState, int currState, int targetState,
			Time mediaTime, Time timeBaseTime) {
		super(controller, prevState, currState, targetState);
		this.mediaTime = mediaTime;
		this.timeBaseTime = timeBaseTime;
	}

	public Time getMediaTime() {
		return mediaTime;
	}

	public Time getTimeBaseTime() {
		return timeBaseTime;
	}
}
