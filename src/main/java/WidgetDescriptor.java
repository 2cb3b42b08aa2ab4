/**
 * Data holder with public fields; any may be null until filled.
 */
public class WidgetDescriptor implements ContentItem{
    public String ID;
    public String Type;
    public Attribute[] Attributes;
    public ElementDescriptor Buttons;
    public ButtonSkinData[] ButtonLists;
}
