/**
 * These are bit values combined with OR. ItemBinding tests them as literal shifts, so the two must
 * stay in sync.
 */
public class StyleFlags {
	public static final int MODE_PARALLEL = 1; //Animate only the current strobe through all frames
	public static final int MODE_SEQUENTIAL = 1<<1; //Animate the strobes one after another
	public static final int INCREMENT_START = 1<<2; //Increment the active strobe counter compared to the base
	public static final int REVERSE_SEQUENCE = 1<<3; //Limit the sequence to a span starting at the current strobe
	public static final int FORWARD_SEQUENCE = 1<<4; //Go *forward* through strobes instead of backward
	public static final int FLAG_BIT_5 = 1<<5;
	/**
	 * The list flags are tested in the order 6, 7, 8, 12, and the first one set wins.
	 */
	public static final int LIST_PRIMARY = 1<<6; //Use the config's primary list
	public static final int LIST_SECONDARY = 1<<7; //Use the config's secondary list
	public static final int LIST_NAMED_GROUP = 1<<8; //Use the named list given by the behaviour
	public static final int FLAG_BIT_9 = 1<<9;
	public static final int FLAG_LAST_VALUE = 1<<10; //Continue from the previous binding's end time
	public static final int FLAG_NO_STATE_UPDATE = 1<<11; //Keep the start time instead of resetting or advancing it
	public static final int FLAG_SINGLE_VALUE = 1<<12; //Only apply to the selected item
	/**
	 * In ItemBinding this adds the step count to the end index of a sequence that has no span
	 * limit.
	 */
	public static final int FLAG_ADD_DELAY = 1<<13;
	
}
