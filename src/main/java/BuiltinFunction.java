/**
 * Base for script functions written in Java. Subclasses supply call, while this class keeps a name
 * and a declared length and binds the function into a scope under that name. The parent scope is
 * set first, so the lazy prototype lookup resolves against that scope.
 */
public abstract class BuiltinFunction extends ScriptFunction
{

    public BuiltinFunction() { }

    public BuiltinFunction(String name, int length)
    {
        initFunction(name, length);
    }

    protected final void initFunction(String name, int length)
    {
        functionName = name;
        functionLength = length;
    }

    public final void defineReadOnly(Scope scope)
    {
        defineProperty(scope, 2, false);
    }

    public final void defineWithAttributes(Scope scope, int i)
    {
        defineProperty(scope, i, false);
    }

    public final void defineProperty(Scope scope, int i, boolean addProto)
    {
        setParentScope(scope);
        if (addProto)
            setupPrototype();
        ScriptValue.defineProperty(scope, functionName, this, i);
    }

    public Scope getPrototypeObject()
    {
        Scope o = super.getPrototypeObject();
        // When no prototype is set, the parent scope's function prototype is fetched once and
        // cached for later calls.
        if (o == null)
        {
            o = ScriptValue.getFunctionPrototype(getParentScope());
            setPrototype(o);
        }
        return o;
    }

    public abstract Object call(Context context, Scope scope, Scope scope1, Object aobj[]);

    public int getLength()
    {
        return getFunctionLength();
    }

    public int getFunctionLength()
    {
        return functionLength;
    }

    private int functionLength;
}
