/**
 * Integer flag constants: zero for none, plus the distinct bit values 1, 2 and 4, which can be
 * OR-ed together.
 */
public class Flags {
	
	public static final int FLAG_NONE = 0;
	
	public static final int FLAG_ONE = 1;
	
	public static final int FLAG_TWO = 2;
	
	public static final int FLAG_FOUR = 4;

}
