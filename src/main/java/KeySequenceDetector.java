import java.util.ArrayList;

/**
 * Collects digit key events into a sequence and posts it as event 1103, either on a target match,
 * on reaching a fixed length, or after a quiet timeout.
 */
public class KeySequenceDetector extends Behavior {

	private long timeoutMs;
	private long delayMs = -1;

	private ArrayList keyEvents = new ArrayList();
	private int[] targetSequence = null;
	private int sequenceLength = -1;

	private KeySequenceListener listener;

	private Event pendingTimeout = null;

	public KeySequenceDetector() {
		EventDispatcher.getInstance().addListenerForEvent(this, 1102);
	}

	public boolean execute(Event event) {
		switch (event.getEventType()) {
			// Event types 48 to 57 are the digit keys; digitOf maps them to 0 to 9 by subtracting
			// 48.
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				keyEvents.add(event);

				if (listener != null)
					listener.onDigits(collectDigits());

				// A target sequence takes precedence over sequenceLength; a mismatch at full
				// length silently discards the input.
				if (targetSequence != null && keyEvents.size() == targetSequence.length) {
					for (int i = 0; i < targetSequence.length; i++) {
						if (targetSequence[i] != digitOf((Event) keyEvents.get(i))) {
							reset();
							return successResult;
						}
					}

					sendImmediate(targetSequence);
					reset();
				} else if (sequenceLength > 0 && keyEvents.size() == sequenceLength) {
					sendImmediate(collectDigits());
					reset();
				} else {
					// Every digit that does not complete a sequence posts another 1102 after
					// timeoutMs; only the latest one posted flushes the digits.
					pendingTimeout = new Event(1102);
					EventDispatcher.getInstance().postEvent(timeoutMs, pendingTimeout);
				}
				break;

			case 1102:
				if (event != pendingTimeout)
					break;
				if (keyEvents.size() > 0) {
					int[] sequence = collectDigits();

					// Se não houver sequência alvo definida, envia a sequência
					if (targetSequence == null)
						sendSequence(sequence, true);

					reset();
				}
				break;

		}
		return successResult;
	}

	private void reset() {
		if (listener != null)
			listener.onReset();

		keyEvents.clear();
	}

	private void sendImmediate(int[] digits) {
		sendSequence(digits, false);
	}

	private void sendSequence(int[] digits, boolean useTimeout) {
		String sequence = new String();
		for (int i = 0; i < digits.length; i++)
			sequence += digits[i];

		Event e = new Event(1103);
		e.initSource(id);
		e.getExtraInfo().put("RC_N_ARR", digits);
		e.getExtraInfo().put("RC_N_STR", sequence);

		// Only sequences sent immediately wait for the configured delay
		if (!useTimeout && delayMs > 0) {
			try {
				Thread.sleep(delayMs);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		EventDispatcher.getInstance().postEvent(e);
	}

	private int[] collectDigits() {
		int[] retValues = new int[keyEvents.size()];
		for (int i = 0; i < retValues.length; i++) {
			retValues[i] = digitOf((Event) keyEvents.get(i));
		}
		return retValues;
	}

	private int digitOf(Event e) {
		return e.getEventType() - 48;
	}

	/**
	 * @return the timeout
	 */
	public long getTimeoutMs() {
		return timeoutMs;
	}

	/**
	 * @param timeoutMs the timeout to set
	 */
	public void setTimeoutMs(long timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	/**
	 * @return the targetSequence
	 */
	public int[] getTargetSequence() {
		return targetSequence;
	}

	/**
	 * @param targetSequence the targetSequence to set
	 */
	public void setTargetSequence(int[] targetSequence) {
		this.targetSequence = targetSequence;
	}

	/**
	 * @param sequenceLength the sequenceLength to set
	 */
	public void setSequenceLength(int sequenceLength) {
		this.sequenceLength = sequenceLength;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(KeySequenceListener listener) {
		this.listener = listener;
	}

	public void setDelayMs(long delayMs) {
		this.delayMs = delayMs;
	}

}
