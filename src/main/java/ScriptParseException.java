import java.io.IOException;

/**
 * An IOException that carries an optional line and column number.
 * <p>
 * </p>
 */
public class ScriptParseException extends IOException
{
	static final long serialVersionUID = 1;

	protected int lineNumber;
	protected int columnNumber;

	/**
	 * Constructs a ScriptParseException with no detail message.
	 */
	public ScriptParseException()
	{
		this(null);
	}

	public ScriptParseException(String description)
	{
		// -1 for both line and column means the position is unknown.
		this(description, -1, -1);
	}

	public ScriptParseException(String description, int lineNumber, int columnNumber)
	{
		super(description);
		this.lineNumber = lineNumber;
		this.columnNumber = columnNumber;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public int getColumnNumber()
	{
		return columnNumber;
	}
}
