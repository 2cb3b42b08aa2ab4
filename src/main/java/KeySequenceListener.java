/**
 * Told by KeySequenceDetector about the digits entered so far and when the entry starts over.
 */
public interface KeySequenceListener {
	/**
	 * Gets all the digits entered so far, not only the newest one.
	 */
	public void onDigits(int[] digits);

	public void onReset();
}
