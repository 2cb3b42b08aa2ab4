/**
 * SynchronizedInvokers are able to make calls to Delegates by adding on the way
 * a lock on the argument scope during the operation.
 */
public class SynchronizedInvoker extends DelegatingContext {
	
	/**
	 * Creates and sets this invoker delegate
	 * 
	 * @param delegate
	 *            The Delegate managed by this invoker
	 */
	public SynchronizedInvoker(Scope delegate) {
		super(delegate);
	}

	/**
	 * Triggers the Delegated method while holding the lock of the argument scope.
	 */
	public Object invoke(Context context, Scope scope, Scope arg, Object[] arguments) {
		synchronized (arg) {
			return ((Delegate) delegate).invoke(context, scope, arg, arguments);
		}
	}
}
