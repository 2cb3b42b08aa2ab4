import java.util.HashMap;

/**
 * The disc's flags (key to value), as ConfigFlagHandler records them and DiscStateStore loads them.
 */
public class FlagSettings
{
	private static FlagSettings instance;
	/**
	 * Static, so it is shared by all callers; only applyFlags and setChanged set it.
	 */
	private static boolean changed = false;

	private HashMap flags = new HashMap();

	public static FlagSettings getInstance()
	{
		if (instance == null)
			instance = new FlagSettings();
		return instance;
	}

	public static void setChanged(boolean value)
	{
		changed = value;
	}

	/**
	 * Adds the given flags to the recorded ones.
	 */
	public void trackFlags(HashMap map)
	{
		// Keys in map overwrite the recorded ones; other recorded keys stay.
		flags.putAll(map);
	}

	/**
	 * Adds the recorded flags to the given map.
	 */
	public void syncFlags(HashMap map)
	{
		map.putAll(flags);
	}

	/**
	 * The given flags become the recorded ones.
	 */
	public void applyFlags(HashMap map)
	{
		// Clearing first drops recorded flags that are missing from map, unlike trackFlags.
		flags.clear();
		flags.putAll(map);
		changed = true;
	}
}
