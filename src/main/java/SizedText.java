/**
 * A TextItem given a mode, text, value array and index through initialize, which succeeds only
 * once; a second call throws IllegalStateException.
 */
public class SizedText extends TextItem {

    String[] values;
    int valueIndex;
    int mode;

    public final void initialize(int mode, String text, String[] values, int index) {
        // index may equal values.length, one past the last element.
        if ((values == null) || (index < 0) || (index > values.length)) {
            throw new IllegalArgumentException();
        } else if (this.values != null) {
            throw new IllegalStateException();
        } else {
            this.text = text;
            this.values = values;
            this.valueIndex = index;
            this.mode = mode;
        }
    }

    final String drawText(int args, int kind) {
        String drawText = getCustomText();
        // With no custom text, which is the default here, drawing defers to TextItem; otherwise
        // args is passed to the formatter as argument 1.
        if (drawText == null) {
            return super.drawText(args, kind);
        }
        ArgumentList c = new ArgumentList(1);
        c.setInt(1, args);
        return TextFormatter.format(drawText, kind, c);
    }

    /**
     * Only mode 120 consults the current argument frame and returns its argument count; other
     * modes, or a missing frame, return valueIndex.
     */
    public int getLength() {
        if (this.mode != 120) {
            return this.valueIndex;
        }
        ArgumentFrame frame = findFrame(ArgumentSource.current());
        if (frame == null) {
            return this.valueIndex;
        }
        return frame.getArguments().length;
    }

    public int getCount() {
        return this.valueIndex;
    }

    public String getTextValue() {
        return getDisplayText();
    }

    public String getCustomText() {
        return null;
    }
}
