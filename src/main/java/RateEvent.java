import javax.media.Controller;

/**
 * Sent by PlaybackPlayer when its rate changes; the counterpart of the JMF RateChangeEvent.
 */
public class RateEvent extends ControllerEvent2 {

	/**
	 * The rate the sender passed, stored unchanged.
	 */
	private float rate;

	public RateEvent(Controller controller, float rate) {
		super(controller);
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}
}
