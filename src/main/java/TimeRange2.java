/**
 * Model class representing a time span
 */
public class TimeRange2 {
//------------------------------------------------------- properties & fields
	/**
	 * Start offset
	 */
	public long startMillis;
	/**
	 * End offset
	 */
	public long endMillis;
}
