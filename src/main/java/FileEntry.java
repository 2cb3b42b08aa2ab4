/**
 * Public file record fields; instances sort by fileid, ignoring case.
 */
public class FileEntry implements Comparable, ContentItem {

    public String fileid;
    public long filesize;
    public String chksum;
    public String chksum_type;
    public String quick_chksum;
    public String quick_chksum_string;
    public String quick_chksum_type;
    public String filename;
    public String folder;
    public long size_on_disc;


    /**
     * Equal ids in any case compare as 0, as do a null argument or a null id on either side; for
     * example, "abc" against "ABD" is negative. A non-FileEntry argument fails the cast.
     */
    public int compareTo(Object o) {
        if (this == o) return 0;
        if (o == null) return 0;
        FileEntry otherEntry = (FileEntry) o;
        if (fileid == null) {
            if (otherEntry.fileid != null) return 0;
        } else {
            if (otherEntry.fileid != null)
                return fileid.compareToIgnoreCase(otherEntry.fileid);
        }
        return 0;
    }
}
