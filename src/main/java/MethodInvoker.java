/*
 * Base class for reflective method invokers; createDefaultInvoker instantiates a class loaded by
 * name once, and returns null when that class is absent or cannot be instantiated.
 */
import java.lang.reflect.Method;

public abstract class MethodInvoker {
	public abstract Object invoke(Object thisObject, Object[] argumentValues);

	private static Class invokerClass = ReflectionUtil
			.loadClassOrNull("org.mozilla.javascript.optimizer.InvokerImpl");

	public MethodInvoker createInvoker(ScriptContext thisObject, Method method,
			Class[] argumentTypes) {
		throw new IllegalStateException();
	}

	public void unsupported() {
		throw new IllegalStateException();
	}

	public static MethodInvoker createDefaultInvoker() {
		if (invokerClass == null)
			return null;
		MethodInvoker mi = (MethodInvoker) ReflectionUtil.createInstanceOrNull(invokerClass);
		// Clearing the class makes later calls return null without trying again.
		if (mi == null)
			invokerClass = null;
		return mi;
	}
}
