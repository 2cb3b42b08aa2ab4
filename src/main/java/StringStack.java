/**
 * A stack of strings on an array that doubles when full; the String twin of IntStack.
 */
public final class StringStack {
    private String[] stack;
    /**
     * Index of the top element; -1 when the stack is empty.
     */
    private int pos;

    public StringStack(int initialCapacity) {
        this.stack = new String[initialCapacity];
        this.pos = -1;
    }

    public String pop() {
        if (this.pos >= 0) {
            String top = this.stack[this.pos];
            // Nulling the slot drops the stack's reference to the popped string.
            this.stack[this.pos--] = null;
            return top;
        }
        throw new ArrayIndexOutOfBoundsException("stack underflow");
    }

    public void push(String v) {
        // Doubles when the next slot would be past the end, e.g. capacity 4 holding four strings
        // (pos 3) grows to 8 before the fifth push.
        if (this.pos + 1 >= this.stack.length) {
            String[] tmp = new String[this.stack.length * 2];
            System.arraycopy(this.stack, 0, tmp, 0, this.stack.length);
            this.stack = tmp;
        }
        this.stack[++this.pos] = v;
    }

    public void clear() {
        // Nulls each used slot down to pos -1; the array keeps its grown length.
        while (this.pos >= 0)
            this.stack[this.pos--] = null;
    }
}
