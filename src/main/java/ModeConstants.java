/**
 * Constants representing explicitly supported modes
 */

public class ModeConstants
{
    public static int modeNone = 0;
    public static int modeSingle = 1; 
    public static int modeDouble = 2; 
    public static int modeTriple = 3; 
    /**
     * Unlike the four mode values above, these two are final and cannot be reassigned.
     */
    public static final int countFour = 4;
    public static final int countFive = 5;

}
