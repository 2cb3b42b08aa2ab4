import java.util.Hashtable;

/**
 * A map from int keys to objects; a second put with the same key replaces the value.
 */
class IntMap {
    private Hashtable entries = new Hashtable();

    public void put(int key, Object value) {
        // Boxed keys, so equal ints share one entry; a null value throws, as Hashtable does.
        entries.put(new Integer(key), value);
    }

    /**
     * Returns null for a key never put.
     */
    public Object get(int key) {
        return entries.get(new Integer(key));
    }
}
