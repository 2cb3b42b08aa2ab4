import java.awt.Component;
import java.util.ArrayList;
import java.util.Timer;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;

/**
 * Single shared Player reached through getInstance. Media time comes from a PlaybackTimer task,
 * and every state change is announced through dispatchEvent.
 */
public class PlaybackPlayer implements EventListener, Player
{
	static PlaybackPlayer instance;

	private Timer timer;
	private PlaybackTimer mediaClock;

	private ArrayList controllerListeners = new ArrayList();  // list of listeners for events
	final float maxRate = 120;
	final float minRate = -120;
	float rate = 1;
	int state = Controller.Unrealized;

	private Control[] controls = new Control[5];

	public void addController(Controller newController) {
	}

	public Component getControlPanelComponent()	{
		return null;
	}

	public GainControl getGainControl()	{
		return null;
	}

	public Component getVisualComponent()	{
		return null;
	}

	public void removeController(Controller oldController) {
	}

	/**
	 * From any state other than Prefetched this call only prefetches, so a second call is needed
	 * to start the clock. Any earlier timer is cancelled so that only one clock task runs. Ticks
	 * begin after one second and repeat every 50 ms.
	 */
	public void start()	{
		if(getState() != Controller.Prefetched) {
			prefetch();
		}
		else {
			if(timer != null) {
				timer.cancel();
			}

			mediaClock = new PlaybackTimer();
			timer = new Timer();
			timer.scheduleAtFixedRate(mediaClock, 1000, 50);
		}
	}

	public void addControllerListener(ControllerListener listener) {
		controllerListeners.add(listener);
	}

	public void close() {
	}

	public void deallocate() {
	}

	public Control getControl(String arg0) {
		if(arg0 == null || controls == null) {
			return null;
		}

		for(int i = 0; i < controls.length; i++) {
			if(controls[i] != null && arg0.equals(controls[i].getClass().getName())) {
				return controls[i];
			}
		}
		return null;
	}

	public Control[] getControls() {
		return controls;
	}

	public Time getStartLatency() {
		return null;
	}

	public int getState() {
		return state;
	}

	public int getTargetState() {
		return 0;
	}

	/**
	 * Moves straight through Prefetching to Prefetched in one call. Listeners see only the event
	 * for the final transition.
	 */
	public void prefetch() {
		state = Controller.Prefetching;
		state = Controller.Prefetched;
		dispatchEvent(new StatefulController(this, Controller.Prefetching, Controller.Prefetched, 0));
	}

	public void realize() {
		state = Controller.Realizing;
		state = Controller.Realized;
		dispatchEvent(new ControllerAdapter(this, 0, 0, 0));
	}

	public void removeControllerListener(ControllerListener listener) {
		controllerListeners.remove(listener);
	}

	/**
	 * The length of the playlist in playback, from its start to its end time; unknown when the
	 * active disc has no such playlist.
	 */
	public Time getDuration() {
		Playlist2 pl = Project.getInstance().getActiveDisc().getPLByID(PlayerController.getInstance().getPlaylistInPlayback2());
		if(pl == null) {
			return DURATION_UNKNOWN;
		}
		return new NanoTime((double)(pl.EndTime - pl.StartTime));
	}

	/**
	 * Elapsed seconds scaled to nanoseconds, e.g. 1.5 s gives 1500000000. Before the first start
	 * the time is 0.
	 */
	public long getMediaNanoseconds() {
		if(mediaClock == null) {
			return 0;
		}
		return (long)(mediaClock.getElapsed() * Math.pow(10, 9));
	}

	public Time getMediaTime() {
		return new NanoTime(getMediaNanoseconds());
	}

	public float getRate() {
		return rate;
	}

	public Time getStopTime() {
		return null;
	}

	public Time getSyncTime() {
		return null;
	}

	public TimeBase getTimeBase() {
		return null;
	}

	public Time mapToTimeBase(Time arg0) {
		return null;
	}

	/**
	 * While started the position moves at once; otherwise the time is kept for the first tick of
	 * the next start.
	 */
	public void setMediaTime(Time arg0) {
		if(arg0 != null) {
			if(state == Controller.Started) {
				mediaClock.seekTo(arg0.getSeconds());
			}
			else {
				PlaybackTimer.setStartOverride(arg0.getSeconds());
			}
			dispatchEvent(new PlayerControllerEvent(this, arg0));
		}
	}

	/**
	 * The rate is clamped to the range -120 to 120. An event goes out only when the stored rate
	 * changes: setRate(200) from 1 stores 120 and notifies, and a repeat of the same call does
	 * not.
	 */
	public float setRate(float desiredRate)	{
		float newRate = desiredRate;
		if(newRate > maxRate) {
			newRate = maxRate;
		}
		else if(newRate < minRate) {
			newRate = minRate;
		}

		if(rate != newRate) {
			rate = newRate;
			dispatchEvent(new RateEvent(this,rate));
		}
		return rate;
	}

	public void setStopTime(Time arg0) {
	}

	public void setTimeBase(TimeBase arg0) {
	}

	/**
	 * Does nothing until start has created a timer. The cancelled timer stays referenced, and a
	 * later start replaces it.
	 */
	public void stop() {
		if(timer != null) {
			mediaClock.Reset();
			timer.cancel();
			state = Controller.Prefetched;
		}
	}

	public void syncStart(Time arg0) {
	}

	public void setSource(DataSource source) {
	}

	/**
	 * Registering with NotificationController makes receive get event 7000. The first-playback
	 * title jump is best effort, and any exception it throws is ignored.
	 */
	private PlaybackPlayer() {
		controls[0] = new PlayListControl();
		controls[1] = new PlaybackControlImpl();
		controls[2] = new AudioControlImpl();
		controls[3] = new BluraySubtitleControl();
		controls[4] = new BlurayPiPControl();
		NotificationController.getInstance().addListener(this);
		try {
			PlayerController.getInstance().jumpToTitle(PlayTitle.getNumber("first playback"));
		}

		catch(Exception e) {}
	}

	public static PlaybackPlayer getInstance() {
		if(instance == null) {
			instance = new PlaybackPlayer();
		}
		return instance;
	}

	/**
	 * Registered listeners are notified first, then any control that also listens. A
	 * PlayerEventListener gets handlePlayerEvent; one that is only a ControllerListener gets
	 * controllerUpdate.
	 */
	protected void dispatchEvent(ControllerEvent2 event) {
		for(int i = 0; i < controllerListeners.size(); i++) {
			Object listener = controllerListeners.get(i);
			if(listener instanceof PlayerEventListener) {
				((PlayerEventListener)listener).handlePlayerEvent(event);
			} else if(listener instanceof ControllerListener) {
				((ControllerListener)listener).controllerUpdate(event);
			}
		}

		for(int i = 0; i < controls.length; i++) {
			if(controls[i] instanceof PlayerEventListener)
				((PlayerEventListener)controls[i]).handlePlayerEvent(event);
		}
	}

	public int[] listeningOn() {
		return new int[] {7000};
	}

	/**
	 * Event 7000 carries the media time as a Double. The first tick outside Started sends a
	 * StartedEvent with the time relative to the playlist start. Later ticks only check for the
	 * playlist end: with StartTime 10 and EndTime 70, a tick at 70.0 ends playback at 60. At the
	 * end the clock stops before the event goes out, so the next playlist starts a fresh one.
	 */
	public boolean receive(int eventType, Object data) {
		if(eventType == 7000 && (data instanceof Double)) {
			double mediaTime = ((Double)data).doubleValue();
			Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
			if(state != Controller.Started) {
				state = Controller.Started;
				if(pl != null) {
					dispatchEvent(new StartedEvent(this, 0, state, 0, new NanoTime(mediaTime - pl.StartTime), new NanoTime(0L)));
				}
				else {
					dispatchEvent(new StartedEvent(this, 0, state, 0, null, null));
				}
			}
			else {
				if(pl != null && mediaTime >= mediaClock.getEndTime()) {
					state = Controller.Unrealized;
					mediaClock.Reset();
					timer.cancel();
					dispatchEvent(new TimedControllerAdapter(this, 0, 0, 0, new NanoTime(mediaTime - pl.StartTime)));
				}
			}
		}
		return true;
	}
}
