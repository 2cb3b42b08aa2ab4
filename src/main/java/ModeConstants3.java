public class ModeConstants3
{
    /** Levels available for storing the state of a current menu. */
    public static final int DEFAULT_LEVEL = 0;
    public static final int LEVEL_EIGHT = 8;
    public static final int LEVEL_THIRTEEN = 13;
    public static final int LEVEL_FIFTEEN = 15;
    public static final int LEVEL_SEVENTEEN = 17;

    /**
     * Levels span 0 to 255, which is one unsigned byte.
     */
    public static final int LEVEL_MAX = 255;
}
