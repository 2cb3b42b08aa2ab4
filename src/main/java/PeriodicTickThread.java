import java.util.Calendar;

/**
 * Sends an event once, then again after an initial delay and
 * repeatedly at a fixed interval until stopped.
 */
public class PeriodicTickThread extends Thread {

	private volatile boolean running = true;
	private KeyRepeatHandler timeListener;
	private int eventId;
	private volatile boolean started;
	private static final int DELAY_TYPE_1_MS = 20;
	private static final int DELAY_TYPE_16_MS = 20;
	private static final int DELAY_TYPE_256_MS = 20;
	private static final int MONO_INITIAL_DELAY_MS = 300;
	private static final int INITIAL_DELAY_MS = 1000;
	private static int tickIntervalMs;  //delay between events
	private static int initialDelayMs;
	static {
		if (PlayerState.mode  == 1) {
			tickIntervalMs = DELAY_TYPE_1_MS;
		} else if (PlayerState.mode  ==  16) {
			tickIntervalMs = DELAY_TYPE_16_MS;
		} else if (PlayerState.mode  == 256) {
			tickIntervalMs = DELAY_TYPE_256_MS;
		} else {
			tickIntervalMs = DELAY_TYPE_256_MS;
		}
		
		if (PlayerState.mode  == 1) {
			initialDelayMs = MONO_INITIAL_DELAY_MS;
		} else {
			initialDelayMs = INITIAL_DELAY_MS;
		}
	}

	/**
	 * Create the thread - call start() to start it
	 * 
	 * @param xl
	 *            handler whose last key time is updated on each tick
	 */
	protected PeriodicTickThread(KeyRepeatHandler xl, int eventID) {
		timeListener = xl;
		eventId = eventID;
		started = false;
	}
	
	public void run() {
		// wait releases this monitor, which lets requestStop get in and notify. A stop request
		// made during a send blocks until the next wait.
		synchronized (this) {
			long ms = System.currentTimeMillis();
			NotificationController.getInstance().send(eventId, null);

			long ms2 = System.currentTimeMillis();
			// Time spent on the first send is taken off the initial delay. If the send takes 120
			// of 1000 ms, the wait is 880. The floor of 1 avoids wait(0), which waits until
			// notified.
			long delayTime = (((long) initialDelayMs) - (ms2 - ms));
			try {
				this.wait(Math.max(1, delayTime )); // Initial delay between first and second event.
			} catch (InterruptedException e1) {
				Log.logError(e1.toString());
			}
			// This is set after the initial delay even when the wait was interrupted. Interrupts
			// are only logged, so only requestStop ends the loop.
			started = true;
			while (running) {
				NotificationController.getInstance().send(eventId, null);
				timeListener.setLastKeyTime(Calendar.getInstance().getTime()
						.getTime());
				try {
					this.wait(tickIntervalMs);
				} catch (InterruptedException e1) {
					Log.logError(e1.toString());
				}
			}
		}
	}

	public synchronized void requestStop() {
		running = false;
		// Wakes the current wait so the loop checks running at once instead of after a full
		// interval.
		notify();
	}

	public boolean isStarted() {
		return started;
	}
}
