/**
 * Plain data holder for an array of SettingNode entries, exposed as a ContentItem.
 */
public class AttributeHolder2 implements ContentItem{
    public SettingNode[] Attribute;
}
