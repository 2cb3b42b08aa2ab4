/**
 * Keeps int keys in ascending order in the inherited keys array, with each String in values at the
 * same index, so get finds a key by binary search and returns null when it is absent. put calls
 * ensureCapacity for one more entry, then shifts the tail of both arrays right by one to open the
 * insertion point. A key already present keeps its old value.
 */
class SortedIntStringMap extends IntStringPairList {
    
    public SortedIntStringMap() {
    }

    public SortedIntStringMap(int arraySize) {
        super(arraySize);
    }
    
    private int binarySearch(int key) {
        int low = 0;
        int high = this.size - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            
            int midVal = this.keys[mid];

            if (midVal < key)
                low = mid + 1;
            else if (midVal > key)
                high = mid - 1;
            else
                return mid; // key found
        }
        return -(low + 1);  // key not found.
    }
        
    public void put(String value, int key) {
        this.ensureCapacity(this.size + 1);
        
        int index = this.binarySearch(key);
        if (index >= 0)
            return;

        int insertionPoint = -(index + 1);
        
        System.arraycopy(this.keys, insertionPoint, this.keys, insertionPoint + 1, this.size - insertionPoint);
        this.keys[insertionPoint] = key;
        
        System.arraycopy(this.values, insertionPoint, this.values, insertionPoint + 1, this.size - insertionPoint);
        this.values[insertionPoint] = value;
        
        this.size++;
    }
    
    public String get(int key) {
        int index = this.binarySearch(key);
        
        if (index < 0)
            return null;
        
        return this.values[index];
    }
}
