/**
 * The KeyPair class allows two objects to be used as a
 * compound key in a hashtable.
 */
final class KeyPair {
    private Object first;
    private Object second;
    private int hash;

    /** Initializes the key pair with the two objects */
    KeyPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** Returns whether a given object is equal to this key pair */
    public boolean equals(Object obj) {

        if (!(obj instanceof KeyPair))
            return false;
        KeyPair other = (KeyPair) obj;
        // Both members must be non-null; a null member throws NullPointerException.
        if (first.equals(other.first) && second.equals(other.second))
            return true;
        else
            return false;
    }

    /** Generates the hash code for the key pair */
    public int hashCode() {
        // The hash is cached; a combined hash of 0 is recomputed on every call. XOR gives (a, b)
        // and (b, a) the same hash although they are unequal.
        if (hash == 0)
            hash = first.hashCode() ^ second.hashCode();
        return hash;
    }

}
