/**
 * A ContentItem that carries a single public, mutable name field.
 */
public class NamedItem implements ContentItem
{
	public String name;
}
