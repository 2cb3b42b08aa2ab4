import java.util.Hashtable;

/**
 * A factory for actions
 */
public abstract class ActionFactory {

	private static Hashtable factories = new Hashtable();

	/**
	 * Associates a given action factory with an integer code. An existing
	 * registration for the code is kept.
	 */
	public static void register(int code, ActionFactory handler) {
		// Registration keeps the first handler for a code; later ones are ignored.
		Integer key = new Integer(code);

		if(!factories.containsKey(key)) {
			factories.put(key, handler);
		}
	}

	/**
	 * Creates an instance with a given code, or null if no factory is registered
	 */
	public static StatefulGroup create(int code, Object owner) {
		Integer key = new Integer(code);

		if(factories.containsKey(key)) {
			return ((ActionFactory) factories.get(key)).build(owner);
		} else {
			return null;
		}
	}

	/**
	 * Builds an instance with a given owner
	 */
	public abstract StatefulGroup build(Object owner);
}
