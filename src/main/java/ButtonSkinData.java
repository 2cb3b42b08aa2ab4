/**
 * One button list of a menu read from the menu XML: the list's own attributes (ID names the menu
 * field that receives the buttons, RadioGroup the radio group field) and its buttons.
 */
public class ButtonSkinData implements ContentItem {
    /**
     * The list's own keys, e.g. ID and RadioGroup.
     */
    public KeyValuePair[] Attributes;
    public ElementDescriptor[] Buttons;
}
