/** Provides iteration over an IntHashMap. The typical usage is as follows:
 * <PRE>
 * <code>
 *	IntHashMap	map;
 *  EntryIterator	it;
 *
 *  // ...load map with data...
 *  //
 *
 *  it = new EntryIterator(map);
 *  it.start();
 *  while ( ! it.isDone())
 *  {
 *	// use getKey() to access the key
 *	// use getValue() to access the value
 *
 *	// to move to the next item in the iteration, call advance()
 *	it.advance();
 *  }
 * </code>
 * </PRE>
 */
public class EntryIterator {
    /** the hash table to iterate over
     */
    IntHashMap source;


    // this array is filled directly from the 'source' IntHashMap
    private Object keys[];
    private int[] values;

    // number of iterations remaining
    //
    // -1 means the iteration is done
    //  0 means no entries are left
    private int remaining;

    // index into keys[] and values[];
    private int index;


    /** Create a new EntryIterator for the
      * specified IntHashMap. The iterator has to be
      * started with start() before use.
      */
    EntryIterator(IntHashMap map) {
        source = map;
    }


    /** Initialize the EntryIterator with the given data.
      *
      * @param newKeys may be any array starting at index 0
      * @param newValues is expected to have the same number of elements as newKeys.
      * @param n number of entries to iterate over
      */
    final void init(Object newKeys[], int newValues[], int n) {
        keys = newKeys;
        values = newValues;
        // index starts at -1 so the first advance lands on slot 0.
        index = -1;
        remaining = n;
    }


    /** This starts the iteration. Any subsequent start()
      * will reposition this iterator to the beginning of the contents
      * of the hash map.
      */
    public void start() {
        // The map reloads this iterator's arrays and count each time, so start() rewinds.
        source.fillIterator(this);

        // position on first entry
        advance();
    }


    /** This indicates the completion of the iteration. After isDone() returns true,
      * without calling advance, subsequent calls to isDone() return true.
      */
    public boolean isDone() {
        if (remaining < 0) {
            return true;
        } else {
            return false;
        }
    }


    /** Advance to the next item in the IntHashMap.
      *
      * @see #start
      */
    public void advance() {
        // The first advance after finishing also calls MemoryManager.freeMemory().
        if (remaining == -1)			// have we just finished it?
            MemoryManager.freeMemory();

        if (remaining == 0)				// no entries left?
        {
            remaining = -1;			// in case user calls advance again
            index = -1;

            return;
        }

        index = index + 1;			// advance index

        // skip empty and removed slots

        for (; ; index++) {
            Object k = keys[index];

            if (k != null && k != IntHashMap.sentinel()) {
                break;
            }
        }

        remaining = remaining - 1;			// one less entry ahead of us
    }


    /** Return the current key (with which the current value is associated)
      */
    public Object getKey() {
        Object k = keys[index];

        // A null key is stored as SpecialValue.NULL_VALUE and turned back into null here.
        if (k == SpecialValue.NULL_VALUE) {
            k = null;
        }

        return k;
    }


    /** Return the current value
      */
    public int getValue() {
        return values[index];
    }


    /** Set the current value (can't change the key though)
      */
    public void setValue(int v) {
        values[index] = v;
    }
}
