/**
 * Delivers a PulseAction's pending events once its time is up, polling in 100 ms steps. Each pass
 * holds the EventDispatcher lock, the same lock stop takes. A pass ends the loop when stop was
 * requested or elapsed reaches the period. If the host's screen is visible at that point, it
 * dispatches every pending event, then hides, removes and repaints the screen. It then clears the
 * host's pulser and returns. Otherwise it adds 100 ms to elapsed and sleeps outside the lock,
 * rethrowing an interrupt unchecked.
 */
class PollingTask implements EventSource {

	private boolean stopRequested;

	private PollingTask(PulseAction pulseAction) {
		this.host = pulseAction;
		stopRequested = false;
	}

	PollingTask(PulseAction pulseAction, PollingTask unused) {
		this(pulseAction);
	}

	final PulseAction host;


	public void run() {
		do {
			synchronized (EventDispatcher.getInstance()) {
				if (stopRequested || PulseAction.elapsedOf(this.host) >= PulseAction.periodOf(this.host)) {
					if (PulseAction.screenOf(this.host).isVisible()) {
						// Send events
						Event e;
						for (int i = 0; i < PulseAction.pendingEventsOf(this.host).size(); i++) {
							e = (Event) PulseAction.pendingEventsOf(this.host).get(i);
							EventDispatcher.getInstance().dispatch(PulseAction.selfOf(this.host), e);
						}
						PulseAction.screenOf(this.host).setVisible(false);
						SceneManager.getInstance().removeComponent(PulseAction.screenOf(this.host));
						SceneManager.getInstance().repaint();
					}
					PulseAction.setPulser(this.host, null);
					return;
				}
				PulseAction.setElapsed(this.host, PulseAction.elapsedOf(this.host) + 100L);
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				throw sneakyThrow(e);
			}
		} while (true);
	}


	public void stop() {
		synchronized (EventDispatcher.getInstance()) {
			this.stopRequested = true;
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
