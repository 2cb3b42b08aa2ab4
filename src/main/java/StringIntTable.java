/**
 * Keeps string-to-int pairs in two parallel arrays in insertion order; duplicates are kept, and
 * lookups scan linearly, returning the first match or null / -1. When full, store grows both
 * arrays to max(needed, size + initialCapacity); e.g. with the default capacity 100, the 101st
 * store grows them to 200. A maxSize of 0 still works, since growth then takes the needed size of
 * 1.
 */
class StringIntTable implements IndexedStringTable {

	public StringIntTable(int maxSize) {
		initialCapacity = maxSize;
		names = new String[initialCapacity];
		values = new int[initialCapacity];
	}

	public StringIntTable() {
		names = new String[initialCapacity];
		values = new int[initialCapacity];		
	}

	public void store(String s, int j) {
		ensureCapacity(size + 1);
		names[size] = s;
		values[size] = j;
		size++;
	}
	
	protected void ensureCapacity(int minCapacity){
		if(minCapacity > names.length){
			int newCapacity = Math.max(minCapacity, size + initialCapacity);
			String[] newNames = new String[newCapacity];
			System.arraycopy(names, 0, newNames, 0, size);
			names = newNames;
			
			int[] newValues = new int[newCapacity];
			System.arraycopy(values, 0, newValues, 0, size);
			values = newValues;	
		}
	}

	public String getString(int i) {
		for (int j = 0; j < size; j++)
			if (values[j] == i)
				return names[j];

		return null;
	}

	public int getIndex(String s) {
		for (int i = 0; i < size; i++)
			if (names[i].equals(s))
				return values[i];

		return -1;
	}

	protected int initialCapacity = 100;
	protected int size = 0;
	protected String names[];
	protected int values[];
}
