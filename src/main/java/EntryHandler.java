public class EntryHandler implements DataTable {

    final StringTable owner;

    protected EntryHandler(StringTable string_table) {
        owner = string_table;
    }

    public void appendRow(int row, String[] values) {
        handleEntry(row, values);
    }

    /***************************************************************************
     * Stores the normalized value of a row under its key, for the owner's
     * language. Rows with fewer than two values are ignored.
     */
    public void handleEntry(int row, String[] values) {
    	// Needs at least a key and a value; extra columns are ignored.
    	if (values.length<=1) {
    		return;
    	}
        String value = TextUtils.normalize(values[1]);
        IdentifiedTable table = new IdentifiedTable(values[0]);
        table.put(StringTable.getLanguage(owner), value);
        // A key that appears again replaces the earlier table, dropping any other language values
        // stored for it.
        StringTable.getEntries(owner).put(values[0], table);
    }
}
