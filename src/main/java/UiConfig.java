/**
 * Plain data holder: attribute pairs, menu descriptors and button descriptor.
 */
public class UiConfig implements ContentItem
{
	public KeyValuePair[] Attributes;
	public WidgetDescriptor[] Menus;	
	public ElementDescriptor Buttons;
}
