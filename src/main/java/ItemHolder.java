/**
 * Content item that exposes its items as a public array assigned directly.
 */
public class ItemHolder implements ContentItem {
	public Item [] item;
}
