/**
 * Moves the SELECTED_STATE highlight between the control, bookmarks and chapters groups of the
 * system menu view. It reacts to edit and delete button events, the red colour key, and event
 * types 39 and 37. The groups are taken by position from the menu's group list on every call.
 * lastSelectedButton carries the previous bookmarks or chapters selection from one call to the
 * next, and the edit and delete paths also write an offset and a length into the shared ModeState.
 * Every call ends by flushing the EventDispatcher and returns false.
 */
public class BookmarkToolbarHandler extends Behavior {
	private Button lastSelectedButton;
	private Button currentButton;
	private Menu buttonGroups;
	private ContainerField chaptersGroup;
	private ContainerField bookmarksGroup;
	private ContainerField controlGroup;

	public boolean execute(Event e) {
		// Positions 0, 1 and 2 of the group list are taken as the control, bookmarks and chapters
		// groups.
		buttonGroups = ScopeManager.getSystemScope()
				.getMenuView();
		chaptersGroup = (ContainerField) buttonGroups.getGroupList().get(
				2);
		bookmarksGroup = (ContainerField) buttonGroups.getGroupList().get(
				1);
		controlGroup = (ContainerField) buttonGroups.getGroupList().get(
				0);

		if (("FEATURE_50_EDIT_BUTTON".equals(e.getSource().getIdentification().getID()))
				&& e.getEventType() == 1001) {
			currentButton = (Button) bookmarksGroup.getSelectedChild();

			lastSelectedButton = currentButton;
			// Tags the selected bookmark button; offset 1 here and 2 on the delete path tell the
			// two modes apart in ModeState.
			currentButton.getExtraInfo().put("EDIT_BUTTON_STATE",
					"EDIT_BUTTON_SELECTED");
			ModeState.getInstance().setOffset(1);
			currentButton.deactivate("NORMAL_STATE");

			// If the bookmarks button is hidden, the highlight goes to the first visible chapter
			// button in list order. If none is visible, nothing is highlighted.
			if (!((Button) ObjectRegistry.getInstance().getObject(
					"FEATURE_50_BOOKMARKS_BUTTON")).isVisible()) {

				for (int b = 0; b < chaptersGroup.getChildrenCopy().size(); b++) {
					if (((Button) chaptersGroup.getChildrenCopy().get(b))
							.isVisible()) {
						((Button) chaptersGroup.getChildrenCopy().get(b))
								.activate("SELECTED_STATE");
						break;
					}
				}

			} else {
				((Button) ObjectRegistry.getInstance().getObject(
						"FEATURE_50_BOOKMARKS_BUTTON"))
						.activate("SELECTED_STATE");
			}

		} else if (("FEATURE_50_DELETE_BUTTON".equals(e.getSource().getIdentification().getID()) && e
				.getEventType() == 1001)
				|| e.getEventType() == EventType.COLOR_KEY_RED
				&& ModeState.getInstance().getState() != 1) {

			// Reached from a delete-button event of type 1001, or, because && binds tighter than
			// ||, from the red key only while the ModeState state is not 1. The length records
			// which of the two it was.
			if (e.getEventType() == 1001) {
				ModeState.getInstance().setLength(555);
			} else {
				ModeState.getInstance().setLength(666);
			}

			currentButton = (Button) bookmarksGroup.getSelectedChild();
			lastSelectedButton = currentButton;
			currentButton.getExtraInfo().put("DELETE_BUTTON_STATE",
					"DELETE_BUTTON_SELECTED");
			ModeState.getInstance().setOffset(2);
			currentButton.deactivate("NORMAL_STATE");

			if (!((Button) ObjectRegistry.getInstance().getObject(
					"FEATURE_50_BOOKMARKS_BUTTON")).isVisible()) {

				for (int b = 0; b < chaptersGroup.getChildrenCopy().size(); b++) {
					if (((Button) chaptersGroup.getChildrenCopy().get(b))
							.isVisible()) {
						((Button) chaptersGroup.getChildrenCopy().get(b))
								.activate("SELECTED_STATE");
						break;
					}
				}

			} else {
				((Button) ObjectRegistry.getInstance().getObject(
						"FEATURE_50_BOOKMARKS_BUTTON"))
						.activate("SELECTED_STATE");
			}

		} else if (e.getEventType() == 39) {
			// Acts only on events from a chapters-group button: the chapter is set back to normal,
			// the bookmarks group is highlighted and the chapter is remembered.
			if (((Button) e.getSource()).getIdentification().belongsTo(
					"FEATURE_50_CHAPTERS_GROUP")) {
				currentButton = (Button) chaptersGroup.getSelectedChild();
				currentButton.deactivate("NORMAL_STATE");
				bookmarksGroup.activate("SELECTED_STATE");
				lastSelectedButton = currentButton;

			}
		} else if (e.getEventType() == 37
				&& ((Button) e.getSource()).getIdentification().belongsTo(
						"FEATURE_50_CONTROL_GROUP")) {
			currentButton = (Button) bookmarksGroup.getSelectedChild();
			
			// The highlight returns in priority order: first a visible selected chapter. Next, the
			// first visible chapter when nothing usable was remembered or the remembered button is
			// hidden. Otherwise the remembered button.
			if(chaptersGroup.getSelectedChild()!= null && chaptersGroup.getSelectedChild().isVisible()){
				currentButton.deactivate("NORMAL_STATE");
				chaptersGroup.getSelectedChild().activate("SELECTED_STATE");	
			} else if(lastSelectedButton == null || lastSelectedButton.getIdentification().belongsTo("FEATURE_50_CONTROL_GROUP")){
				currentButton.deactivate("NORMAL_STATE");
				for (int b = 0; b < chaptersGroup.getChildrenCopy().size(); b++) {
					if (((Button) chaptersGroup.getChildrenCopy().get(b)).isVisible()) {
						((Button) chaptersGroup.getChildrenCopy().get(b)).activate("SELECTED_STATE");
					break;
					}
				}
			} else if(!lastSelectedButton.isVisible()){
				currentButton.deactivate("NORMAL_STATE");
				for (int b = 0; b < chaptersGroup.getChildrenCopy().size(); b++) {
					if (((Button) chaptersGroup.getChildrenCopy().get(b)).isVisible()){
						((Button) chaptersGroup.getChildrenCopy().get(b)).activate("SELECTED_STATE");
					break;
					}
				}
			} else{
				currentButton.deactivate("NORMAL_STATE");
				lastSelectedButton.activate("SELECTED_STATE");	
			}
			// What is remembered is the bookmarks selection, not the button just highlighted.
			lastSelectedButton = currentButton;
		}
		// Runs on every path, including events that matched no branch.
		EventDispatcher.getInstance().flush();
		return false;
	}

	private void markUnlinked(Button selectedButton) {
		selectedButton.getExtraInfo().put("Linked_State", "UnLinked");
		selectedButton.setVersion(Colors.MODE_TWO);
	}

}
