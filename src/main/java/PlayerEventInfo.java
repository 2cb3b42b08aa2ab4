/**
 * Event payload with a slot, a label, a target and a timestamp that defaults to 0.
 */
public class PlayerEventInfo extends BitFlags2 {

    private long timestamp = 0;
    private int slot;
    private String label;
    private FloatFunction target;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FloatFunction getTarget() {
        return target;
    }

    public void setTarget(FloatFunction target) {
        this.target = target;
    }

    /**
     * A path names the list the binding animates, as setLabel does.
     */
    public void setTarget(String path) {
        setLabel(path);
    }

    public FloatFunction getInterpolator() {
        return getTarget();
    }

    /**
     * The label names the list a LIST_NAMED_GROUP binding animates.
     */
    public String getGroupName() {
        return getLabel();
    }

    /**
     * The slot is the number of items a sequence spans.
     */
    public int getStepCount() {
        return getSlot();
    }

    public void setFlag(int flag) {
        addFlag(flag);
    }

    public void addEventFlag(int flag) {
        addFlag(flag);
    }

    public void addKey(int flag) {
        addFlag(flag);
    }

    public void addEventType(int flag) {
        addFlag(flag);
    }
}
