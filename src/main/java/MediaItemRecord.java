/**
 * Plain content item holding an identifier and two arrays of key-value attributes.
 */
public class MediaItemRecord implements ContentItem
{
    public String		id;			// Identifier

    public KeyValuePair[]	Att;		// Attributes

    public KeyValuePair[]	ExtraInfo;
}
