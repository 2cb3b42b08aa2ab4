import java.util.List;

/**
 * <p>
 * This is a useful lightweight handler, that ensures that the proper state is
 * maintained on menu items. It resets menu items to the normal state. You
 * can also configure it to keep the state of the item you just invoked as
 * selected.
 * </p>
 *
 */
public class MenuStateHandler extends Behavior {

	/**
	 * The registry key of the menu that this applies to. If this is left out,
	 * the menu is taken from the event source.
	 */
	private String objectKey = null;

	/**
	 * The state that should be applied to menuitems when normal (or non
	 * selected)
	 */
	private String normalState = "NORMAL_STATE";

	/**
	 * Should the item just invoked, keep the state of that item?
	 */
	private boolean keepSelected = false;

	/**
	 * Does the screen need to be refreshed after the menuitems are updated?
	 */
	private boolean needsRefresh = false;

	/**
	 * Finds the menu in this order: registry key first, then a Menu event source, then a
	 * StatefulGroup source whose grandparent is the menu. A null source does nothing. Success is
	 * always returned.
	 */
	public boolean execute(Event event) {
		if (event.getSource() == null)
			return successResult;

		if (this.objectKey != null) {
			Menu settingsMenu = (Menu) ObjectRegistry.getInstance().getObject(
					this.objectKey);
			// reset all tabs to normal state
			updateItems(settingsMenu.getItems(), settingsMenu.getActiveItem());
		} else if (event.getSource() instanceof Menu) {
			// need to do it through the menu
			Menu settingsMenu = (Menu) event.getSource();
			// reset all tabs to normal state
			updateItems(settingsMenu.getItems(), settingsMenu.getActiveItem());

		} else if (event.getSource() instanceof StatefulGroup) {
			// we got the source as the selected stateful group
			StatefulGroup src = (StatefulGroup) event.getSource();
			if (src != null) {
				StatefulGroup group = (StatefulGroup) src.getParent();
				if (group != null) {
					Menu menu = (Menu) group.getParent();

					if (menu != null) {
						updateItems(menu.getItems(), menu.getActiveItem());
					}
				}
			}
		}

		if (this.needsRefresh)
			EventDispatcher.getInstance().refresh();

		return successResult;
	}

	/**
	 * Only items tagged OPEN_MENU are reset to normalState. With keepSelected, the active item
	 * keeps its current state instead, even if it is untagged. Every item must be a StatefulGroup.
	 */
	private void updateItems(List items, StatefulGroup btnAct) {
		for (int i = 0; i < items.size(); i++) {
			StatefulGroup item = (StatefulGroup) items.get(i);
			if (this.keepSelected && item == btnAct) {
				item.enableWithState(item.getStateName());
			} else if (item.getIdentification().hasTag("OPEN_MENU"))
				item
						.enableWithState(this.normalState);
		}
	}

	/**
	 * @param normalState
	 *            The normalState to set.
	 */
	public void setNormalState(String normalState) {
		this.normalState = normalState;
	}

	public void setKeepSelected(boolean keepSelected) {
		this.keepSelected = keepSelected;
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
}
