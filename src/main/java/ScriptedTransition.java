/**
 * Transition whose apply hands the context, scope and params to ScriptEvaluator; resolve always
 * returns null.
 */
class ScriptedTransition extends Transition {

	ScriptedTransition(String id, int duration) {
		super(id, duration);
	}

	public Scope resolve(Context context, Scope scope) {
		return null;
	}

	public Object apply(
		Context context,
		Scope scope,
		Scope rootScope,
		Object[] params) {
		return ScriptEvaluator.evaluate(context, scope, params);
	}
}
