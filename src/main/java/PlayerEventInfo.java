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
}
