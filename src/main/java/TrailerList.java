/**
 * This class holds trailer information for a title.
 *
 */
public class TrailerList implements ContentItem
{
	/**
	 * This field is an array of objects which
	 * contain trailer information for each of the
	 * trailers associated with this title.
	 */
	public PlayList2[] trailer_info;

}
