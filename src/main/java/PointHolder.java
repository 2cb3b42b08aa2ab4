/**
 * Content item holding a pair of integer x and y values.
 */
public class PointHolder implements ContentItem
{

	public int x;
	public int y;
}
