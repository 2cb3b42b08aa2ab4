/**
 * Bundles a registry key, identification and value; only the key is final.
 */
class ScopedBinding {

    Identification target;
    final ObjectRegistry key;
    Object value;

    public ScopedBinding(ObjectRegistry k, Identification t, Object v) {
        key = k;
        target = t;
        value = v;
    } // end constructor
} // end class
