/**
 * Checked exception holding a value, a detail string and a line number.
 * SourceException.formatMessage builds its message from NativeConstants.describe(value), the
 * detail and the line. The one-argument form uses an empty detail and line zero.
 */
public
class LocatedException
    extends Exception
{

    public
    LocatedException( Object value )
    {
        this( value, "", 0 );
    }

    public
    LocatedException(
        Object  value,
        String  detail,
        int     lineNumber )
    {
        super( SourceException.formatMessage( NativeConstants.describe( value ), detail, lineNumber ) );
        this.lineNumber = lineNumber;
        this.detail = detail;
        this.value = value;
    }

    public Object
    getValue()
    {
        return  this.value;
    }

    public String
    getDetail()
    {
        return  this.detail;
    }

    public int
    getLineNumber()
    {
        return  this.lineNumber;
    }

    // --- internal state -------------------------------------------------------

    private Object  value;
    private String  detail;
    private int     lineNumber;

}
