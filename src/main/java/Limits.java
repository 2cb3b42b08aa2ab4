/**
 * Defines a set of limits.
 */
public class Limits {

	/**
	 * The limit
	 */
	public static final int LIMIT = 100000;
}
