/**
 * Growable stack of primitive ints backed by an array, where pos is the index of the top element
 * and -1 means empty. push doubles the array when it is full, and pop throws on underflow. clear
 * only resets the index and leaves the old values in the array.
 */
public final class IntStack {
    private int[] stack;
    private int pos;

    public IntStack(int initialCapacity) {
        this.stack = new int[initialCapacity];
        this.pos = -1;
    }

    public int pop() {
        if (this.pos >= 0) {
            int[] items = this.stack;
            int top = this.pos;
            this.pos = top - 1;
            return items[top];
        }
        throw new ArrayIndexOutOfBoundsException("stack underflow");
    }

    public void push(int v) {
        if (this.pos + 1 < this.stack.length) {
            int[] items = this.stack;
            int top = this.pos + 1;
            this.pos = top;
            items[top] = v;
            return;
        }
        // Capacity doubles on a push that finds the array full, for example 4 to 8, and the value
        // is then stored in the new array.
        setSize(this.stack.length * 2);
        int[] items = this.stack;
        int top = this.pos + 1;
        this.pos = top;
        items[top] = v;
    }

    public void setSize(int size) {
        if (size != this.stack.length) {
            int[] tmp = new int[size];
            // Copies up to the smaller of the old and new lengths, so shrinking drops the entries
            // at the top of the array.
            System.arraycopy(this.stack, 0, tmp, 0, Math.min(this.stack.length, size));
            this.stack = tmp;
        }
    }

    public void clear() {
        this.pos = -1;
    }

    public int size() {
        return this.pos + 1;
    }
}
