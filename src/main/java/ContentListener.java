/*
 * Receives the results of a content parse as callbacks: elements with their SAX attribute lists,
 * text, character ranges, whitespace and processing instructions, plus notice, pause and stop
 * signals.
 */
import org.xml.sax.AttributeList;

public interface ContentListener
{

    public void onNotice(LineInfo info);

    public void onPause();

    public void onStop();

    public void onElement(String name, AttributeList attributes);

    public void onText(String text);

    public void onCharacters(char[] cbuf, int start, int len);

    public void onIgnorableWhitespace(char[] cbuf, int istart, int len);

    public void onProcessingInstruction(String target, String data);

} // end ContentListener
