/**
 * Public data holder for one playlist's identity, text, file lists, size, length and rating;
 * locked starts false and category starts as "General" unless overwritten.
 */
public class PlayList2 extends ResponseBase
{
	public String id;

    public String title;

    public String description;
    
    public FileInfoHolder files;

    public String thumburl;

    public int plnumber;
    
    public String mpls;

    public FileEntry []m2ts;

    public String clpi[];
    
    public boolean locked=false;
    
    public String subdir;

    public long length;

    public String region;

    public String language;

    public String rating;

    public long size;
    
    public String category="General";
}
