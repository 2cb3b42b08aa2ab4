/**
 * Key made of owner, name and type strings; two keys are equal only when all three strings match,
 * and the XOR hash is computed once and reused.
 */
final class CompositeKey {

    private String owner;

    private String name;

    private String type;

    private int cachedHash = -1;

    CompositeKey(String o, String n, String t) {
        owner = o;
        name = n;
        type = t;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CompositeKey)) {
            return false;
        } else {
            CompositeKey key = (CompositeKey) o;
            if (!owner.equals(key.owner))
                return false;
            if (!name.equals(key.name))
                return false;
            if (!type.equals(key.type))
                return false;
            return true;
        }
    }

    public int hashCode() {
        // -1 marks the hash as not yet computed, so a key whose XOR really is -1 recomputes it on
        // each call and still returns the same value.
        if(cachedHash == -1) {
            cachedHash = owner.hashCode() ^ name.hashCode() ^ type.hashCode();
        }
        return cachedHash;
    }

} // end class
