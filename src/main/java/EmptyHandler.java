import org.xml.sax.AttributeList;
import org.xml.sax.SAXParseException;

/**
 * This base class client listener implementations can be derived from
 * if they do not need to take action on all listener interface methods.
 * Methods not overridden simply do nothing, except
 * {@link #onFatalError(SAXParseException)}, which rethrows the error.
 *
 */
public class EmptyHandler implements DiscListener,
									 ProgressListener,
									 ResponseListener,
									 ContentListener
{
	/**
	 * {@inheritDoc}
	 */
	public Connection resolveEntity(String systemId, String baseId) { return null; }

	/**
	 * {@inheritDoc}
	 */
	public void onStreamEvent(String topLevel, String name, String claimedVersion) {}

	/**
	 * {@inheritDoc}
	 */
	public void onStreamEventDetailed(String eltName, String attName, String id, String type) {}

	/**
	 * {@inheritDoc}
	 */
	public void onNotice(LineInfo location) {}


	/**
	 * {@inheritDoc}
	 */
	public void onPause() {}

	/**
	 * {@inheritDoc}
	 */
	public void onStop() {}

	/**
	 * {@inheritDoc}
	 */
	public void onElement(String name, AttributeList value) {}

	/**
	 * {@inheritDoc}
	 */
	public void onText(String text) {}

    /**
     * {@inheritDoc}
     */
    public void onCharacters(char[] ch, int start, int length) {}

    /**
     * {@inheritDoc}
     */
    public void onIgnorableWhitespace(char[] ch, int start, int length) {}

    /**
     * {@inheritDoc}
     */
    public void onProcessingInstruction(String target, String data) {}

	/**
	 * {@inheritDoc}
	 */
	public void onError(SAXParseException error) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void onWarning(SAXParseException warning) {}

	/**
	 * {@inheritDoc}
	 */
	public void onFatalError(SAXParseException error) { throw rethrow(error); }

	/** Rethrows the given throwable unchanged, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
