/**
 * Plain data holder filled by field access.
 */
public class UiConfig implements ContentItem
{
	public Attribute[] Attributes;
	public WidgetDescriptor[] Menus;	
	public ElementDescriptor Buttons;
}
