/**
 * One registration in EventDispatcher: the behaviour (context) registered for the event, and the
 * condition (listener) that must pass for it to run. count is the only field that can change
 * after construction.
 */
public class ActionContext2 {

	private PlaybackControl2 source;
	private Identifiable context;
	private Condition listener;
	private int count = 0;
	private String label;
	private Event event;

	public Event getEvent() {
		return event;
	}

	public ActionContext2(Identifiable context, PlaybackControl2 source,
			Condition listener, int count, String label, Event event) {
		this.context = context;
		this.source = source;
		this.listener = listener;
		this.count = count;
		this.label = label;
		this.event = event;
	}

	public Identifiable getContext() {
		return context;
	}

	public Condition getListener() {
		return listener;
	}

	public PlaybackControl2 getSource() {
		return source;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

}
