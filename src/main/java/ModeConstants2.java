/**
 * Two int mode constants: 0 for the default mode and 1 for the alternate one.
 */
public class ModeConstants2 {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
}
