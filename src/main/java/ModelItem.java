/**
 * A named item with enabled, done and handled flags and an int code. Only package code can change
 * them, and done and handled can only be set, never cleared.
 */
public class ModelItem extends ModelBase {
    public final static int CODE_ONE = 1;
    public final static int CODE_TWO = 2;
    public final static int CODE_THREE = 3;

    private String name;
    private boolean enabled;
    private boolean done;
    private int code;
    private boolean handled;

    public ModelItem(String id) {
        super(87);
        name = id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the value just stored, so the call can be used directly as a condition.
     */
    boolean setEnabled(boolean flag) {
        enabled = flag;
        return flag;
    }

    public boolean isDone() {
        return done;
    }

    void markDone() {
        done = true;
    }

    public boolean isHandled() {
        return handled;
    }

    void markHandled() {
        handled = true;
    }

    public int getCode() {
        return code;
    }

    void setCode(int i) {
        code = i;
    }

}
