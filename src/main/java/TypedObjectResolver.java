/**
 * Contract taking a scope, a value and a class, returning an Object.
 */
public interface TypedObjectResolver {
   Object resolve(Scope scope, Object value, Class cls);
}
