class StringMapRegistrar implements RecordHandler {
    private StringMapRegistrar() {
    }

    /**
     * data[0] must parse as an integer, or NumberFormatException is thrown. A repeated key
     * overwrites its earlier value.
     */
    public void register(int transId, String[] data) {
        GenConfig.getValues().put(new Integer(data[0]), data[1]);
    }

    StringMapRegistrar(StringMapRegistrar registrar) {
        this();
    }
}
