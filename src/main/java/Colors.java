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

	/**
	 * Skin ids. A group shows the primary skin when its skins are loaded; buttons switch to the
	 * others by id.
	 */
	public static final int PRIMARY_SKIN = 1;
	public static final int SECONDARY_SKIN = 2;
	public static final int ANIMATION_SKIN = 3;

	public static final int SKIN_PRIMARY = PRIMARY_SKIN;
	public static final int SKIN_SECONDARY = SECONDARY_SKIN;
	public static final int SKIN_TERTIARY = ANIMATION_SKIN;
	public static final int DEFAULT_GROUP = PRIMARY_SKIN;
	public static final int TYPE_STATES = PRIMARY_SKIN;

	/** Link buttons: the primary skin shows linked, the secondary unlinked. */
	public static final int LINKED = PRIMARY_SKIN;
	public static final int UNLINKED = SECONDARY_SKIN;

	/**
	 * Chapter buttons: the primary skin is the plain one, the secondary has the expand icon and is
	 * shown while collapsed, the tertiary has the collapse icon and is shown while expanded.
	 */
	public static final int GROUP_NORMAL = PRIMARY_SKIN;
	public static final int GROUP_COLLAPSED = SECONDARY_SKIN;
	public static final int GROUP_EXPANDED = ANIMATION_SKIN;
	public static final int COLLAPSED_COLOR = GROUP_COLLAPSED;
	public static int collapsed = GROUP_COLLAPSED;
	public static int collapsedChapter = GROUP_COLLAPSED;
	public static int expandedChapter = GROUP_EXPANDED;

	public static final String DEFAULT_STATE = "NORMAL_STATE";

	private String name;
	private int version = 1;
	private int skinId = PRIMARY_SKIN;
	private String defaultState = DEFAULT_STATE;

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

	public int getSkinId() {
		return skinId;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public void setDefaultState(String defaultState) {
		this.defaultState = defaultState;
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
		c.skinId = skinId;
		c.defaultState = defaultState;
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

	/**
	 * A copy whose entries belong to the caller alone, so a group can take them as its children.
	 */
	public Colors resolveInherited() {
		return copy();
	}

	/* Other names callers use for the members above */

	public int getGroupId() {
		return getSkinId();
	}

	public void setSkinType(int skinId) {
		setSkinId(skinId);
	}

	public void setType(int skinId) {
		setSkinId(skinId);
	}

	public Component2 getStateElement(String key) {
		return getEntry(key);
	}

	public Collection getElements() {
		return getEntries();
	}

	public void putState(String key, Component2 entry) {
		putEntry(key, entry);
	}

	public void addState(String key, Component2 entry) {
		putEntry(key, entry);
	}

	public void setParameter(String key, Component2 entry) {
		putEntry(key, entry);
	}

}
