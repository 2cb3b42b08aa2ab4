/*
 * Stores values by key in a Hashtable and keeps an owning ScrollLayout; getBundleProvider and
 * getBundleFactory both return that owner, which is null until setOwner.
 */
import java.util.Hashtable;

public class MenuContext {
    /**
     * Hashtable throws NullPointerException for a null key or value.
     */
    protected Hashtable table = new Hashtable();
    protected ScrollLayout owner;

    public Object get(Object key) {
        return this.table.get(key);
    }

    public Object put(Object key, Object value) {
        return this.table.put(key, value);
    }

    public ScrollLayout getOwner() {
        return this.owner;
    }

    public void setOwner(ScrollLayout owner) {
        this.owner = owner;
    }

    /**
     * The layout that builds the item bundles for a navigation step.
     */
    public ScrollLayout getBundleProvider() {
        return getOwner();
    }

    public ScrollLayout getBundleFactory() {
        return getOwner();
    }
}
