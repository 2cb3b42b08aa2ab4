/**
 * A text element whose text a group can set from its own text value, besides TextLabel:
 * TextWidget, the label of the keyboard keys.
 */
public interface TextBox {
    /**
     * Replaces the shown text.
     */
    public void setText(String text);
}
