/**
 * Text lookup for the menus read from XML: the string of the current language from the
 * StringTable, or an empty string when the id is empty or has no text, which the menu loaders
 * take as "no text".
 */
public class TextManager {
    private static TextManager instance;

    public static TextManager getInstance() {
        if (instance == null)
            instance = new TextManager();
        return instance;
    }

    public String getText(String id) {
        // Null is treated like an empty id.
        if (id == null || id.length() == 0)
            return "";
        try {
            return StringTable.getInstance().getString(id);
        } catch (java.util.NoSuchElementException e) {
            return "";
        }
    }
}
