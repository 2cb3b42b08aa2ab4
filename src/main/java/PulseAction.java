/*
 * Shows a screen when execute is triggered and hides it again when one of the registered pending
 * events arrives. The first trigger adds the screen to the scene, makes it visible, subscribes
 * this action to each pending event and starts a PollingTask pulser on the thread pool. Later
 * triggers while the screen is visible only reset elapsed to zero. The package-level static
 * accessors let other classes read period, screen, pending events and elapsed, set elapsed and
 * replace the pulser. All of execute's work holds the lock on self.
 */
import java.util.ArrayList;

// One pulser for the set of events.
public class PulseAction extends Behavior 
{
	private StatefulGroup screen;
	private long period;
	private long elapsed;
	private PollingTask pulser;
	private ArrayList pendingEvents;
	private PulseAction self;
	private boolean consumed = true;

	public PulseAction(StatefulGroup screen, long period) 
	{
		this.screen = screen;
		// The screen starts hidden, so the first trigger that is not a pending event opens it.
		this.screen.setVisible(false);
		this.period = period;
		this.self = this;
		this.pendingEvents = new ArrayList();
	}

	@Override
	public boolean execute(Event event) 
	{
		synchronized (self) 
		{
			// A pending event closes the screen only while it is showing. Either way execute
			// returns consumed rather than successResult.
			if (pendingEvents.contains(event)) 
			{
				if (screen.isVisible()) 
				{
					for (int i = 0; i < pendingEvents.size(); i++) 
					{
						Event e = (Event) pendingEvents.get(i);
						EventDispatcher.getInstance().removeListener(self, e);
					}
					screen.setVisible(false);
					SceneManager.getInstance().removeScreen(screen);
					EventDispatcher.getInstance().flush();
					stop();
				}

				return consumed;
			}

			if (!screen.isVisible()) 
			{
				elapsed = 0;
				SceneManager.getInstance().addScreen(screen);
				screen.setVisible(true);
				// listen for the pending events.
				for (int i = 0; i < pendingEvents.size(); i++) 
				{
					Event e = (Event) pendingEvents.get(i);
					EventDispatcher.getInstance().addListener(this, e, null);
				}
				EventDispatcher.getInstance().flush();

				// At most one pulser runs at a time; stop clears the field, so the next opening
				// starts a fresh one.
				if (pulser == null) 
				{
					pulser = new PollingTask(this, null);
					ThreadPool.start(pulser, "Time Pulser");
				}
			} 
			else {
				// reset timer.
				this.elapsed = 0;
			}
		}
		
		return successResult;
	}

	/**
	 * Call to stop the pulser.
	 */
	public void stop() 
	{
		if (pulser != null) 
		{
			pulser.stop();
			pulser = null;
		}
	}

	public void addEvent(int type) 
	{
		this.pendingEvents.add(new Event(type));
	}

	public void addEvent(Event evt) 
	{
		this.pendingEvents.add(evt);
	}

	public void setConsumed(boolean consumed) 
	{
		this.consumed = consumed;
	}

	static long elapsedOf(PulseAction action)
	{
		return action.elapsed;
	}

	static long periodOf(PulseAction action)
	{
		return action.period;
	}

	static StatefulGroup screenOf(PulseAction action)
	{
		return action.screen;
	}

	static ArrayList pendingEventsOf(PulseAction action)
	{
		return action.pendingEvents;
	}

	static PulseAction selfOf(PulseAction action)
	{
		return action.self;
	}

	static void setPulser(PulseAction action, PollingTask pulser)
	{
		action.pulser = pulser;
	}

	static void setElapsed(PulseAction action, long elapsed)
	{
		action.elapsed = elapsed;
	}
}
