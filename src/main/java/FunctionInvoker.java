/**
 * Wraps a parsed TreeNode as a callable: invoking it runs Interpreter.interpret on that node, and
 * its text is the node's source. invokeWithArgs calls it with the scope as its own this and with
 * no arguments.
 */
final class FunctionInvoker extends SizedText implements Invocable {
    TreeNode node;
    
    FunctionInvoker(TreeNode node) {
        this.node = node;
        setValues(node.type, "", node.keys, node.count);
    }
    
    public Object invokeWithArgs(Context cx, Scope scope) {
        return invokeWith(cx, scope, scope, NativeConstants.EMPTY_ARGS);
    }
    
    public Object invokeWith(Context cx, Scope scope, Scope thisObj,
            Object[] args) {
        return Interpreter.interpret(cx, scope, thisObj, args, null, 0, args.length,
                this, node);
    }
    
    public String getCustomText() {
        return Interpreter.getSourceText(node);
    }
}
