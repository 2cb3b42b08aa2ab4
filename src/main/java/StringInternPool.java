/**
 * Maps ranges of char arrays to interned Strings, so repeated text read from buffers yields the
 * same String object. It is an open-addressing hash table. table holds a private copy of each
 * key's chars, and values holds the matching String at the same slot. The table length is always a
 * power of two, so the mask picks a slot. internRange grows the table before inserting once size
 * reaches threshold, and rehash moves every key into a table twice as large.
 */
public final class StringInternPool {
    private static final float DEFAULT_LOAD_FACTOR = 0.7f;
    private float loadFactor;
    private int size = 0;
    private int threshold;
    private int mask;
    private char[][] table;
    private String[] values;

    public StringInternPool(int capacity, float loadFactor) {
        if (capacity < 0) {
            throw new IllegalArgumentException(new StringBuffer().append("Illegal initial capacity: ").append(capacity).toString());
        } else if (loadFactor < 0.0f || loadFactor > 1.0f) {
            throw new IllegalArgumentException(new StringBuffer().append("Illegal load factor: ").append(loadFactor).toString());
        } else {
            // The table length is the smallest power of two, at least 16, that covers capacity
            // divided by loadFactor. For example, capacity 100 at 0.7 gives 142, so n is 256 and
            // threshold is 179.
            int size = (int) (capacity / loadFactor);
            int n = 16;
            while (n < size) {
                n <<= 1;
            }
            this.mask = n - 1;
            this.threshold = (int) (n * loadFactor);
            this.table = new char[n][];
            this.values = new String[n];
            this.loadFactor = loadFactor;
        }
    }

    public StringInternPool() {
        this(0, DEFAULT_LOAD_FACTOR);
    }

    public StringInternPool(int capacity) {
        this(capacity, DEFAULT_LOAD_FACTOR);
    }

    public int getSize() {
        return this.size;
    }

    public String intern2(char[] chars) {
        return internRange(chars, 0, chars.length);
    }

    public String internRange(char[] chars, int offset, int length) {
        int idx;
        // Growing before the probe keeps size below the table length, so at least one null slot
        // remains for the probe loop to stop on when the key is missing.
        if (this.size >= this.threshold) {
            rehash();
        }
        int hash = hashRegion(chars, offset, length);
        int i = hash & this.mask;
        char[] chArr = (char[]) null;
        // Open addressing: probe downwards until a free or matching slot is found
        while (true) {
            chArr = this.table[i];
            char[] ref = chArr;
            if (chArr == null) {
                break;
            } else if (regionEquals(ref, 0, ref.length, chars, offset, length)) {
                idx = i;
                break;
            } else {
                // A collision steps to the previous slot, and the mask wraps slot 0 around to the
                // last slot.
                i = (i - 1) & this.mask;
            }
        }
        // i is the slot either way: a non-null chArr means a stored match, and null means the free
        // slot for the new key.
        idx = i;
        if (chArr != null) {
            return this.values[idx];
        }
        // The key chars are copied, so later changes to the caller's buffer cannot alter stored
        // keys.
        char[] str = new char[length];
        System.arraycopy(chars, offset, str, 0, length);
        String templ = new String(str).intern();
        this.table[idx] = str;
        this.values[idx] = templ;
        this.size++;
        return templ;
    }

    private void rehash() {
        int idx;
        int newCapacity = this.table.length << 1;
        char[][] newTable = new char[newCapacity][];
        String[] newValues = new String[newCapacity];
        int mask = newCapacity - 1;
        for (int i = 0; i < this.table.length; i++) {
            char[] key = this.table[i];
            String value = this.values[i];
            if (key != null) {
                // Stored keys are already distinct, so the equality test never matches here and
                // each key lands in the first empty slot at or below its new home slot.
                int j = hashRegion(key, 0, key.length) & mask;
                char[] chArr = (char[]) null;
                while (true) {
                    chArr = newTable[j];
                    char[] ref = chArr;
                    if (chArr == null) {
                        break;
                    } else if (regionEquals(ref, 0, ref.length, key, 0, key.length)) {
                        idx = j;
                        break;
                    } else {
                        j = (j - 1) & mask;
                    }
                }
                idx = j;
                newTable[idx] = key;
                newValues[idx] = value;
            }
        }
        this.table = newTable;
        this.values = newValues;
        // size is unchanged because every entry is moved across.
        this.threshold = (int) (newCapacity * this.loadFactor);
        this.mask = mask;
    }

    public void clear() {
        // Keeps the current table length; capacity never shrinks.
        for (int i = 0; i < this.table.length; i++) {
            this.table[i] = null;
            this.values[i] = null;
        }
        this.size = 0;
    }

    private static final boolean regionEquals(char[] region1, int offset1, int length1, char[] region2, int offset2, int length2) {
        if (length1 != length2) {
            return false;
        }
        for (int i = 0; i < length1; i++) {
            if (region1[offset1 + i] != region2[offset2 + i]) {
                return false;
            }
        }
        return true;
    }

    private static final int hashRegion(char[] key, int offset, int length) {
        int result = 0;
        for (int i = 0; i < length; i++) {
            // Each char is added after shifting the running value left by 5 bits, so "ab" hashes
            // to 97*32+98 = 3202. Long keys overflow and simply wrap.
            result = (result << 5) + key[offset + i];
        }
        return result;
    }
}
