/**
 * Scope that forwards all property checks, reads, writes, deletes, id lists, default values and
 * instance tests to a delegate, replacing a start scope equal to this with the delegate for name
 * and index access. create makes a constructor-flagged instance, wraps it in a CallFrame2
 * "constructor" with id 1, optionally seals it, links it as the parent, delegates to the scope's
 * prototype and defines it as "With". execCall on that id reports an error, and isWithFrame
 * detects such frames. wrapObject delegates to args[0] as an object, or to the top scope's Object
 * prototype when there are no arguments, with the top scope as parent.
 */
public final class WithScope implements Scope, ObjectFactory {
    private Scope parentScope;
    private Scope delegate;
    private Scope scopeOwner;
    private boolean fromConstructor;
    private static final int MAX_INDEX = 1;

    static void create(Context context, Scope scope, boolean sealed) {
        WithScope withScope = new WithScope();
        withScope.fromConstructor = true;
        CallFrame2 constructor = new CallFrame2(withScope, "constructor", 1);
        constructor.setUp(scope, withScope);
        if (sealed) {
            constructor.seal();
        }

        withScope.setParentScope(constructor);
        withScope.setDelegate(ScriptValue.getPrototypeOf(scope));
        ScriptValue.defineProperty(scope, "With", constructor, 2);
    }

    private WithScope() {
    }

    WithScope(Scope parentScope, Scope delegate) {
        this.parentScope = parentScope;
        this.delegate = delegate;
    }

    public String getClassName() {
        return "With";
    }

    public boolean hasByName(String name, Scope start) {
        return this.delegate.hasByName(name, start == this ? this.delegate : start);
    }

    public boolean hasByIndex(int index, Scope start) {
        return this.delegate.hasByIndex(index, start == this ? this.delegate : start);
    }

    public Object getByName(String name, Scope start) {
        return this.delegate.getByName(name, start == this ? this.delegate : start);
    }

    public Object getByIndex(int index, Scope start) {
        return this.delegate.getByIndex(index, start == this ? this.delegate : start);
    }

    public void putByName(String name, Scope start, Object value) {
        this.delegate.putByName(name, start == this ? this.delegate : start, value);
    }

    public void putByIndex(int index, Scope start, Object value) {
        this.delegate.putByIndex(index, start == this ? this.delegate : start, value);
    }

    public void deleteByName(String name) {
        this.delegate.deleteByName(name);
    }

    public void deleteByIndex(int index) {
        this.delegate.deleteByIndex(index);
    }

    public Scope getDelegate() {
        return this.delegate;
    }

    public void setDelegate(Scope delegate) {
        this.delegate = delegate;
    }

    public Scope getParentScope() {
        return this.parentScope;
    }

    public void setParentScope(Scope parentScope) {
        this.parentScope = parentScope;
    }

    public Object[] getIds() {
        return this.delegate.getIds();
    }

    public Object getDefaultValue(Class hint) {
        return this.delegate.getDefaultValue(hint);
    }

    public boolean hasInstance(Scope instance) {
        return this.delegate.hasInstance(instance);
    }

    public Object execCall(int id, CallFrame2 frame, Context context, Scope scope, Scope thisObj, Object[] args) {
        if (this.fromConstructor) {
            switch (id) {
                case 1:
                    throw Context.reportError("msg.cant.call.indirect", "With");
            }
        }

        throw CallFrame2.unknownId(this, id);
    }

    public int sizeOf(int id) {
        return this.fromConstructor && id == 1 ? 0 : -1;
    }

    static boolean isWithFrame(Object value) {
        if (value instanceof CallFrame2) {
            CallFrame2 frame = (CallFrame2)value;
            if (frame.owner instanceof WithScope && frame.getId() == 1) {
                return true;
            }
        }

        return false;
    }

    static Object wrapObject(Context context, Scope scope, Object[] args) {
        NativeConstants.checkDeprecated(context, "With");
        Scope topScope = ScriptValue.getTopScope(scope);
        WithScope withScope = new WithScope();
        withScope.setDelegate(args.length == 0 ? ScriptValue.getClassPrototype(topScope, "Object") : NativeConstants.toObject(context, topScope, args[0]));
        withScope.setParentScope(topScope);
        return withScope;
    }
}
