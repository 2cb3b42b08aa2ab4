import java.util.TreeMap;

class SortedFieldCache extends NameIndexMap {
    public SortedFieldCache() {
        this.sortedEntries = new TreeMap();
        this.sortedIndex = new TreeMap();
    }
}
