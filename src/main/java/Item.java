/**
 * Public-field record of one content item's descriptive strings and links, plus a float price and
 * a long reviewed value.
 */
public class Item implements ContentItem {
	public String id;
	public String name;
	public String type;
	public String artist;
	public String created;
	public String preview;
	public String thumbnail;
	public String bigthumbnail;
	public String smallthumbnail;
	public String myxercode;
	public String taglink;
	public String itemlink;
	public String profilelink;
	public String profileid;
	public float price;
	public long reviewed;
}
