/**
 * Helpers for the text values read from string table files.
 */
public class TextUtils {
    /**
     * Turns the two-character escape sequence \n of a one-line table value into a line break.
     */
    public static String normalize(String value) {
        if (value == null)
            return null;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only a backslash followed by n is replaced. Any other backslash, including a
            // trailing one, is kept as it is.
            if (c == '\\' && i + 1 < value.length() && value.charAt(i + 1) == 'n') {
                buf.append('\n');
                i++;
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
