/**
 * Holds two public int fields, title and gpr, with no behaviour.
 */
public class TitleRating implements ContentItem
{
	public int title;
	public int gpr;
}
