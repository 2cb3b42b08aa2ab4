/**
 * One entry of a type index: a tag name and the class name it stands for.
 */
public class TypeMapping implements ContentItem {
    public String tagName;
    /**
     * The class name the tag stands for, as read.
     */
    public String fullyQualifiedName;
}
