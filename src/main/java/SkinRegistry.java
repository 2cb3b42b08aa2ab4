/*
 * Stores colour skins per skin playlist name and finds them by skin group name. getInstance
 * creates the singleton and the static table mapping group names to skin ids. skins maps each
 * playlist name to a list of Colors, appended in order by addSkin. Lookups scan that list for the
 * first entry with the requested id: getSkinByName returns it with inherited values resolved,
 * while findSkin returns it as stored. The last four methods forward to the others under other
 * names.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SkinRegistry {
	private static SkinRegistry instance = null;
	/**
	 * Filled only on the first getInstance call. Several names share an id, so SELECTION_SKIN and
	 * CONTROL_SECONDARY_SKIN find the same skin.
	 */
	private static Map skinIds;
	private Map skins;
	
	public static SkinRegistry getInstance() {
		if (instance == null) {
			instance = new SkinRegistry();
			
			skinIds = new HashMap();
			skinIds.put("DEFAULT_SKIN", new Integer(Colors.PRIMARY_SKIN));
			skinIds.put("CONTROL_SECONDARY_SKIN", new Integer(Colors.SECONDARY_SKIN));
			skinIds.put("SELECTION_SKIN", new Integer(Colors.SECONDARY_SKIN));
			skinIds.put("BDLIVE_CONNECTED_SKIN", new Integer(Colors.PRIMARY_SKIN));
			skinIds.put("BDLIVE_NOT_CONNECTED_SKIN", new Integer(Colors.SECONDARY_SKIN));
			skinIds.put("BDLIVE_ANIMATION_SKIN", new Integer(Colors.ANIMATION_SKIN));
		}
		
		return instance;
	}
	
	private SkinRegistry() {
		skins = new HashMap();
	}
	
	public Colors findSkin(String name, String group) {
		
		Colors c = null;
		// Null when the playlist name or the group is unknown, or when no stored skin has the
		// mapped id.
		if(skins.containsKey(name) && skinIds.containsKey(group)) {
			Integer integer = (Integer) skinIds.get(group);
			c = findSkinById(name, integer.intValue(), false);
		}
		
		return c;
	}
	
	public void addSkin(String skinPlaylistName, String skinName, Map parameterGroupList) {
		Set skinKeys=null;
		
		Colors skin = new Colors();
		
		// With an unknown skinName, the skin keeps whatever id Colors starts with.
		if(skinIds.containsKey(skinName)) {
			skin.setSkinId((Integer) skinIds.get(skinName));
		}
		
		skinKeys=parameterGroupList.keySet();
		Iterator it = skinKeys.iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			// Every map value must be a Component2, and each key becomes a parameter name.
			skin.setParameter(key, (Component2) parameterGroupList.get(key));
		}
			
		addSkin(skinPlaylistName, skin);
	}
	
	public void addSkin(String skinPlaylistName, Colors skin) {
		
		// Set skin name for the added skin

		skin.setName(skinPlaylistName);
		ArrayList skinCollection = null;
		
		
		// Skins are appended and never replaced. A second skin with the same id is kept, but
		// lookups by id return the earlier one.
		if(skins.containsKey(skinPlaylistName)) {
			skinCollection = (ArrayList) skins.get(skinPlaylistName);
		} else {
			skinCollection = new ArrayList();
			skins.put(skinPlaylistName, skinCollection);
		}
		
		skinCollection.add(skin);
	}
	
	private Colors findSkinOrDefault(String skinPlaylistName, int skinId) {
		return findSkinById(skinPlaylistName, skinId, true);
	}
	
	/**
	 * Linear scan that returns the first id match; with inherit true, it returns the result of
	 * resolveInherited instead of the stored skin.
	 */
	private Colors findSkinById(String skinPlaylistName, int skinId, boolean inherit) {
		if(skins.containsKey(skinPlaylistName)) {
			ArrayList skinCollection = (ArrayList) skins.get(skinPlaylistName);
			for(int i = 0; i < skinCollection.size(); i++) {
				Colors skin = (Colors) skinCollection.get(i); 
				
				if (skin.getSkinId() == skinId) {
					if (inherit) {
						return skin.resolveInherited();
					}
					return skin;
				}
			}
		}
		
		return null;
	}

	public ArrayList getSkins(String skinPlaylistName, boolean inherit) {
		// Always returns a new list in insertion order, empty for an unknown playlist name.
		ArrayList resultCollection = new ArrayList();
		
		if(skins.containsKey(skinPlaylistName)) {
			ArrayList skinCollection = (ArrayList) skins.get(skinPlaylistName);
			for(int i = 0; i < skinCollection.size(); i++) {
				Colors skin = (Colors) skinCollection.get(i); 
				if (inherit) {
					resultCollection.add(skin.resolveInherited());
				} else {
					resultCollection.add(skin);
				}
			}
			return resultCollection;
		}
		
		return resultCollection;
	}
	
	public Colors getSkinByName(String skinPlaylistName, String skinName) {
		
		// Unknown skin names give null before any search is made.
		if(skinIds.containsKey(skinName)) {
			Integer integer = (Integer) skinIds.get(skinName);
			return findSkinOrDefault(skinPlaylistName, integer.intValue());
		}
		
		return null;
	}

	/* Other names callers use for the members above */

	public void registerSkinStates(String skinPlaylistName, Colors skin) {
		addSkin(skinPlaylistName, skin);
	}

	public Colors findGroup(String name, String group) {
		return findSkin(name, group);
	}

	public ArrayList loadGroups(String skinPlaylistName, boolean inherit) {
		return getSkins(skinPlaylistName, inherit);
	}

	public Colors findFallbackGroup(String skinPlaylistName, String skinName) {
		return getSkinByName(skinPlaylistName, skinName);
	}
}
