import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A {@link TextSource} supplying text data to parsers.
 *
 */
public class TextDocument implements TextSource
{
	/**
	 * Whether the document has been loaded by {@link #load()}.
	 *
	 * @see #isLoaded()
	 * @see #load()
	 */
	private boolean loaded = false;

	/**
	 * The URL under which the contents of this document can be loaded.
	 *
	 * @see #setUrl(String)
	 */
	private URL url = null;
	/**
	 * The <code>String</code> representation of the URL under which
	 * the contents of this document can be loaded.
	 */
	private String urlString = null;

	/**
	 * The {@link Connection} from which the contents of this document
	 * can be opened.
	 *
	 * @see #setSource(Connection)
	 */
	private Connection source = null;

	/**
	 * The base URL used to resolve relative URL strings provided
	 * to {@link #setUrl} and {@link #setSource}.
	 */
	private static URL BASE_URL;
	static
	{
		try
		{
			// All relative URLs are resolved against the current directory as a file URL.
			BASE_URL = new URL("file", null, ".");
		}
		catch (IOException e)
		{
			BASE_URL = null;
		}
	}

	/**
	 * Whether the active reader reported the document as complete.
	 */
	private boolean complete = false;

	/** The current text reader to use; either {@link #textReader} or {@link #charReader} */
	private ActiveReader activeReader = null;
	/** The default {@link TextReader} to use */
	private TextReader textReader = null;
	/** The default {@link CharReader} to use */
	private CharReader charReader = null;

	/**
	 * Initialize the newly created <code>Document</code>.
	 *
	 * @see #setUrl(String)
	 * @see #setSource(Connection)
	 * @see #load()
	 * @see #close()
	 */
	public TextDocument()
	{
		super();
	}

	/**
	 * Initialize the newly created <code>Document</code> to take
	 * input from the given URL.
	 *
	 * @param url the URL from which the input of the document is to be loaded
	 *
	 * @see #setUrl(String)
	 * @see #load()
	 * @see #close()
	 */
	public TextDocument(String url) throws java.net.MalformedURLException
	{
		super();

		setUrl(url);
	}

	/**
	 * Initialize the newly created <code>Document</code> to take
	 * input from the given <code>Connection</code>.
	 *
	 * @param connection the Connection from which the document's data can be read
	 *
	 * @see #setSource(Connection)
	 * @see #load()
	 * @see #close()
	 */
	public TextDocument(Connection connection)
	{
		super();
		setSource(connection);
	}

	/**
	 * Return whether this document has been loaded.
	 *
	 * @see #load()
	 */
	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * {@inheritDoc}
	 */
	public void load()
	{
		try
		{
			String charset = null;

			if (source != null)
			{
				// Prefers a character stream, then a byte stream, and only falls back to opening
				// the URL when the source gives neither.
				Reader reader = source.getCharStream();
				if (reader != null)
				{
					loaded = true;
					if (charReader == null) charReader = new CharReader();
					charReader.open(reader, true);
					complete = charReader.isComplete();
					activeReader = charReader;
					return;
				}

				InputStream inputStream = source.getByteStream();		
				if (inputStream != null)
				{
					if (textReader == null) textReader = new TextReader();
					// Byte streams are decoded with the encoding the source reports.
					textReader.open(inputStream, source.getEncoding(), true);
					loaded = true;
					complete = textReader.isComplete();
					activeReader = textReader;
					return;
				}
				// Resolves the source URL against the file base so relative paths work.
				url = new URL(BASE_URL, source.getUrl());
				urlString = url.toString();
				charset = source.getEncoding();
			}
			// use URL only as fallback
			if (textReader == null) textReader = new TextReader();
			// With no source and no URL set, url is null and this throws; the exception is
			// rethrown unchecked.
			textReader.open(url.openStream(), charset, true);
			complete = textReader.isComplete();
			activeReader = textReader;
			loaded = true;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * Return the title of this document as reported by the active reader.
	 *
	 * @return the title, or <code>null</code>
	 */
	public String getTitle()
	{
		// Valid only after load; before it activeReader is null.
		return activeReader.getTitle();
	}

	/**
	 * Return whether this document is currently enabled, as reported
	 * by the active reader.
	 *
	 * @return whether this document is currently available
	 */
	public boolean isEnabled()
	{
		return activeReader.isEnabled();
	}

	/**
	 * Return the name of this document as reported by the active reader.
	 *
	 * @return the name, or <code>null</code>
	 */
	public String getName()
	{
		return activeReader.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setUrl(String url) throws MalformedURLException
	{
		// Closing first releases any reader open on the previous input.
		close();
		complete = false;
		// Clears the source so load opens this URL instead of an older connection.
		source = null;

		try
		{
			// resolve relative against base URL
			this.url = new URL(BASE_URL, url);
		}
		catch (MalformedURLException ex)
		{
			// try processing as file directly
			this.url = new File(url).toURL();
		}
		urlString = this.url.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSource(Connection source)
	{
		try
		{
			close();
			complete = false;
			this.source = source;
			this.urlString = source.getUrl();
			if (urlString != null)
			{
				try
				{
					// resolve relative against base URL
					this.url = new URL(BASE_URL, urlString);
				}
				catch (MalformedURLException ex)
				{
					// try processing as file directly
					this.url = new File(urlString).toURL();
				}
				urlString = url.toString();
		
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void close()
	{
		try
		{
			// Closing an unloaded document does nothing, so close may be called repeatedly.
			if (!loaded)
				return;
			source = null;
			activeReader.close();
			activeReader = null;
			loaded = false;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getHeader()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getUrlString()
	{
		return urlString;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isComplete()
	{
		return complete;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setComplete(boolean complete)
	{
		this.complete = complete;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEncrypted()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isStreamable()
	{
		return true;
	}

	public Reader getReader()
	{
		// Casts the active reader; this assumes each reader class is also a Reader.
		return (Reader)activeReader;
	}

	public String readLine()
	{
		throw new UnsupportedOperationException();
	}

	public char[] readChars()
	{
		throw new UnsupportedOperationException();
	}

	/** Rethrows the given throwable unchanged, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
