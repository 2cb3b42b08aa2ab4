/**
 * Small checks on values read from data.
 */
public class Util {
    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String s) {
        // The null check comes first, so length() is never called on null.
        return s == null || s.length() == 0;
    }
}
