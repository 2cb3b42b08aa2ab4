/**
 * Something that evaluates to a value in a given context and scope.
 */
public interface Invocable {
	public Object evaluate(Context context, Scope scope);
}
