/**
 * Integer constants for four slots, numbered 54 through 57 in order.
 */
public class SlotIds
{
    public static final int SLOT_FIRST = 54;
    public static final int SLOT_SECOND = 55;
    public static final int SLOT_THIRD = 56;
    public static final int SLOT_FOURTH = 57;
}
