/*
 * Callback interface for XML parsing events in the shape of SAX handlers, using org.xml.sax
 * Attributes for element attributes. characters and ignorableWhitespace pass the slice of buffer
 * starting at start with len chars, and setLocator gives position info.
 */
import org.xml.sax.Attributes;

public interface XmlContentHandler {

    public void setLocator(LineInfo linfo);

    public void startDocument();

    public void endDocument();

    public void handleDeclaration(String version, String encoding);

    public void skippedEntity(String name);

    public void handleEntity(String name);

    public void startElement(String uri, String name, String qName,
            Attributes attrs);

    public void endElement(String uri, String name, String qname);

    public void characters(char[] buffer, int start, int len);

    public void ignorableWhitespace(char[] buffer, int start, int len);

    public void processingInstruction(String target, String instructions);

}
