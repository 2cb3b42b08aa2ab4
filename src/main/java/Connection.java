import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;

/**
 * The XML document that BindParser reads: a byte stream or a character stream.
 */
public class Connection {
    private InputSource source;

    public Connection(InputStream in) {
        // From bytes, the parser works out the encoding itself.
        source = new InputSource(in);
    }

    public Connection(Reader in) {
        // A Reader already gives characters; the document's encoding declaration does not apply.
        source = new InputSource(in);
    }

    public InputSource getInputSource() {
        return source;
    }
}
