/**
 * Receives the rows TextFileUtil reads from a delimited text file, one call per kept row.
 */
public interface DataTable {
    /**
     * Called once per kept row; values holds that row's fields.
     */
    public void appendRow(int row, String[] values);
}
