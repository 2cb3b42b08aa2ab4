/**
 * Builds objects chosen by index from call context and arguments, and reports per-index sizes.
 */
public interface ObjectFactory {

  Object create(int index, CallFrame2 frame, Context cx,
                Scope scope, Scope thisObj, Object[] args);
  int sizeOf(int index);
   
}
