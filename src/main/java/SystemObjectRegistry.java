/**
 * Registers a state group with the event dispatcher for a fixed set of system events, and removes
 * it again. Every event is tagged SYS_OBJECT, and the register calls pass null as the third
 * argument. One pair of methods covers six numbered event types, the other four special keys. Each
 * unregister method builds the same events as its register counterpart.
 */
public class SystemObjectRegistry
{
	public static void registerSystemObjects(StatefulGroup group)
	{
		// These six codes must match those in unregisterSystemObjects, so that each registration
		// can be removed.
		EventDispatcher.getInstance().register(group, new Event(10, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(38, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(40, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(37, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(39, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(16, "SYS_OBJECT"), null);
	}

	public static void registerSpecialKeyObjects(StatefulGroup group)
	{
		// The four special keys must match those in unregisterSpecialKeyObjects.
		EventDispatcher.getInstance().register(group, new Event(EventType.SPECIAL_KEY_A, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(EventType.SPECIAL_KEY_D, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(EventType.SPECIAL_KEY_B, "SYS_OBJECT"), null);
		EventDispatcher.getInstance().register(group, new Event(EventType.SPECIAL_KEY_C, "SYS_OBJECT"), null);
	}

	public static void unregisterSystemObjects(StatefulGroup group)
	{
		EventDispatcher.getInstance().unregister(group, new Event(10, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(38, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(40, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(37, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(39, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(16, "SYS_OBJECT"));
	}

	public static void unregisterSpecialKeyObjects(StatefulGroup group)
	{
		// Covers the same four keys as registerSpecialKeyObjects, in a different order.
		EventDispatcher.getInstance().unregister(group, new Event(EventType.SPECIAL_KEY_A, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(EventType.SPECIAL_KEY_B, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(EventType.SPECIAL_KEY_D, "SYS_OBJECT"));
		EventDispatcher.getInstance().unregister(group, new Event(EventType.SPECIAL_KEY_C, "SYS_OBJECT"));
	}
}
