/*
 * Implements four listener and content-handler interfaces with callbacks that do nothing. The
 * exceptions are resolveEntity, which returns null, and onFatalError, which rethrows the reported
 * parse exception. It fits where one of these interfaces is required but no handling is wanted.
 */
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

public class NullMenuListener
  implements DiscListener, ProgressListener, XmlContentHandler, ResponseListener
{
  public Connection resolveEntity(String uri, String method)
  {
    return null;
  }

  public void onStreamEvent(String uri, String method, String toek)
  {
  }

  public void onStreamEventDetailed(String uri, String method, String content, String token)
  {
  }

  public void setLocator(LineInfo locator)
  {
  }

  public void startDocument()
  {
  }

  public void endDocument()
  {
  }

  public void handleDeclaration(String name, String publicId)
  {
  }

  public void skippedEntity(String name)
  {
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
  {
  }

  public void endElement(String namespaceURI, String localName, String qName)
  {
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void ignorableWhitespace(char[] ch, int start, int length)
  {
  }

  public void processingInstruction(String target, String data)
  {
  }

  public void handleEntity(String name)
  {
  }

  public void onError(SAXParseException e)
  {
  }

  public void onWarning(SAXParseException pe)
  {
  }

  public void onFatalError(SAXParseException e)
  {
    try
    {
      // Throwing e here and routing it through the generic helper lets the checked
      // SAXParseException leave this method without a throws clause.
      throw e;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // Rethrows the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
