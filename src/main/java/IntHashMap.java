/*
 * Maps object keys to int values in one open-addressed table probed by double hashing. keys holds
 * the slots, and values holds each slot's int in its first half and that key's cached hash code in
 * its second half, so a mismatched hash rules a key out before equals is called. A null key is
 * stored as SpecialValue.NULL_VALUE, and copyKeys turns it back to null. Removal leaves a
 * tombstone; findSlot reuses tombstones and rehashes once live plus tombstone slots reach three
 * quarters of the table, and the table is only allocated on the first insertion.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A simple HashMap implementation with primitive value int.
 */
public class IntHashMap implements Serializable
{
    static final long serialVersionUID = 3396438333234169727L;

    /**
     * Each hash code is multiplied by this, then the top shift bits of the product pick the home
     * slot and the bits below them pick the probe step.
     */
    private static final int HASH_MULTIPLIER = 0x9E3779B9;

    /**
     * k.equals(val) on this marker is Object identity, so lookups of ordinary keys step past
     * removed slots instead of stopping at them.
     */
    private static final Object TOMBSTONE = new Object();

    // null - never had an entry
    // TOMBSTONE - had an entry in the past

    private transient Object[] keys;
    /**
     * Twice the table length: slot i keeps its value at i and its key's hash code at tableSize +
     * i, and rehash and readObject both allocate it this way.
     */
    private transient int[] values;
    /**
     * Base-two log of the table length, at least 2; it is serialized so that readObject rebuilds a
     * table of the same length.
     */
    private int shift;
    private int size;
    /**
     * Non-null slots, live or tombstone; removeKey does not lower it, and findSlot uses it to
     * decide when to rehash.
     */
    private transient int usedSlots;

    //
    // implementation
    //

    public IntHashMap()
    {
        this(4);
    }

    public IntHashMap(int capacity)
    {
        // A negative capacity goes to Assert.fail.
        if (capacity < 0) Assert.fail();

        // Example: the default capacity 4 becomes 5, and the loop below stops at shift 3, an
        // 8-slot table.
        capacity = capacity * 4 / 3; // headroom for faster insertions

        int shift = 2;
        while (1 << shift < capacity) shift++;

        // Only the length is fixed here; keys and values stay null until the first insertion makes
        // rehash allocate them.
        this.shift = shift;
    }

    public boolean isEmpty()
    {
        return size == 0;
    }

    public int size()
    {
        return size;
    }

    //
    // access utilities
    //

    public boolean containsKey(Object val)
    {
        if (val == null) val = SpecialValue.NULL_VALUE;
        return findIndex(val) >= 0;
    }

    public int getOrDefault(Object val, int defaultValue)
    {
        if (val == null) val = SpecialValue.NULL_VALUE;
        int idx = findIndex(val);
        return idx >= 0 ? values[idx] : defaultValue;
    }

    public int get(Object val)
    {
        if (val == null) val = SpecialValue.NULL_VALUE;
        int idx = findIndex(val);
        // A missing key is handed to Assert.fail; the 0 is returned only if that call comes back.
        if (idx >= 0) return values[idx];
        Assert.fail();
        return 0;
    }

    public void put(Object val, int val2)
    {
        if (val == null) val = SpecialValue.NULL_VALUE;
        // findSlot returns the key's existing slot or claims a new one already counted in size, so
        // only the value is left to write.
        int idx = findSlot(val);
        values[idx] = val2;
    }

    public Object removeAndGet(Object val)
    {
        boolean nul = false;
        if (val == null)
        {
            nul = true;
            val = SpecialValue.NULL_VALUE;
        }
        int idx = findSlot(val);
        values[idx] = 0;
        return nul ? null : keys[idx];
    }

    public void removeKey(Object val)
    {
        if (val == null) val = SpecialValue.NULL_VALUE;
        int idx = findIndex(val);
        if (idx >= 0)
        {
            // The slot stays non-null so probe chains through it keep going; usedSlots is not
            // lowered, and the old value and hash stay in place.
            keys[idx] = TOMBSTONE;
            --size;
        }
    }

    public void clear()
    {
        // Clearing only keys suffices because a null key makes every slot look unused; a map that
        // never held an entry has no table yet.
        if (keys != null)
            for (int i = keys.length; i != 0;) keys[--i] = null;
        size = 0;
        usedSlots = 0;
    }

    public EntryIterator iterator()
    {
        return new EntryIterator(this);
    }

    final void fillIterator(EntryIterator ret)
    {
        // Hands over the arrays themselves and the live count, with the hash half of values
        // included.
        ret.init(keys, values, size);
    }

    public Object[] toArray()
    {
        Object[] ret = new Object[size];
        copyKeys(ret, 0);
        return ret;
    }

    public void copyKeys(Object[] dst, int dstOffset)
    {
        // Stops after size live keys, so dst needs room for size elements from dstOffset; empty
        // and tombstone slots are skipped.
        for (int i = 0, num = size; num != 0; i++)
        {
            Object val = keys[i];
            if (val == null || val == TOMBSTONE) continue;
            if (val == SpecialValue.NULL_VALUE) val = null;
            dst[dstOffset++] = val;
            num--;
        }
    }

    private static int probeStep(int h, int tableMask, int shift)
    {
        // probe step must be relatively prime to the table size, hence we use
        // an odd value
        int probe = 32 - 2 * shift;
        // The step bits come from just below the index bits. Example: shift 4 gives probe 24, so
        // bits 24 to 27 of h form the step while bits 28 to 31 chose the slot; above shift 16
        // probe is negative and low bits are masked instead, e.g. shift 17 uses h & 0x7FFF.
        return probe >= 0 ? (h >>> probe & tableMask) | 1 : (h & (tableMask >>> -probe)) | 1;
    }

    private int findIndex(Object val)
    {
        if (keys != null)
        {
            int hash = val.hashCode();
            int h = hash * HASH_MULTIPLIER;
            int idx = h >>> (32 - shift);

            Object k = keys[idx];
            // A null slot ends any probe chain; the fill limit in findSlot keeps null slots in the
            // table, which ends these loops.
            if (k == null) return -1;

            int tableSize = 1 << shift;
            if (k == val) return idx;

            // Identity first, then the cached hash, and equals only when the hashes agree.
            if (k != val && (values[tableSize + idx] != hash || !k.equals(val)))
            {
                int step = probeStep(h, tableSize - 1, shift);

                do
                {
                    idx = (idx + step) & (tableSize - 1);
                    k = keys[idx];
                    if (k == null) return -1;

                    if (k != val && (values[tableSize + idx] != hash || !k.equals(val))) continue;
                    return idx;
                }
                while (true);
            }

            return idx;
        }

        return -1;
    }

    private int insertNew(Object val, int hash)
    {
        int h = hash * HASH_MULTIPLIER;
        int idx = h >>> (32 - shift);
        int tableSize = 1 << shift;
        // Tombstones count as occupied here: insertNew only runs on a table just built by rehash
        // or readObject, which holds none, and only for keys known to be absent.
        if (keys[idx] != null)
        {
            int probeStep = probeStep(h, tableSize - 1, shift);
            int start = idx;
            do
            {
                idx = (idx + probeStep) & (tableSize - 1);
            }
            while (keys[idx] != null);
        }

        keys[idx] = val;
        values[tableSize + idx] = hash;
        ++usedSlots;
        ++size;

        return idx;
    }

    private void rehash()
    {
        if (keys == null)
        {
            int tableSize = 1 << shift;
            keys = new Object[tableSize];
            values = new int[tableSize * 2];
        }
        else
        {
            // The table grows only when live keys are at least half of the used slots; otherwise
            // it is rebuilt at the same length just to drop tombstones. Example: 8 slots with 6
            // used and 2 live keeps 8, while 3 live of 6 grows to 16.
            if (size * 2 >= usedSlots) ++shift;

            int tableSize = 1 << shift;
            Object[] oldKeys = keys;
            int[] oldValues = values;
            int oldTableSize = oldKeys.length;

            keys = new Object[tableSize];
            values = new int[tableSize * 2];

            // size and usedSlots restart at 0 because insertNew counts each copied entry again.
            int cnt = size;
            size = 0;
            usedSlots = 0;

            for (int i = 0, hash; cnt != 0;)
            {
                Object val = oldKeys[i];
                if (val == null || val == TOMBSTONE)
                {
                    ++i;
                    continue;
                }

                // The cached hash is reused, so hashCode is not called again.
                hash = oldValues[oldTableSize + i];

                int newIdx = insertNew(val, hash);
                // insertNew writes only the key and hash, so the value is copied after it.
                values[newIdx] = oldValues[i];

                --cnt;
                ++i;
            }
        }
    }

    private int findSlot(Object val) // find value or reserve its slot for insertion
    {
        int newIdx = -1;
        // The earliest tombstone on the chain is remembered, but the search goes on to a null slot
        // so that a key stored further along is still found.
        int firstTombstone = -1;

        int hash = val.hashCode();
        SEARCH:
        if (keys != null)
        {
            int h = hash * HASH_MULTIPLIER;
            int idx = h >>> 32 - shift;

            Object k = keys[idx];
            if (k == null)
            {
                newIdx = idx;
                break SEARCH;
            }

            int tableSize = 1 << shift;
            if (k == val) return idx;
            if (values[tableSize + idx] == hash && k.equals(val)) return idx;
            if (k == TOMBSTONE) firstTombstone = idx;

            int step = probeStep(h, tableSize - 1, shift);

            do
            {
                idx = (idx + step) & (tableSize - 1);

                k = keys[idx];
                if (k == null)
                {
                    newIdx = idx;
                    break SEARCH;
                }

                if (k == val) return idx;
                if (values[tableSize + idx] == hash && k.equals(val)) return idx;
                if (k == TOMBSTONE && firstTombstone < 0) firstTombstone = idx;
            }
            while (true);
        }

        // Reusing a tombstone leaves usedSlots unchanged, since that slot was already counted.
        if (firstTombstone >= 0)
        {
            newIdx = firstTombstone;
        }
        else if (keys == null || usedSlots * 4 >= ((1 << shift) * 3))
        {
            // Reached with no table, or with three quarters used, e.g. 6 of 8 slots; the null slot
            // found above belongs to the old table, so insertNew places the key in the new one.
            rehash();
            return insertNew(val, hash);
        }
        else
        {
            ++usedSlots;
        }

        keys[newIdx] = val;
        values[(1 << shift) + newIdx] = hash;
        ++size;
        return newIdx;
    }

    private static final boolean FAST_PATH = false;

    //
    // serialization utilities
    //

    @SuppressWarnings("unused")
    private void writeObject(java.io.ObjectOutputStream out) throws IOException
    {
        // Writes shift and size; each live key, SpecialValue.NULL_VALUE included, then follows
        // with its value, and the cached hashes are not written.
        out.defaultWriteObject();
        for (int i = 0, n = size; n != 0; i++)
        {
            Object key = keys[i];
            if (key == null || key == TOMBSTONE) continue;

            --n;
            out.writeObject(key);
            out.writeInt(values[i]);
        }
    }

    @SuppressWarnings("unused")
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        int size = this.size;
        // An empty map stays without a table, and the first insertion allocates one.
        if (size == 0) return;

        this.size = 0;
        // usedSlots is transient and starts at 0 here; insertNew counts it up together with size.
        int tableSize = 1 << shift;
        this.keys = new Object[tableSize];
        this.values = new int[tableSize * 2];

        // stored entries are unique, so they are inserted without a lookup
        for (int i = 0; i != size; i++)
        {
            Object key = in.readObject();
            // Hash codes are recomputed on the reading side rather than read from the stream.
            int idx = insertNew(key, key.hashCode());
            values[idx] = in.readInt();
        }
    }

    static Object sentinel()
    {
        // Returns the marker that removeKey leaves in removed slots.
        return TOMBSTONE;
    }
}
