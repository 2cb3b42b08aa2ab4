/*
 * Turns a held key into repeated events. keyPressed forwards the event at once and queues a record
 * of it. A background thread, started by the constructor, dispatches the same event again once
 * 1000 ms have passed, and then about every 70 ms. keyReleased removes the record, which stops the
 * repeats. The pending list is shared between the key callbacks and that thread, and every access
 * to it holds its lock.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

class KeypressGenerator extends AbstractKeyHandler implements EventSource {

	private ArrayList pending = new ArrayList();

	protected KeypressGenerator() {
		ThreadPool.start(this, "Keypress Generator Key Engine");
	}

	public void run() {
		try {
			for(;;) {
				if(pending.size() <= 0) {
					synchronized(this) {
						// Checked again under the lock that keyPressed notifies on, so a key pressed
						// since the check above is not missed.
						if(pending.size() <= 0)
							wait();
					}

					continue;
				}

				synchronized(pending) {
					ArrayList cloned = new ArrayList(pending);

					for(int i = 0; i < cloned.size(); i++) {
						KeyPressRecord record = (KeyPressRecord) cloned
								.get(i);
						long lapsed;

						// A consumed record has already repeated at least once, so it uses the 70
						// ms interval; a fresh record waits 1000 ms. A key pressed at t=0 repeats
						// near t=1000, then about every 70 ms for as long as it is held.
						if(record.consumed) {
							lapsed = System.currentTimeMillis()
									- record.timestamp - 70L;
						} else {
							lapsed = System.currentTimeMillis()
									- record.timestamp - 1000L;
						}

						if(lapsed >= 0) {
							// Throw event again
							record.consumed = true;
							record.timestamp = System.currentTimeMillis();
							dispatchKeyPressed(record.keyEvent);
						}
					}
				}

				Thread.sleep(70L);
			}
		} catch(InterruptedException e) {
			// an interrupt ends the thread with the original exception
			throw rethrow(e);
		}
	}

	public void keyPressed(KeyEvent event) {
		// In development mode 1, the 0 key also prints the event log before the normal dispatch.
		if(ProjectSettings.getInstance().DevelopmentMode == 1 && event.getKeyCode() == KeyEvent.VK_0) {
			// print out event monitor log
			EventLog.getInstance().logLastEvent();
		}

		dispatchKeyPressed(event); // forward to event dispatcher

		KeyPressRecord record = new KeyPressRecord(this);
		record.keyEvent = event;
		record.timestamp = System.currentTimeMillis();

		synchronized(pending) {
			// Matching uses KeyPressRecord equality, and the removal in keyReleased uses the same
			// test.
			if(!pending.contains(record)) {
				pending.add(record);

				synchronized(this) {
					notify();
				}
			}
		}
	}

	public void keyReleased(KeyEvent event) {
		KeyPressRecord record = new KeyPressRecord(this);
		record.keyEvent = event;

		synchronized(pending) {
			int indexOf = pending.indexOf(record);

			if(indexOf >= 0) {
				record = (KeyPressRecord) pending.remove(indexOf);
			}
		}
	}

	public void keyTyped(KeyEvent event) {
		// Do nothing
	}

	/**
	 * Throws the checked exception unchanged by casting it to an inferred unchecked type; the
	 * return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
