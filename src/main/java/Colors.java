import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Colors {

	/**
	 * Not final, so any code can reassign these.
	 */
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;

	private String name;
	private int version = 1;

	private Map entries = new HashMap();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Component2 getEntry(String key) {
		return (Component2) entries.get(key);
	}

	public void putEntry(String key, Component2 entry) {
		entries.put(key, entry);
	}

	/**
	 * Entries are copied through Component2.copy. A null entry throws NullPointerException.
	 */
	public Colors copy() {
		Colors c = new Colors();
		c.name = name;
		c.version = version;
		for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
			String s = (String) it.next();
			Component2 ei = (Component2) entries.get(s);
			c.putEntry(s, (Component2) ei.copy());
		}

		return c;
	}

	/**
	 * A live view: changes to the map show through it.
	 */
	public Collection getEntries() {
		return entries.values();

	}

}
