/**
 * A content item pairing a public ID with a file path.
 */
public class MediaFileEntry implements ContentItem {

	public String ID;
	public String filepath;

}
