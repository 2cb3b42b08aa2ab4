/**
 * Holds a file id, folder and filename, with equality and hashing based on fileid alone, so
 * entries differing only in folder or filename are equal.
 */
public class FileEntry2 implements ContentItem {
    public String fileid;
    public String folder;
    public String filename;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null fileid contributes 0, giving hash 31, and equals treats two null ids as equal.
        result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof FileEntry2)) return false;
        FileEntry2 other = (FileEntry2) obj;
        if (fileid == null) {
            if (other.fileid != null) return false;
        } else if (!fileid.equals(other.fileid)) return false;
        return true;
    }

}
