/**
 * A compiled wrapper for a Delegate.
 * Enables pre-evaluation logic such as argument compilation.
 */
public class CompiledFunction implements ScopeCallable, Cloneable
{
    private Delegate function;
    private int[] argIndices;  // Indices of args that should be compiled

    // Returns a copy of this wrapper bound to the given function.
    final CompiledFunction withFunction(Delegate function)
    {
        if (function == null) Assert.fail();
        if (this.function != null) Assert.fail();

        CompiledFunction result;
        try {
            // The class implements Cloneable, so the catch branch is not expected to run.
            result = (CompiledFunction) this.clone();
        } catch (CloneNotSupportedException cnse) {
            result = null;
        }
        result.function = function;
        return result;
    }

    /**
     * Used to set which argument indices will be compiled before evaluation.
     * Default: none (no compilation)
     */
    final void setArgIndices(int[] indices)
    {
        // Indices can only be set before a function is bound, so bound copies keep the prototype's
        // configuration.
        if (function != null) Assert.fail();
        this.argIndices = indices;
    }

    protected final Object invoke(Object[] args) {
        Scope scope = function.getScope();
        return Context.callFunction(this, scope, scope, args);
    }

    @Override
    public Object call(Context cx, Scope scope, Scope thisObj, Object[] args) {
        // Arguments listed in argIndices are compiled in place in the caller's args array. Null
        // and Scope values are left as they are, and an index past args throws.
        if (argIndices != null) {
            ArgCompiler interp = cx.getArgCompiler();
            int count = argIndices.length;
            
            for (int i = 0; i != count; ++i) {
                int index = argIndices[i];
                Object arg = args[index];
                if (arg != null && !(arg instanceof Scope)) {
                    args[index] = interp.compile(cx, scope, arg, null);
                }
            }
        }

        return function.call(cx, scope, thisObj, args);
    }
}
