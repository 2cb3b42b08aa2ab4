/**
 * Public data holder for a group: an id and two arrays, marked as a ContentItem.
 */
public class GroupDefinition implements ContentItem {
    public String id;
    public NamedItem[] GIDInfo;
    public ReferenceHolder[] ChildInfo;
}
