/**
 * A Scope that can be invoked with a this object, or through invokeWith, which returns a Scope.
 */
public interface Delegate
extends Scope,
FunctionInvoker2 {
    @Override
    public Object invoke(Context cx, Scope scope, Scope thisObj, Object[] args);

    public Scope invokeWith(Context cx, Scope scope, Object[] args);
}
