import java.util.ArrayList;

/**
 * Registry of the animation stages of the menus. A stage is registered for a transition type
 * (0 shows the menu being opened, 1 closes, 2 hides a menu under one being opened, 3 shows the
 * menu left on top, 4 a navigation step...) and a menu level; -1 and a null identification match
 * anything. HandlerRegistrar registers the default stages at startup.
 */
public class TransitionManager {

	private static TransitionManager instance;

	/**
	 * Each entry is {ItemMatcher, Integer lastLevel}, in registration order.
	 */
	private ArrayList entries = new ArrayList();

	public static TransitionManager getInstance() {
		if (instance == null)
			instance = new TransitionManager();
		return instance;
	}

	private TransitionManager() {
	}

	/**
	 * Registers a stage for every menu. firstLevel and lastLevel bound the menu level it applies to
	 * (-1: any level).
	 */
	public void register(Stage stage, int type, int firstLevel, int lastLevel) {
		register(null, stage, type, firstLevel, lastLevel);
	}

	public void register(Identification menuId, Stage stage, int type, int firstLevel, int lastLevel) {
		ContentHolder holder = new ContentHolder();
		holder.setPageContent(stage);
		ItemMatcher matcher = new ItemMatcher();
		matcher.setIdentification(menuId);
		matcher.setValue(type);
		// firstLevel is stored as the matcher index; lastLevel is kept beside the matcher.
		matcher.setIndex(firstLevel);
		matcher.setOwner(holder);
		entries.add(new Object[] {matcher, new Integer(lastLevel)});
	}

	/**
	 * The stage holder registered last that matches the menu, transition type and level, or null.
	 */
	public ContentHolder findTransition(Identification menuId, int type, int level, int menuLevel) {
		ItemMatcher key = new ItemMatcher();
		key.setIdentification(menuId);
		key.setValue(type);
		// Newest first, so a later registration overrides an earlier one that also matches.
		for (int i = entries.size() - 1; i >= 0; i--) {
			Object[] entry = (Object[]) entries.get(i);
			ItemMatcher matcher = (ItemMatcher) entry[0];
			int lastLevel = ((Integer) entry[1]).intValue();
			if (!matcher.matches(key))
				continue;
			// With first level 1 and last level 2, menu levels 1 and 2 match, while 0 and 3 do
			// not.
			if (matcher.getIndex() != -1 && menuLevel < matcher.getIndex())
				continue;
			if (lastLevel != -1 && menuLevel > lastLevel)
				continue;
			return matcher.getOwner();
		}
		return null;
	}

	public ContentHolder getContent(Identification menuId, int type, int level, int menuLevel) {
		return findTransition(menuId, type, level, menuLevel);
	}
}
