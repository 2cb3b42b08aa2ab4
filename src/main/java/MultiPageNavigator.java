/*
 * Moves key navigation across the pages of a Menu. For a Button event from the menu's current
 * page, up (38) on the first child or down (40) on the last child does several things in order. It
 * plays the optional feedback sound, resets the old selection and flashes an arrow icon. It then
 * switches to the previous or next page, wrapping at either end, and selects that page's last or
 * first child. Finally it pauses 100 ms, flushes the EventDispatcher and returns false.
 */
import java.util.ArrayList;

public class MultiPageNavigator extends Behavior {

	public Menu navigationMenu;

	private String feedbackSound;

	public void setFeedbackSound(String soundName) {
		this.feedbackSound = soundName;

	}

	public boolean execute(Event event) {


		if (!(event.getSource() instanceof Button))
			return successResult;

		Button b = (Button) event.getSource();
		// The button's parent must be a page and the page's parent the menu; a button placed any
		// other way makes these casts throw ClassCastException.
		ContainerField cont = (ContainerField) b.getParent();
		Menu localMenu = (Menu) cont.getParent();

		ArrayList pages = localMenu.getPages();
		int currentPageIndex = localMenu.getCurrentPage().getSelectedIndex();
		int currentPageAmount = localMenu.getCurrentPage().getChildren().size();
		// currentIndex is the 1-based position of the selected child, so 1 means the first child
		// and currentPageAmount the last; e.g. selected index 4 on a 5-child page gives 5,
		// matching the amount.
		int currentIndex = currentPageIndex + 1;
		int index = pages.indexOf(localMenu.getCurrentPage());

		long waitTime = 100;

		// Only a button on the menu's current page is navigated; buttons on any other page return
		// successResult.
		if ((event.getSource() instanceof Button)
				&& ((Button) event.getSource()).getParent().equals(
						localMenu.getCurrentPage())) {
			// 38: up key, 40: down key
			if (event.getEventType() == 38) {
				// Up on the first child of the first page wraps to the last page; with a single
				// page the target is that same page and its last child gets selected.
				if (currentIndex == 1 && index == 0) {
					if (feedbackSound != null) {
						UiManager.getInstance().playSound(feedbackSound);
					}

					ContainerField target = (ContainerField) pages
							.get(pages.size() - 1);
					// The old selection is reset and refreshed before setCurrentPage, because
					// afterwards getCurrentPage returns the target page.
					localMenu.getCurrentPage().getSelectedChild().setState("NORMAL_STATE",
							false);
					localMenu.getCurrentPage().getSelectedChild().refresh();
					animateDownArrow(localMenu.getCurrentPage());
					localMenu.setCurrentPage(target);

					localMenu.getCurrentPage().setChildState(
							"SELECTED_STATE", target.getChildren()
									.size() - 1);
					ThreadUtil.sleep(waitTime);

					EventDispatcher.getInstance().flush();

					return false;
				} else if (currentIndex == 1 && index > 0) {
					if (feedbackSound != null) {
						UiManager.getInstance().playSound(feedbackSound);

					}
					ContainerField target = (ContainerField) pages.get(index - 1);
					localMenu.getCurrentPage().getSelectedChild()
							.setState("NORMAL_STATE", false);
					localMenu.getCurrentPage().getSelectedChild().refresh();
					animateUpArrow(localMenu.getCurrentPage());
					localMenu.setCurrentPage(target);

					localMenu.getCurrentPage().setChildState(
							"SELECTED_STATE", target.getChildren()
									.size() - 1);
					ThreadUtil.sleep(waitTime);

					EventDispatcher.getInstance().flush();

					return false;
				}
			} else if(event.getEventType() == 40){
				// Down on the last child of the last page wraps to the first page and selects its
				// first child; with a single page this reselects child 0 of the same page.
				if (currentIndex == currentPageAmount
						&& index == pages.size() - 1) {
					if (feedbackSound != null) {
						UiManager.getInstance().playSound(feedbackSound);

					}

					ContainerField target = (ContainerField) pages
							.get(0);
					localMenu.getCurrentPage().getSelectedChild().setState("NORMAL_STATE",
							false);
					localMenu.getCurrentPage().getSelectedChild().refresh();
					animateUpArrow(localMenu.getCurrentPage());
					localMenu.setCurrentPage(target);

					localMenu.getCurrentPage().setChildState(
							"SELECTED_STATE", 0);
					ThreadUtil.sleep(waitTime);

					EventDispatcher.getInstance().flush();

					return false;
				} else if (currentIndex == currentPageAmount
						&& index < pages.size() - 1) {

					if (feedbackSound != null) {
						UiManager.getInstance().playSound(feedbackSound);

					}

					ContainerField target = (ContainerField) pages
							.get(index + 1);
					localMenu.getCurrentPage().getSelectedChild().setState("NORMAL_STATE",
							false);
					localMenu.getCurrentPage().getSelectedChild().refresh();
					animateDownArrow(localMenu.getCurrentPage());
					localMenu.setCurrentPage(target);

					localMenu.getCurrentPage().setChildState(
							"SELECTED_STATE", 0);
					ThreadUtil.sleep(waitTime);

					EventDispatcher.getInstance().flush();

					return false;
				}
			}
			// A key on the current page that changes no page returns true, e.g. up on the second
			// child or any key other than 38 and 40.
			return true;
		}
		return successResult;

	}

	// briefly highlights the page's down arrow
	private void animateDownArrow(ContainerField c) {
		// A page without the arrow icon in its extra info gets no flash and no pause.
		if (!c.getExtraInfo().containsKey("MULTIPAGE_DOWN_ARROW"))
			return;

		LayeredComponent icon = (LayeredComponent) c.getExtraInfo()
				.get("MULTIPAGE_DOWN_ARROW");

		// The icon shows value 1 for 200 ms, blocking the calling thread, then drops back to 0
		// with no repaint of its own here.
		icon.setValue(1);
		SceneManager.getInstance().repaint();
		ThreadUtil.sleep(200L);
		icon.setValue(0);
	}

	// briefly highlights the page's up arrow
	private void animateUpArrow(ContainerField c) {
		if (!c.getExtraInfo().containsKey("MULTIPAGE_UP_ARROW"))
			return;

		LayeredComponent icon = (LayeredComponent) c.getExtraInfo()
				.get("MULTIPAGE_UP_ARROW");

		icon.setValue(1);
		SceneManager.getInstance().repaint();
		ThreadUtil.sleep(200L);
		icon.setValue(0);

	}

}
