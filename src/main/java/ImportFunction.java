/**
 * A class used to register importClass and importPackage.
 * 
 */
final class ImportFunction extends BaseFunction {

    private static final int IMPORT_CLASS = 1;

    private static final int IMPORT_PACKAGE = 2;

    private ImportTarget target;

    /**
     * Selects which of the two functions this object is; call() branches on it.
     */
    private int id;

    private ImportFunction(ImportTarget target, int id) {
        this.target = target;
        this.id = id;
        // Any id other than IMPORT_CLASS or IMPORT_PACKAGE reaches Assert.unreachable.
        if (id == IMPORT_CLASS)
            defineFunction("importClass", 1);
        else {
            if (id != IMPORT_PACKAGE)
                Assert.unreachable();
            defineFunction("importPackage", 1);
        }
        registerTarget(target);
    }

    /**
     * The constructor calls registerTarget itself, so the new objects are not kept here; one
     * target gets both importClass and importPackage.
     */
    static void registerImports(ImportTarget target) {
        new ImportFunction(target, IMPORT_CLASS);
        new ImportFunction(target, IMPORT_PACKAGE);
    }

    public Object call(Context cx, Scope scope, Scope thisObj, Object[] args) {
        if (id == IMPORT_CLASS)
            target.importClass(cx, thisObj, args);
        else {
            if (id != IMPORT_PACKAGE)
                Assert.unreachable();
            target.importPackage(cx, thisObj, args);
        }
        // Both imports return UNDEFINED, whatever the target's method does with the arguments.
        return Defaults.UNDEFINED;
    }

} // end class
