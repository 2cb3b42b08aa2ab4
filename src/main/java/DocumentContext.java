/*
 * Contract for a bindable document: named properties and flags that may throw on parse errors,
 * five typed handler slots with setters and getters, and loading by file name.
 */
import java.net.MalformedURLException;

public interface DocumentContext
{
    boolean hasProperty( String name )
      throws BindParseException;

    void setFlag( String name, boolean flag )
      throws BindParseException, BasicException;

    Object getProperty( String name )
      throws BindParseException;

    void setProperty( String name, Object value )
      throws BindParseException, BasicException;

    void setHandlerA( DiscListener handler_a );
    DiscListener getHandlerA( );

    void setHandlerB( ResponseListener handler_b );
    ResponseListener getHandlerB( );

    void setHandlerC( XmlContentHandler handler_c );
    XmlContentHandler getHandlerC( );

    void setHandlerD( ProgressListener handler_d );
    ProgressListener getHandlerD( );

    void setHandlerE( Connection handler_e )
        throws CauseException;

    /**
     * Declares MalformedURLException, so an implementation may build a URL from fileName.
     */
    void load( String fileName )
        throws MalformedURLException, CauseException;
}
