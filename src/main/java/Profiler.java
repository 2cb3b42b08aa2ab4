/**
 * Simple Profiler class to log timestamps via {@link Log#info}.
 */
public class Profiler {

	/**
	 * Singleton pattern. Lazy initialized via {@link Profiler#getInstance()}
	 */
	private Profiler() {
	}

	private static Profiler instance = null;

	/**
	 * Get profiler as a singleton.
	 * 
	 * @return Profiler
	 */
	public static Profiler getInstance() {
		// Not synchronized; concurrent first calls may create two instances.
		if (instance == null) {
			instance = new Profiler();
		}
		return instance;
	}

	/**
	 * 0 until resetTimer, so the first logElapsed without it logs time since the epoch.
	 */
	private long lastTimeMillis = 0;

	/**
	 * Must be called to start keeping track of time differences
	 */
	public void resetTimer() {
		lastTimeMillis = System.currentTimeMillis();
	}

	/**
	 * Log a timestamp
	 * 
	 * @param additionalInfo
	 *            Info about the operation.
	 */
	public void logElapsed(String additionalInfo) {
		long currentTime = System.currentTimeMillis();
		Log.info(new StringBuffer("PROFILER:").append(additionalInfo).
			append(" TIME:").append(currentTime - lastTimeMillis).append(" milliseconds").toString());
		// Each log measures from the previous log, not from the reset.
		lastTimeMillis = currentTime;
	}
}
