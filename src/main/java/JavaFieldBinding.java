/*
 * Exposes a reflected Java field to scripts as a value whose default is the field's current
 * content. getDefaultValue reads field from fieldTarget, wraps the result with the current
 * context's wrap factory, and asks a ScriptValue result for its own default value.
 */
import java.lang.reflect.Field;

class JavaFieldBinding extends JavaMethodFunction {
    JavaFieldBinding(JavaMemberEntry[] allow, Field field) {
        super(allow);
        this.field = field;
    }

    public Object getDefaultValue(Class desired) {
        // A request for the function type gets the binding itself, not the field's value.
        if (desired == ScriptTypes.FUNCTION_CLASS)
            return this;
        Object value;
        Class type;
        try {
            value = field.get(fieldTarget);
            type = field.getType();
        } catch (IllegalAccessException ex) {
            throw ScriptContext.reportRuntimeError("msg.java.internal.private", field
                .getName());
        }
        ScriptContext cx = ScriptContext.getCurrent();
        Object result = cx.getWrapFactory().wrap(cx, this,
                                               value, type);
        if (result instanceof ScriptValue)
            result = ((ScriptValue) result).getDefaultValue(desired);
        return result;
    }

    Field field;
    Object fieldTarget;
}
