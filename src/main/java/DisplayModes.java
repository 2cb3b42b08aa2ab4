/**
 * Static int mode values: TEXT is 1 and MODE_SECOND is 2.
 */
public class DisplayModes {
    public static int TEXT = 1;
    public static int MODE_SECOND = 2;

}
