/*
 * Tree node data holder implementing Info. It is built either from an explicit source, data,
 * length, name and description, or by copying those from a parent it links back to. Its title,
 * name, children and parent are exposed through getters. Validity and index collection are
 * delegated to NativeConstants.isValidName and Interpreter.collectIndexes.
 */
import java.io.Serializable;

final class TreeNode implements Info, Serializable {
    /**
     * Fixed explicitly so Java serialization accepts streams written by compatible builds of this
     * class.
     */
    static final long serialVersionUID = 4815333329084415557L;
    
    static final int DEFAULT_BUFFER_SIZE = 1024;
    static final int DEFAULT_NAMES_CAPACITY = 64;
    static final int DEFAULT_KEYS_CAPACITY = 64;
    
    NodeSource source;
    Object data;
    String title;
    String name;
    boolean hidden;
    boolean locked;
    boolean modified;
    int flags;
    String[] names;
    double[] values;
    TreeNode[] children;
    Object[] objects;
    byte[] buffer;
    int bufferSize;
    int[] indexes;
    int readPos;
    int writePos;
    int markStart;
    int markEnd;
    String[] keys;
    int count;
    int capacity;
    String description;
    int type;
    int offset;
    int length;
    boolean ready;
    boolean complete;
    TreeNode parent;

  
    TreeNode(NodeSource source, Object data, int length, String name, String description) {
        this.source = source;
        this.data = data;
        this.length = length;
        this.name = name;
        this.description = description;
        init();
    }

    /**
     * Copies only the five constructor values from the parent. Title, flags and children start
     * empty, and the parent's children array is not updated.
     */
    TreeNode(TreeNode parent) {
        this.parent = parent;
        this.source = parent.source;
        this.data = parent.data;
        this.length = parent.length;
        this.name = parent.name;
        this.description = parent.description;
        init();
    }

    /**
     * Every node gets a 1024-byte buffer and 64 name slots; the other arrays stay null.
     */
    private void init() {
        bufferSize = DEFAULT_BUFFER_SIZE;
        buffer = new byte[bufferSize];
        names = new String[DEFAULT_NAMES_CAPACITY];
    }

    public boolean isComplete() {
        return complete;
    }
    
    public boolean hasFlags() {
        if(flags != 0) return true;
        return false;
    }
    
    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return NativeConstants.isValidName(name);
    }

    public int[] getIndexes() {
        return Interpreter.collectIndexes(this);
    }

    public int getChildCount() {
        // A null children array counts as zero children, whereas getChild needs the array and an
        // index below that count.
        return children == null ? 0 : children.length;
    }

    public Info getChild(int index) {
        return children[index];
    }

    public Info getParent() {
        return parent;
    }
}
