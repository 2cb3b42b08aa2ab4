/**
 * Character entity tables for escaping text. XML holds the five entities predefined by XML
 * (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos;).
 */
public class Entities {

    public static final Entities XML = new Entities(
            new char[] { '&', '<', '>', '"', '\'' },
            new String[] { "amp", "lt", "gt", "quot", "apos" });

    private char[] chars;
    private String[] names;

    /**
     * chars and names pair up by index, so both arrays need the same length.
     */
    private Entities(char[] chars, String[] names) {
        this.chars = chars;
        this.names = names;
    }

    /**
     * Returns the text with every character of the table replaced by its named entity.
     */
    public String escape(String text) {
        // A null text throws NullPointerException here.
        StringBuffer buffer = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String name = null;
            for (int j = 0; j < chars.length; j++) {
                if (chars[j] == c) {
                    name = names[j];
                    break;
                }
            }
            if (name == null) {
                buffer.append(c);
            } else {
                // Named form: "a<b" becomes "a&lt;b". Text already escaped is escaped again:
                // "&lt;" becomes "&amp;lt;".
                buffer.append('&').append(name).append(';');
            }
        }
        return buffer.toString();
    }
}
