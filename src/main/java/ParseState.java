/**
 * Mutable state record with a kind, counters, text, buffers and references to an owner, target
 * scope and resolver; index starts at -1.
 */
final class ParseState {

    static final int KIND_ONE = 1;

    static final int KIND_TWO = 2;

    static final int KIND_THREE = 3;

    byte kind;

    int count;

    boolean enabled;

    String label;

    Owner owner;

    Scope target;

    Delegate resolver;

    String text;

    int index = -1;

    StringBuffer buffer;

    int offset;

}
