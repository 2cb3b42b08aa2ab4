/**
 * Stores each row's second column in GenConfig's values under the first column parsed as an
 * Integer; the id and row arguments are ignored.
 */
class StringMapRegistrar implements DataTable {
    private StringMapRegistrar() {
    }

    public void register(int transId, String[] data) {
        GenConfig.getValues().put(new Integer(data[0]), data[1]);
    }

    public void appendRow(int row, String[] data) {
        register(row, data);
    }

    StringMapRegistrar(StringMapRegistrar registrar) {
        this();
    }
}
