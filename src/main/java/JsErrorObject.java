/**
 * Script Error objects. initPrototype builds the prototype instance with default name, message,
 * fileName and lineNumber and registers the constructor. Calls are then dispatched by slot id
 * through findSlotId, sizeOf, slotName and create. constructError makes ordinary instances linked
 * to the constructor's prototype. Only the instance marked by prototypeFlag exposes slots; other
 * instances fall through to the superclass.
 */
final class JsErrorObject extends BaseFunction
{

    static void initPrototype(Context context, Scope scope,
                                       boolean sealed)
    {
        JsErrorObject obj = new JsErrorObject();
        obj.prototypeFlag = true;
        ScriptValue.putProperty(obj, "name", "Error");
        ScriptValue.putProperty(obj, "message", "");
        ScriptValue.putProperty(obj, "fileName", "");
        ScriptValue.putProperty(obj, "lineNumber", new Integer(0));

        obj.defineConstructor(Id_toSource, context, scope, sealed);
    }

    static JsErrorObject constructError(Context cx, Scope scope,CallFrame2 fnObj,
                                         Object[] args)
    {
        // Each new instance inherits from whatever the constructor's prototype property holds at
        // that moment.
        Scope proto = (Scope)fnObj.get("prototype",fnObj);
        JsErrorObject obj = new JsErrorObject();
        obj.setPrototype(proto);
        obj.setParentScope(scope);
        
        // The arguments are optional and positional: message is converted to a string, fileName is
        // stored as given and lineNumber is converted to an int.
        if (args.length >= 1) {
            ScriptValue.putProperty(obj, "message", 
                                 NativeConstants.asString(args[0]));

            if (args.length >= 2) {
                ScriptValue.putProperty(obj, "fileName", args[1]);

                if (args.length >= 3) {
                    int line = NativeConstants.toInt(args[2]);
                    ScriptValue.putProperty(obj, "lineNumber", new Integer(line));                    
                }
            }
        }

        return obj;        
    }

    public int sizeOf(int mode)
    {
        // The declared argument count for each slot: the constructor takes one, while toString and
        // toSource take none.
        if (prototypeFlag) {
            switch (mode) {
                case Id_constructor:
                    return 1;
                case Id_toString:
                    return 0;
                case Id_toSource:
                    return 0;
            }
        }
        return super.sizeOf(mode);
    }

    public Object create(int mode,CallFrame2 fnObj, Context cx,
                             Scope scope, Scope thisObj, Object[] args)
    {
        if (prototypeFlag) {
            switch (mode) {
                case Id_constructor:
                    return constructError(cx, scope,fnObj, args);
                case Id_toString:
                    return errorToString(thisObj);
                case Id_toSource:
                    return toSourceImpl(cx, scope, thisObj);
            }
        }
        return super.create(mode,fnObj, cx, scope, thisObj, args);
    }

    private static String errorToString(Scope thisObj)
    {    
        // Gives "name: message", with an empty string in place of either property that is missing.
        return new StringBuffer().append(getStringProp(thisObj, "name"))
            .append(": ").append(getStringProp(thisObj, "message"))
            .toString();
    }

    private static String toSourceImpl(Context cx, Scope scope,
                                      Scope thisObj)
    {
        
        Object name = ScriptValue.getProperty(thisObj, "name");
        Object message = ScriptValue.getProperty(thisObj, "message");
        Object fileName = ScriptValue.getProperty(thisObj, "fileName");
        Object lineNumber = ScriptValue.getProperty(thisObj, "lineNumber");
        StringBuffer sb = new StringBuffer();
        sb.append("(new ");
        // Builds source of the form (new Name(message, fileName, line)), leaving out trailing
        // parts that are missing and a line of 0; for example, a message alone gives (new
        // Name(message)). A missing name falls back to Defaults.errorName.
        if (name == Scope.NOT_FOUND) name = Defaults.errorName;
        sb.append(NativeConstants.asString(name));
        sb.append("(");
        if (message != Scope.NOT_FOUND
            || fileName != Scope.NOT_FOUND
            || lineNumber != Scope.NOT_FOUND)
        {
            if (message == Scope.NOT_FOUND) message = "";
            sb.append(NativeConstants.toSource(cx, scope, message));
            if (fileName != Scope.NOT_FOUND || lineNumber != Scope.NOT_FOUND) {
                sb.append(", ");
                // When only lineNumber exists, an empty fileName is still written so that the line
                // keeps its argument position.
                if (fileName == Scope.NOT_FOUND) fileName = "";
                sb.append(NativeConstants.toSource(cx, scope, fileName));
                if (lineNumber != Scope.NOT_FOUND) {
                    int line = NativeConstants.toInt(lineNumber);
                    if (line != 0) {
                        sb.append(", ");
                        sb.append(NativeConstants.toString(line));
                    }
                }
            }
        }
        sb.append("))");
        return sb.toString();
    }

    public String getClassName()
    {
        return "Error";
    }

    public String toString()
    {    
        return errorToString(this);
    }

    private static String getStringProp(Scope errorObject, String prop)
    {
        Object val = ScriptValue.getProperty(errorObject, prop);
        if (val == Scope.NOT_FOUND)
            return "";
        return NativeConstants.asString(val);
    }

    protected String slotName(int mode)
    {
        if (prototypeFlag) {
            switch (mode) {
                case Id_constructor:  return "constructor";
                case Id_toString:     return "toString";
                case Id_toSource:     return "toSource";
            }
        }
        return null;
    }

    protected int findSlotId(String s)
    {
        // Instances that are not the prototype have no slots here.
        if (!prototypeFlag) {
            return 0;
        }
        int id = 0;
        String X = null;
        int s_length = s.length();
        // Candidates are narrowed by length and one character before a single full comparison;
        // "toSource" and "toString" first differ at index 3.
        if (s_length==8) {
            switch (s.charAt(3)) {
            case 'o': X="toSource";id=Id_toSource; break;
            case 't': X="toString";id=Id_toString; break;
            }
        } else if (s_length==11) { X="constructor";id=Id_constructor; }
        // The identity test is a quick path before equals; any mismatch gives 0, meaning no slot.
        if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
    }

    private boolean prototypeFlag;

    private static final int
        Id_constructor   = 1,
        Id_toString      = 2,
        Id_toSource      = 3,

        MAX_PROTOTYPE_ID = 3;
}
