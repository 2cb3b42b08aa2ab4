import java.util.HashMap;

class HashMapStore extends NameIndexMap {

    /**
     * Creates a lookup store backed by hash maps.
     */
    public HashMapStore() {
        // Supplies hash map lookups in both directions between names and indexes.
        super();
        nameToIndex = new HashMap();
        indexToName = new HashMap();
    }


}
