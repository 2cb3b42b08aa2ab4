/*
 * Receives SAX parse problems through three callbacks, one each for warnings, errors and fatal
 * errors.
 */
import org.xml.sax.SAXParseException;

public interface ProgressListener {
    public void onWarning(SAXParseException exception);

    public void onError(SAXParseException exception);

    public void onFatalError(SAXParseException exception);
}
