import java.awt.Dimension;

/**
 * A field of editable text, like the label of the on-screen keyboard: a StatefulGroup holding
 * one TextLabel. Text can be set, appended to, shortened by one character and cleared; with a
 * maximum length set, longer text is cut to that length.
 */
public class TextInputField extends StatefulGroup implements MenuComponent {
    private TextLabel label;
    /**
     * -1 means no limit; 0 allows only empty text.
     */
    private int maxLength = -1;
    /**
     * Off until resizeToFit(true) is called.
     */
    private boolean resizing = false;

    public TextInputField(BitmapFont font, String name) {
        super(name);
        label = new TextLabel(font);
        addChild(label);
    }

    public Component2 getTextView() {
        return label;
    }

    public String getText() {
        return label.getText();
    }

    public void setText(String text) {
        // With maxLength 5, "abcdefg" is stored as "abcde". Null text is passed to the label
        // uncut.
        if (text != null && maxLength >= 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        label.setText(text);
        // Every change marks the field for redrawing.
        markDirty();
    }

    /**
     * Sets text, or appends it with append set.
     */
    public void updateText(String text, boolean append) {
        if (append) {
            append2(text);
        } else {
            setText(text);
        }
    }

    public void append2(String text) {
        // Appended text also obeys the maximum length, so appending to a full field changes
        // nothing.
        setText(getText() + text);
    }

    /**
     * Removes the last character; an empty field stays empty.
     */
    public void backspace() {
        String text = getText();
        if (text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    /**
     * A negative length means no limit.
     */
    public void setMaxLength(int maxLength) {
        // Lowering the limit does not cut the current text until the next setText.
        this.maxLength = maxLength;
    }

    /**
     * The area the text is laid out and aligned in; the field takes the same size.
     */
    public void applyDimension(Dimension size) {
        label.setTextArea(size);
        setWidth(size.width);
        setHeight(size.height);
    }

    /**
     * As on a TextLabel, the alignment of the text within the text area (Alignment flags); the
     * field itself stays where it is placed.
     */
    public void setHorizontalAlignment(int align) {
        label.setHorizontalAlignment(align);
    }

    public void setVerticalAlignment(int align) {
        label.setVerticalAlignment(align);
    }

    /**
     * Measures the text again; with resizing on, the field takes the size of the label.
     */
    public void autoSize() {
        // With resizing off, the field keeps its size even when the text outgrows it.
        label.updateSize();
        if (resizing) {
            fitToContent();
        }
        markDirty();
    }

    /**
     * Gives the field the size of its label, which is at least the text area.
     */
    public void fitToContent() {
        label.updateSize();
        // The label's offset is included: a label at x 10 with width 100 makes the field 110 wide.
        setWidth(label.getX() + label.getWidth());
        setHeight(label.getY() + label.getHeight());
    }

    /**
     * Sizes the field to its text now; with resize set it does so again after every autoSize.
     */
    public void resizeToFit(boolean resize) {
        resizing = resize;
        fitToContent();
    }
}
