/*
 * Keeps a two-way mapping between names and integer indices. Subclasses must assign both maps
 * before store or either lookup runs.
 */
import java.util.Map;

/**
 * Maps indices (generally Integer) to a name (generally String) and back again.
 */
abstract class NameIndexMap implements IndexedStringTable {
    protected Map nameToIndex;
    protected Map indexToName;

    public void store(String name, int index) {
        // Storing a name again with a new index leaves its old index still mapped to it in
        // indexToName.
        nameToIndex.put(name, new Integer(index));
        indexToName.put(new Integer(index), name);
    }

    public String getString(int index) {
        return (String)indexToName.get(new Integer(index));
    }

    public int getIndex(String name) {
        Object index = nameToIndex.get(name);
        if (index == null) {
            // Unknown names give -1, while getString gives null for unknown indices.
            return -1;
        } else {
            return ((Integer)index).intValue();
        }
    }
}
