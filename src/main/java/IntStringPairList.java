/**
 * Int keys and String values in two parallel arrays; the first size entries are in use.
 * SortedIntStringMap keeps them in key order.
 */
class IntStringPairList {
    protected int[] keys;
    protected String[] values;
    /**
     * Slots at index size and above are unused.
     */
    protected int size;

    public IntStringPairList() {
        this(10);
    }

    public IntStringPairList(int arraySize) {
        keys = new int[arraySize];
        values = new String[arraySize];
    }

    /**
     * Grows both arrays, to at least twice their length, when they hold fewer than minCapacity
     * entries.
     */
    protected void ensureCapacity(int minCapacity) {
        if (minCapacity <= keys.length)
            return;
        // Example: for length 10, needing 11 gives 20, and needing 25 gives 25.
        int capacity = Math.max(minCapacity, keys.length * 2);
        int[] newKeys = new int[capacity];
        String[] newValues = new String[capacity];
        // Only the first size entries are copied; the rest keep their default values.
        System.arraycopy(keys, 0, newKeys, 0, size);
        System.arraycopy(values, 0, newValues, 0, size);
        keys = newKeys;
        values = newValues;
    }
}
