/*
 * Lazily created singleton that maps ids to SkinData items. attach replaces any item with the same
 * id, and lookup throws NoSuchElementException for an unknown id instead of returning null.
 */
import java.util.HashMap;
import java.util.NoSuchElementException;

public class ResourceRegistry implements ResourceSource {
	
	
	private HashMap items = new HashMap();
	
	
	private static ResourceRegistry instance = null;

	private ResourceRegistry() {
	}

	public static ResourceRegistry getInstance() {
		if(instance == null) {
			instance = new ResourceRegistry();
		}
		return instance;
	}

	public void attach(SkinData item) {
		items.put(item.id, item);
	}

	public SkinData lookup(String id) {
		if(items.containsKey(id)) {
			return (SkinData) items.get(id);
		}

		throw new NoSuchElementException(id);
	}

}
