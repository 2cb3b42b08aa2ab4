import java.util.TreeMap;

/**
 * Name and index map whose two lookups are TreeMaps, so keys iterate in sorted order.
 */
class SortedFieldCache extends NameIndexMap {
    public SortedFieldCache() {
        this.nameToIndex = new TreeMap();
        this.indexToName = new TreeMap();
    }
}
