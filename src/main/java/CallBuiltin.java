/**
 * The class for Call constructor
 */

final class CallBuiltin extends BaseFunction {
	private static final int ID_CONSTRUCTOR = 1;
	private static final int MAX_ID = 1;

	CallBuiltin(Context cx, Scope scope, boolean sealed) {
		// The count 1 matches MAX_ID, the single id this class handles.
		exportAsClass(1, cx, scope, sealed);
	}

	public String getClassName() {
		return "Call";
	}

	public int getArity(int arity_id) {
		if (arity_id == 1) {
			return 1;
		}
		return super.getArity(arity_id);
	}

	/**
	 * Id 1 works only when thisObj is null and returns a new CallFrame whose prototype is looked
	 * up from scope; any other id is passed to the superclass.
	 */
	public Object execIdCall(int arity_id, CallFrame2 fr, Context calleeContext, Scope scope, Scope thisObj, Object[] args) {
		if (arity_id == 1) {
			// A non-null thisObj means a plain call, not a construction, so it is reported with
			// the key msg.only.from.new.
			if (thisObj != null) {
				throw Context.reportError("msg.only.from.new", "Call");
			}
			NativeConstants.checkDeprecated(calleeContext, "Call");
			Object instance = new CallFrame();
			((ScriptValue)instance).setPrototype(ScriptValue.prototypeFor(scope));
			return instance;
		}
		return super.execIdCall(arity_id, fr, calleeContext, scope, thisObj, args);
	}

	protected String getNameForId(int id) {
		if (id == 1) {
			return "constructor";
		}
		return null;
	}

	/**
	 * Inverse of getNameForId: "constructor" maps to 1 and any other name to 0.
	 */
	protected int getIdForName(String s) {
		return (s.equals("constructor")) ? 1 : 0;
	}
}
