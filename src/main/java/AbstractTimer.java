import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Defines the basic properties and functionality of a Timer.
 */
public abstract class AbstractTimer implements Identifiable, PlaybackControl2 {

	/**
	 * Instances counter
	 */
	protected static int instanceCount = 0;

	/**
	 * Stores the reference to all the conditions (FrameUpdater) that must be met
	 * for the timer to be ready to trigger its repeaters
	 */
	protected ArrayList conditions;

	/**
	 * Stores the child timers that receive the event when this timer elapses.
	 */
	protected ArrayList children;

	/**
	 * Determines if the controller busy state is cleared while the timer runs
	 * and restored when it triggers.
	 */
	private boolean muteAudio = false;

	/**
	 * Registers the instant this timer started to be updated
	 */
	protected long startTime;

	/**
	 * Registers the elapsed duration of this stopwatch
	 */
	protected long elapsed;

	/**
	 * The minimum amount of time on which this timer must not trigger its
	 * conditions
	 */
	protected long minElapsed = 0;

	/**
	 * Determines if this is the first run of this timer's update method
	 */
	protected boolean firstRun = true;

	/**
	 * Determines if the timer is paused
	 */
	protected boolean paused = false;

	/**
	 * Determines if the timer can be updated
	 */
	protected boolean active = true;

	/**
	 * Determines if the timer conditions can be validated if they are already
	 * validated.
	 */
	protected boolean repeatable = true;

	/**
	 * Holds the controller busy state saved when the timer first ran, restored
	 * when it triggers.
	 */
	private boolean savedAudioState = false;

	private Identification id;

	private HashMap extraInfo;
	
	/**
	 * Must return the actual system time
	 * 
	 * @return The time in milliseconds or -1 if the time could not be
	 *         determined
	 */
	protected abstract long getCurrentTime();

	/**
	 * Default constructor
	 */
	protected AbstractTimer() {
		instanceCount++;
		elapsed = 0;
		conditions = new ArrayList();
		children = new ArrayList();
		id = new Identification("Timer" + instanceCount);
		id.addGroup("TIMER_GROUP");
		extraInfo = new HashMap();
	}

	/**
	 * Called every clock to update this timer. The timer elapsed time is
	 * increased and the conditions checked. If all conditions are met, events
	 * are propagated to the timer's children
	 * 
	 * @param force
	 *            Determines if this tick must exceed all minElapsed time or
	 *            condition evaluation on which false would be returned
	 */
	public boolean tick(boolean force) {
		/* If the timer is not supposed to run, return false */
		if (!force && !active)
			return false;

		// A time of -1 means the clock is unavailable, so an unforced tick skips.
		long now = getCurrentTime();

		if (!force && now == -1)
			return false;

		// The start time is taken on the first tick that gets past the checks above, not at
		// construction.
		if (firstRun) {
			if (muteAudio) {
				// Saves the busy state so it can be restored when the timer triggers.
				savedAudioState = ProjectController.getInstance().isBusy();
				ProjectController.getInstance().setBusy(false);
			}

			startTime = now;
			firstRun = false;
		}

		elapsed = now - startTime;

		// The minimum elapsed wait only applies while the controller is not busy.
		if (!force && elapsed < minElapsed && !ProjectController.getInstance().isBusy())
			return false;

		boolean result = true;

		if (force)
			while(!(result = checkConditions(true)));
		else
			result = checkConditions(false);
		

		if (result) {
			Event event = new Event();
			event.setEventType(1003);
			event.setExtraInfo(extraInfo);

			// Children were deactivated by attachTo and are reactivated by this 1003 event.
			for (int i = 0; i < children.size(); i++) {
				AbstractTimer timer = (AbstractTimer) children.get(i);
				timer.execute(event);
			}

			if (muteAudio) {
				ProjectController.getInstance().setBusy(savedAudioState);
			}
			
			// The event is dispatched globally only while the animation thread is disabled.
			if(!AnimationThread.getInstance().isEnabled())
				EventDispatcher.getInstance().postEvent(event, this);
		}
		
		return result;
	}

	/**
	 * Updates this timer without forcing it. After all conditions return
	 * 3 - triggered - the children events are sent
	 */
	public boolean update() {
		return tick(false);
	}

	/**
	 * Evaluates all the timer conditions
	 * 
	 * @return true when all the conditions are fully satisfied, false otherwise
	 */
	private boolean checkConditions(boolean force) {
		boolean result = true;

		for (int i = 0; i < conditions.size(); i++) {
			FrameUpdater current = (FrameUpdater) conditions.get(i);
			// Conditions see time measured from minElapsed, not from the start.
			long temp = elapsed - minElapsed;
			int conditionResult = current.update(temp);
			// Forcing evaluates again with the largest int value, overriding the first result.
			if(force)
				 conditionResult = current.update(2147483647L);
			
			if (conditionResult != 3)
				result = false;
		}

		return result;
	}

	/**
	 * Adds a condition to this timer
	 * 
	 * @param condition
	 *            The condition
	 */
	public void addCondition(FrameUpdater condition) {
		conditions.add(condition);
	}

	public void addInterpolator(FrameUpdater condition) {
		addCondition(condition);
	}

	public void addTask(FrameUpdater condition) {
		addCondition(condition);
	}

	public void setAnimation(FrameUpdater condition) {
		addCondition(condition);
	}

	public void addAllConditions(List conditions){
		this.conditions.addAll(conditions);
	}
	
	public HashMap getExtraInfo() {
		return extraInfo;
	}
	
	/**
	 * @return The Identification object for this timer
	 */
	public Identification getIdentification() {
		return id;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public int getPriority() {
		return 0;
	}

	public int getPriorityFor(Event event) {
		return 0;
	}

	public boolean checkConditions(Object o) {
		return true;
	}

	public void addCondition(Condition condition) {}

	public boolean execute(Event e) {
		if (e.getEventType() == 1003)
			active = true;

		return true;
	}

	public void setPriority(int priority) {}

	public void setPriorityFor(Event event, int priority) {}

	/** 
	 * Inactivate this timer and add it as a child to given parent
	 */
	public void attachTo(AbstractTimer parent) {
		this.active = false;
		parent.addChild(this);
	}

	public void setMinElapsed(long minElapsed) {
		this.minElapsed = minElapsed;
	}

	/**
	 * @return the paused
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused
	 *            the paused to set
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * The name ControllerManager uses for setPaused.
	 */
	public void setEnabled(boolean paused) {
		setPaused(paused);
	}

	private void addChild(AbstractTimer timer) {
		children.add(timer);
	}

	public String toString() {
		return id.getID();
	}

	public void setMuteAudio(boolean muteAudio){
		this.muteAudio = muteAudio;
	}
}
