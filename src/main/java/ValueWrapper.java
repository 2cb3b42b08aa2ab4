/**
 * Converts Java values into wrapped forms; conversion starts switched on. wrapValue passes null
 * through; for a primitive static type it maps void to Defaults.VOID_VALUE, a char to its Integer
 * code ('A' becomes 65), and returns other primitives as they are. Scope values pass unchanged.
 * With conversion off, String, Number and Boolean also pass, and a Character becomes a
 * one-character String. Anything else becomes an ArrayWrapper for arrays or, through the
 * overridable createWrapper, an ObjectWrapper; wrapObject takes that same path without the
 * primitive rules. setConvertValues reports a sealed current Context.
 */
public class ValueWrapper
{
    private boolean convertValues;

    public ValueWrapper()
    {
        convertValues = true;
    }

    public Object wrapValue(Context cx, Scope scope, Object value, Class staticType)
    {
        if(value == null)
            return value;
        if(staticType != null && staticType.isPrimitive())
        {
            if(staticType == Void.TYPE)
                return Defaults.VOID_VALUE;
            if(staticType == Character.TYPE)
                return new Integer(((Character)value).charValue());
            else
                return value;
        }
        if(value instanceof Scope)
            return value;
        if(!isConvertValues())
        {
            if(value instanceof String)
                return value;
            if(value instanceof Number)
                return value;
            if(value instanceof Boolean)
                return value;
            if(value instanceof Character)
                return String.valueOf(((Character)value).charValue());
        }
        if(value.getClass().isArray())
            return ArrayWrapper.wrap(scope, value);
        else
            return createWrapper(cx, scope, value, staticType);
    }

    public Scope wrapObject(Context cx, Scope scope, Object value)
    {
        if(value instanceof Scope)
            return (Scope)value;
        if(value.getClass().isArray())
            return ArrayWrapper.wrap(scope, value);
        else
            return createWrapper(cx, scope, value, null);
    }

    public Scope createWrapper(Context cx, Scope scope, Object value, Class staticType)
    {
        return new ObjectWrapper(scope, value, staticType);
    }

    public final boolean isConvertValues()
    {
        return convertValues;
    }

    public final void setConvertValues(boolean convertValues)
    {
        Context cx = Context.getCurrent();
        if(cx != null && cx.isSealed())
            Context.reportSealed();
        this.convertValues = convertValues;
    }
}
