/*
 * Turns key presses into per-key repeat threads. onKeyPressed starts one PeriodicTickThread for
 * the key code, unless the handler is inactive or suppressing repeats; in that case it sends the
 * code straight to NotificationController. onKeyReleased stops and joins that thread. One shared
 * instance is held in a static field, which is filled by getInstance, createInstance or the
 * three-argument constructor. isRepeating is true while the key's thread has started, and under
 * suppression it is true whenever a key was pressed within the last second.
 */
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Hashtable;

public class KeyRepeatHandler {

	private boolean enabled;
	private boolean active;
	private boolean repeatMode;
	/**
	 * Maps Integer key codes to their repeat thread, with at most one entry per key, removed once
	 * that thread is stopped.
	 */
	private Hashtable repeatThreads = new Hashtable();

	private static KeyRepeatHandler instance;

	/**
	 * Volatile because the pressing thread writes it and isRepeating reads it.
	 */
	protected volatile long lastKeyTime;
	protected int lastKeyCode;

	private final static int REPEAT_WINDOW_MS = 1000;

	protected KeyRepeatHandler() {}

	protected KeyRepeatHandler(boolean enabled, boolean active, boolean repeatMode) {
		this.enabled = enabled;
		this.active = active;
		this.repeatMode = repeatMode;
		// Unlike the factory methods, this constructor replaces any existing shared instance.
		instance = this;
	}

	public static KeyRepeatHandler getInstance() {
		if (instance == null)
			instance = new KeyRepeatHandler();
		return instance;
	}

	public static KeyRepeatHandler createInstance(boolean enabled, boolean active, boolean repeatMode) {
		if (instance == null)
			instance = new KeyRepeatHandler(enabled, active, repeatMode);
		return instance;
	}

	public void onKeyPressed(KeyEvent e) {
		lastKeyCode = e.getKeyCode();

		if (!isInactive() && !shouldSuppress())
			startRepeat(lastKeyCode);
		else
			NotificationController.getInstance().send(lastKeyCode, null);

		// Stamped after dispatching, so the one-second window in isRepeating counts from the end
		// of the press handling.
		lastKeyTime = Calendar.getInstance().getTime().getTime();
	}

	public void onKeyReleased(KeyEvent e) {
		stopRepeat(e.getKeyCode());
	}

	protected synchronized void startRepeat(int key) {
		Integer keyObj = new Integer(key);
		// A repeated press of a held key keeps the existing thread rather than starting another.
		if (!repeatThreads.containsKey(keyObj)) {
			Thread repeatThread = new PeriodicTickThread(this, key);
			repeatThreads.put(keyObj, repeatThread);
			repeatThread.setPriority(Thread.MAX_PRIORITY - 2);
			repeatThread.start();
		}
	}

	protected synchronized void stopRepeat(int key) {
		Integer keyObj = new Integer(key);
		if (repeatThreads.containsKey(keyObj)) {
			PeriodicTickThread repeatThread = (PeriodicTickThread) repeatThreads.get(keyObj);
			repeatThread.requestStop();
			try {
				// Blocks while still holding the handler lock until the thread ends, so the entry
				// is removed only for a finished thread.
				repeatThread.join();
			} catch (InterruptedException e) {
				Log.error(e.toString());
			}
			repeatThreads.remove(keyObj);
		}
	}

	public synchronized boolean isRepeating(int key) {
		if (instance == null)
			return false;

		// Verifica primeiro se a repetição deve ser suprimida por alguma condição
		if (shouldSuppress()) {
			// Já que há suressão de repetição e outra tecla (que não é repetida) foi pressionada recentemente
			// assume que a tecla está repetindo indevidamente, independente das threads de repetição
			if (Calendar.getInstance().getTime().getTime() - lastKeyTime < REPEAT_WINDOW_MS)
				return true;
		}

		// Checagem das threads de repetição da tecla
		Integer keyObj = new Integer(key);
		if (repeatThreads.containsKey(keyObj))
			return ((PeriodicTickThread) repeatThreads.get(keyObj)).isStarted();

		return false;
	}

	public void setLastKeyTime(long lastKeyTime) {
		this.lastKeyTime = lastKeyTime;
	}

	/**
	 * @return true if the handler is not active
	 */
	protected boolean isInactive() {
		return !active;
	}

	protected boolean shouldSuppress() {
		// Suppression holds only when the handler is active and in repeat mode but not enabled.
		if (active && repeatMode && !enabled)
			return true;

		return false;
	}
}
