/**
 * Adds 100 to host.elapsed per 100 ms tick until duration is reached or stop() is called. If the
 * menu is still visible, it then dispatches the host's events to target and hides and removes the
 * menu.
 */
class PollingTask implements EventSource {

	private boolean stopRequested;

	private PollingTask(PulseAction pulseAction) {
		this.host = pulseAction;
		stopRequested = false;
	}

	final PulseAction host;


	public void run() {
		do {
			// Holds the same lock as stop(), so the flag and elapsed are read consistently.
			synchronized (EventDispatcher.getInstance()) {
				if (stopRequested || this.host.elapsed >= this.host.duration) {
					if (this.host.menu.isVisible()) {
						// Send events
						Event e;
						for (int i = 0; i < this.host.events.size(); i++) {
							e = (Event) this.host.events.get(i);
							EventDispatcher.getInstance().dispatch(this.host.target, e);
						}
						this.host.menu.setVisible(false);
						ScreenManager.getInstance().removeComponent(this.host.menu);
						ScreenManager.getInstance().repaint();
					}
					// Cleared on every exit path.
					this.host.thread = null;
					return;
				}
				this.host.elapsed += 100L;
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
