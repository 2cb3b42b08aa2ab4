/**
 * Content item that carries a text value and an array of setting nodes.
 */
public class AttributeHolder implements ContentItem{
	public String test;
	public SettingNode[] Attribute;
}
