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

	public ArrowImage getEntry(String key) {
		return (ArrowImage) entries.get(key);
	}

	public void putEntry(String key, ArrowImage entry) {
		entries.put(key, entry);
	}

	/**
	 * Entries are copied through ArrowImage.copy. A null entry throws NullPointerException.
	 */
	public Colors copy() {
		Colors c = new Colors();
		c.name = name;
		c.version = version;
		for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
			String s = (String) it.next();
			ArrowImage ei = (ArrowImage) entries.get(s);
			c.putEntry(s, (ArrowImage) ei.copy());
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
