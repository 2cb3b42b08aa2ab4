import java.util.ArrayList;

public class AddChildrenAction extends Behavior {
	private String objectName;

	/**
	 * The container is cleared before widgets are collected, so an empty widget list leaves it
	 * empty and dispatches event 20007. Items that are neither Button nor TextInputField are
	 * skipped.
	 */
	public boolean execute(Event e) {

		Menu cg = (Menu) ObjectRegistry
				.getInstance().getObject(objectName);
		if (cg == null) {
			return false;
		}
		cg.getChildContainer().clearChildren();

		// The first time (and after ResultPriorityHandler hid them) the widgets are loaded or
		// shown again before they are collected.
		if (!WidgetScriptManager.isRunning()) {
			WidgetScriptManager.refreshWidgets();
		}
		ArrayList c = collectItems();
		if (c == null || c.size() == 0) {
			EventDispatcher.getInstance().dispatch(new Event(20007),
					this);
			return false;
		}
		for (int i = 0; i < c.size(); i++) {
			StatefulGroup l = ActionFactory.create(4,
					(WidgetSource) c.get(i));
			if (l instanceof Button) {
				cg.addButton((Button) l);
			} else if (l instanceof TextInputField) {

				cg.addTextField((TextInputField) l);
			}
		}
		return successResult;
	}

	/**
	 * Collect all the widgets into a list.
	 * 
	 */
	private ArrayList collectItems() {
		// A new list is filled here, so changes to it do not touch the list returned by
		// getWidgets.
		ArrayList holder = new ArrayList();
		holder.addAll(WidgetScriptManager.getWidgets());
		return holder;
	}

	/**
	 * @param objectName
	 *            The objectName to set.
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
