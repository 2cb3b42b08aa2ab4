/**
 * A notification (id and data, see EventMessage2) that also names a sub-event and a target.
 */
public class TargetedMessage extends EventMessage2 {

    public int sub;
    public int target;

    public TargetedMessage(int id, int sub, int target, Object data) {
        // id and data go to EventMessage2; sub and target are kept only here.
        super(id, data);
        this.sub = sub;
        this.target = target;
    }
}
