/**
 * A type index file as TypeIndexLoader reads it: its types entries.
 */
public class TypeIndex implements ContentItem {
    /**
     * One TypeMapping for each entry of the file.
     */
    public TypeMapping[] types;
}
