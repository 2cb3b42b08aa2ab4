/**
 * A text set on a group for the label of the given name in its skins; kept so the text can be
 * applied again to skins loaded later.
 */
public class TextEntry {
    /**
     * The label name looked up in each skin; null until set.
     */
    private String name;
    /**
     * The text applied to that label, also in skins loaded later.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
