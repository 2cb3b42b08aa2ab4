import org.xml.sax.AttributeList;
import java.util.Vector;

/**
 * Attribute list stored as three parallel vectors that must stay the same length; every change
 * touches all three.
 */
public
class NameValueList
    implements AttributeList
{
        Vector  names = new Vector( );
        Vector  types = new Vector( );
        Vector  values = new Vector( );

        public
        NameValueList( )
        {
        }

        public
        NameValueList( AttributeList atts )
        {
                copyFrom( atts );
        }

        /**
         * Replaces the current contents; passing this list itself would empty it before copying.
         */
        public                void                                        copyFrom( AttributeList atts )
        {
                int                len = atts.getLength( );

                clear( );

                for(int i = 0; i < len; i++)
                {
                        addEntry( atts.getName( i ), atts.getType( i ), atts.getValue( i ) );
                }

        }


        /**
         * Duplicate names are allowed; lookups by name find the first.
         */
        public void                                                                addEntry( String theAttrName, String theRawAttrType,
                                                                                                                                                                                                                                                                                                                                                                String theAttrValue )
        {
                names.addElement( theAttrName );
                types.addElement( theRawAttrType );
                values.addElement( theAttrValue );
        }

        /**
         * Removes only the first entry with that name; an unknown name does nothing.
         */
        public void                                                                removeEntry( String theAttrName )
        {
                int                i = names.indexOf( theAttrName );

                if( i >= 0 )
                {
                        names.removeElementAt( i );
                        types.removeElementAt( i );
                        values.removeElementAt( i );
                }
        }

        public void                                                                clear()
        {
                names.removeAllElements();
                types.removeAllElements();
                values.removeAllElements();
        }

    // --- public interface -----------------------------------------------------

    /**
     * Return the number of attributes in the list.
     *
     * <p>Once you know the number of attributes, you can iterate
     * through the list.</p>
     *
     * @return The number of attributes in the list.
     * @see #getName(int)
     * @see #getType(int)
     * @see #getValue(int)
     */
    public int
    getLength()
    {
        return( names.size() );
    }

    /**
     * Return the name of an attribute in the list.
     *
     * @param i The index of the attribute in the list (starting at 0).
     * @return The name of the indexed attribute, or null if the index is out of range.
     * @see #getLength
     */
    public String
    getName( int i )
    {
        if( i < 0 )
            return( null );

        try
        {
            return( (String) names.elementAt( i ) );
        }
        catch( ArrayIndexOutOfBoundsException e )
        {
            return( null );
        }
    }

    /**
     * Get the type of an attribute in the list.
     *
     * @param i The index of the attribute in the list (starting at 0).
     * @return The attribute type as a string, or null if the index is out of range.
     * @see #getLength
     * @see #getType(java.lang.String)
     */
    public String
    getType( int i )
    {
        if( i < 0 )
            return( null );

        try
        {
            return( (String) types.elementAt( i ) );
        }
        catch( ArrayIndexOutOfBoundsException e )
        {
            return( null );
        }
    }

    /**
     * Get the value of an attribute in the list.
     *
     * @param i The index of the attribute in the list (starting at 0).
     * @return The attribute value as a string, or null if the index is out of range.
     * @see #getLength
     */
    public String
    getValue( int i )
    {
        if( i < 0 )
            return( null );

        try
        {
            return( (String) values.elementAt( i ) );
        }
        catch( ArrayIndexOutOfBoundsException e )
        {
            return( null );
        }
    }

    /**
     * Look up an attribute type by name.
     *
     * @param name The name of the attribute.
     * @return The attribute type as a string, or null if the
     *         attribute is not in the list.
     * @see #getValue(java.lang.String)
     */
    public String
    getType( String name )
    {
        return( getType( names.indexOf( name ) ) );
    }

    /**
     * Look up an attribute value by name.
     *
     * @param name The name of the attribute.
     * @return The attribute value as a string, or null if the
     *         attribute is not in the list.
     * @see #getType(java.lang.String)
     */
    public String
    getValue( String name )
    {
        return( getValue( names.indexOf( name ) ) );
    }

}
