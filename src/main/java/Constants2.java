/**
 * Which text of a group's elements a text value is written to: TEXT is the label text, MODE_SECOND
 * the secondary text of image elements.
 */
public final class Constants2 {
    /**
     * Selectors compared by value; 0 cannot work as a bit flag.
     */
    public static final int TEXT = 0;
    public static final int MODE_SECOND = 1;
}
