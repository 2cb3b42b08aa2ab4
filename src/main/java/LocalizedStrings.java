/*
 * Keeps per-table string maps inside one static map keyed by boxed table ID. addTable must have
 * created a table before lookupString reads from it.
 */
import java.util.Hashtable;

public class LocalizedStrings {
    public static Hashtable stringTables = new Hashtable();
    public static final int MAX_RETRIES = 10;
    public static final float SMALL_STEP = 0.01F;
    public static final float MEDIUM_STEP = 0.015F;
    public static final float QUARTER_RATIO = 0.25F;
    public static final int MAX_ATTEMPTS = 10;
    public static final char HIGH_MODIFIER_CHAR = '\u02bc';
    public static final char LOW_MODIFIER_CHAR = '\u0212';
    public static float MIN_RATE = 0.1F;
    public static float MAX_RATE = 0.8F;
    public static int DEFAULT_SCALE = 1;

    public LocalizedStrings() {
    }

    /**
     * Makes the table of a playlist once: each subtitle stream's StreamInfo_ID gives the data
     * file named in its Name.
     */
    public static void addTable(int tableId, StreamEntry[] streams) {
        // Boxing into Integer lets the Hashtable match later lookups by equals on the same int
        // value.
        Integer id = new Integer(tableId);
        if (stringTables.containsKey(id)) {
            return;
        }
        Hashtable table = new Hashtable();
        // A null array still stores an empty table, so later calls for this ID return early.
        if (streams != null) {
            for (int i = 0; i < streams.length; i++) {
                // Hashtable rejects null keys and values, so such entries are skipped.
                if (streams[i] != null && streams[i].StreamInfo_ID != null && streams[i].Name != null) {
                    table.put(streams[i].StreamInfo_ID, streams[i].Name);
                }
            }
        }
        stringTables.put(id, table);
    }

    public static String lookupString(int tableId, String key) {
        // Returns null when the table lacks the key.
        return (String) ((Hashtable) stringTables.get(new Integer(tableId))).get(key);
    }
}
