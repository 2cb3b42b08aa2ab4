/**
 * Content item that only carries a public array of file entries.
 */
public class FileInfoHolder implements ContentItem {
    public FileEntry[] file_info;

}
