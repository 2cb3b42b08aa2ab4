/**
 * Content item holding file entries, two text fields and a title jump number.
 */
public class PlaylistData2  implements ContentItem
{
	public FileEntry2 file[];
	public String bumf;
	public String busf;
	public int titlejump;	
}
