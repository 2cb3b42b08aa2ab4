/**
 * CharConversionException subtype built from a message, with protected offset and line fields that
 * start at zero.
 */
public
class CharConversionFailure
    extends java.io.CharConversionException
{

    // --- java.io.Serializable interface --------------------------------------

    static final long serialVersionUID = 1L;

    protected int offset;
    protected int line;

    public
    CharConversionFailure( String message )
    {
        super( message );
    }

}
