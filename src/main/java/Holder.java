/**
 * Holds two objects; PlaceholderHolder starts with both null.
 */
class Holder {
    Object first;
    Object second;

    /**
     * Either value may be null; nothing is checked.
     */
    Holder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
