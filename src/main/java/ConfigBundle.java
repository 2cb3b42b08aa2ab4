import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ConfigBundle {
    private Map attributes = new Hashtable();
    private List items = new ArrayList();
    private List tags = new ArrayList();


    /**
     * Getter for property attributes.
     */
    public Map getAttributes() {
        return attributes;
    }


    /**
     * Setter for property attributes.
     */
    public void setAttributes(Map attributes) {
        // The given map is kept by reference, not copied, so later changes to it show up here.
        this.attributes = attributes;
    }


    /**
     * Getter for property items.
     */
    public List getItems() {
        return items;
    }


    /**
     * Setter for property items.
     */
    public void setItems(List items) {
        this.items = items;
    }


    /**
     * Getter for property tags.
     */
    public List getTags() {
        return tags;
    }


    /**
     * Setter for property tags.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }


    /**
     * Entries from the other bundle are added after this one's; matching attribute keys take the
     * other bundle's values, and lists keep duplicates.
     */
    public void mergeFrom(ConfigBundle other) {
        attributes.putAll(other.attributes);
        items.addAll(other.items);
        tags.addAll(other.tags);

    }


    /**
     * The attributes map holds the target regions (int[]) of each laid-out item, keyed by item.
     */
    public Map getRegionMap() {
        return getAttributes();
    }

    public List getPrimaryList() {
        return getItems();
    }

    public List getSecondaryList() {
        return getTags();
    }

}
