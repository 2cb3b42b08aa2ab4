import java.util.List;

/**
 * Bean holding a property with its name, position, title, path, entries and
 * visibility.
 */
public class Property {

    /**
     * Name of this property.
     */
    protected String name;

    /**
     * Position of this property.
     */
    protected int position;

    /**
     * Displayed name for this property.
     */
    protected String title;

    /**
     * Path belonging to this property.
     */
    protected String path;

    /**
     * List of the entries of this property.
     */
    protected List entries;

    /**
     * Visibility state of this property.
     */
    protected boolean visible;

    /**
     * Sets all fields from the arguments; the property always starts visible.
     */
    public Property(String name, int position, String title, List entries, String path) {
        super();
        this.name = name;
        this.position = position;
        this.title = title;
        this.path = path;
        this.entries = entries;
        this.visible = true;
    }

    /**
     * Same as the other constructor, but visibility is taken from the argument.
     */
    public Property(String name, int position, String title, List entries, String path, boolean visible) {
        super();
        this.name = name;
        this.position = position;
        this.title = title;
        this.path = path;
        this.entries = entries;
        this.visible = visible;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param index
     *            The position to set.
     */
    public void setPosition(int index) {
        this.position = index;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            The title to set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Returns the path.
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            The path to set.
     */
    public void setPath(String path) {
        // a changed path enables the widget script manager
        if (this.path != null) {
            if (!this.path.equals(path)) {
                WidgetScriptManager.setEnabled(true);
            }
        } else if (path != null) {
            WidgetScriptManager.setEnabled(true);
        }
        // The new path is stored after the check, so the comparison above sees the old value.
        this.path = path;
    }

    /**
     * @return Returns the entries.
     */
    public List getEntries() {
        return entries;
    }

    /**
     * @param entries
     *            The entries to set.
     */
    public void setEntries(List entries) {
        this.entries = entries;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The position is the kind of editor the property page builds for it (ActionFactory code).
     */
    public int getType() {
        return position;
    }

    /**
     * A visible property is shown on the widget's property page for editing.
     */
    public boolean isEditable() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
