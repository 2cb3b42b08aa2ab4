/**
 * Declares one invoke call taking a context, scope, this object and arguments.
 */
public interface FunctionInvoker2 {
    public Object invoke(Context cx, Scope scope, Scope thisObj, Object[] args);
}
