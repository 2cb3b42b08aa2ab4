/**
 * Public data fields describing one widget, exposed as a ContentItem.
 */
public class WidgetDescriptor implements ContentItem{
    public String ID;
    public String Type;
    public KeyValuePair[] Attributes;
    public ElementDescriptor Buttons;
    public ButtonSkinData[] ButtonLists;
}
