/**
 * A set of bit flags (see StyleFlags).
 */
public class BitFlags2 {

    private int flags = 0;

    public void addFlag(int flag) {
        flags |= flag;
    }

    /**
     * @return true when every bit of flag is set
     */
    public boolean hasFlag(int flag) {
        // hasFlag(0) is always true.
        return (flags & flag) == flag;
    }
}
