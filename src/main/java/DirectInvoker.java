/*
 * Wraps a TreeNode, copying its type, title, keys and count through setValues. invoke hands every
 * argument, from index 0 to params.length, to Interpreter.interpret together with this invoker and
 * the node, and getCustomText formats the node.
 */
import java.io.Serializable;

final class DirectInvoker extends SizedText implements Serializable {

    static final long serialVersionUID = -6235150451107527319L;

    TreeNode source;

    boolean initialized;

    Scope[] paramTypes;

    DirectInvoker(TreeNode source) {
        this.source = source;
        this.setValues(source.type, source.title, source.keys, source.count);
    }

    public Object invoke(Context cntx, Scope owner, Scope caller,
            Object[] params)
    {
        // params must be non-null, since its length is read here.
        return Interpreter.interpret(cntx, owner, caller, params, null,
                0, params.length, this,
                source);
    }

    public String getCustomText() {
        return Interpreter.formatNode(source);
    }

}
