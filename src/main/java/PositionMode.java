/**
 * This class describes the various positioning modes of a component, such as
 * Absolute, Relative etc.
 */
public class PositionMode {
	/**
	 * Modes are numbered 1 to 5; 0 is not a mode.
	 */
	public static final int RELATIVE = 1;
	public static final int ABSOLUTE = 2;
	public static final int FIXED = 3;
	public static final int FLOATING = 4;
	public static final int STICKY = 5;
}
