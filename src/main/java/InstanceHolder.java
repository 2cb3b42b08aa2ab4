/** Holds a lazily created shared instance. */
public class InstanceHolder {
	private static InstanceHolder instance_;

	/**
	 * @return Single instance
	 */
	public static InstanceHolder getInstance() {
		// Not synchronized, so two threads calling at once may each create an instance.
		if (instance_ != null) {
			return instance_;
		}
		instance_ = new InstanceHolder();
		return instance_;
	}
}
