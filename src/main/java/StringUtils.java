/**
 * Holds static string helpers: padding to a minimum length and turning escaped newline text into
 * real newlines.
 */
public abstract class StringUtils {
    public static String padLeft(String target, String pad, int length) {
        if (target == null || pad == null || length <= 0) {
            return target;
        }
        StringBuffer sb = new StringBuffer(target);
        // The whole pad is inserted each time, so the result can exceed length: padLeft("7","0",3)
        // gives "007" but padLeft("7","ab",4) gives "abab7".
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    public static String padRight(String target, String pad, int length) {
        if (target == null || pad == null || length <= 0) {
            return target;
        }
        StringBuffer sb = new StringBuffer(target);
        while (sb.length() < length) {
            sb.append(pad);
        }
        return sb.toString();
    }

    public static String normalizeNewlines(String text) {
        int backslashIndex;
        int index;
        // Backslash-backslash-n first becomes the placeholder #n# so the next loop does not turn
        // it into a newline; a null text throws NullPointerException.
        while (text.indexOf("\\\\n") >= 0 || text.indexOf("\\\\N") >= 0) {
            index = text.indexOf("\\\\n");
            if (index < 0) {
                index = text.indexOf("\\\\N");
            }
            text = String.valueOf(text.substring(0, index)) + "#n#" + text.substring(index + 3);
        }
        while (text.indexOf("\\n") >= 0 || text.indexOf("\\N") >= 0) {
            backslashIndex = text.indexOf("\\n");
            if (backslashIndex < 0) {
                backslashIndex = text.indexOf("\\N");
            }
            text = String.valueOf(text.substring(0, backslashIndex)) + '\n' + text.substring(backslashIndex + 2);
        }
        // Placeholders come back as a single backslash and n, so three input characters end as
        // two; a #n# already in the input is changed the same way.
        while (text.indexOf("#n#") >= 0) {
            text = String.valueOf(text.substring(0, text.indexOf("#n#"))) + "\\n" + text.substring(text.indexOf("#n#") + 3);
        }
        return text;
    }
}
