/*
 * A process-wide key-to-object map reached only through static get and put; the class cannot be
 * instantiated.
 */
import java.util.HashMap;
import java.util.Map;

public final class GlobalStore
{
	private static Map store = new HashMap();
	
	private GlobalStore()
	{
		
	}
	
	public static Object get(String key)
	{
		return store.get(key);
	}
	
	public static void put(String key,Object value)
	{
		store.put(key, value);
	}
}
