/**
 * Element Descriptor, describes an element by its id, text id, type and
 * attributes.
 */

public class ElementDescriptor implements ContentItem {

	public String ID;
	public String TextID;
	public String Type;
	public KeyValuePair[] Attributes;
}
