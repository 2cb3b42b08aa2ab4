/**
 * A tuple combining an integer sort index and a long sort key.
 */
public class LanguageKey {
	/** int sort index. */
	public int sortIndex;
	/** long sort key. */
	public long sortKey;

	public LanguageKey(int sortIdx, long sortK) {
		sortIndex = sortIdx;
		sortKey = sortK;
	}
}
