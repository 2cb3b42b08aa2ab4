import java.util.ArrayList;

/**
 * Implementation of the ButtonSelectAction behaviour.<br>
 * <br>
 * Works in two alternating phases:<br>
 * <br>
 * <ol>
 * <li>part1: stops the selected child of the current menu view, dispatches an
 * event for the button group and one for the chapter button.</li>
 * <li>part2: puts the first button of the group into its normal state, selects
 * the second one and optionally notifies it.</li>
 * </ol>
 * 
 * <br>
 * Parameters:<br>
 * <ul>
 * <li>chapterButton</li>
 * <li>buttonGroup</li>
 * <li>refreshAfter</li>
 * <li>notifySelected</li>
 * </ul>
 * 
 * 
 */
public class ButtonSelectAction extends Behavior {

	private Button chapterButton;

	private Menu buttonGroup;

	/**
	 * 1 runs part1 on the next call, 0 runs part2; the phases alternate.
	 */
	private int state = 1;

	private boolean refreshAfter = false;

	private boolean notifySelected = false;

	/**
	 * Execution implementation.
	 * 
	 * Each call runs one of the two phases and switches to the other one for
	 * the next call.
	 * 
	 */
	public boolean execute(Event event) {

		// Marks the dispatcher busy in part1; only part2 clears it and resumes animation, so a
		// part1 call without a following part2 leaves both held.
		EventDispatcher.getInstance().setBusy(true);

		AnimationThread.getInstance().waitIfSuspended();

		// A 1002 event is passed on to this behaviour's listeners before the phase runs, in either
		// phase.
		if (event.getEventType() == 1002) {

			EventDispatcher.getInstance().dispatch(this, event);
		}
		if (state == 1) {
			ScopeManager.getSystemScope().getMenuView().getSelectedChild()
					.stop();

			EventDispatcher.getInstance().dispatchTo(this,
					new Event(buttonGroup, 1002), null);

			EventDispatcher.getInstance().dispatchTo(
					new Event(1001),
					this.chapterButton);

			state = 0;

		} else {

			// The scene is updated before busy is cleared and animation resumed.
			SceneManager.getInstance().update();

			EventDispatcher.getInstance().setBusy(false);

			AnimationThread.getInstance().Resume();
			// The group needs at least two buttons: index 0 goes back to normal and index 1
			// becomes selected.
			ArrayList buttons = buttonGroup.getButtons();

			Button current = (Button) buttons.get(0);
			current.restoreState("NORMAL_STATE");

			Button selected = (Button) buttons.get(1);
			selected.activate("SELECTED_STATE");

			if (notifySelected) {
				EventDispatcher.getInstance().dispatchTo(
						new Event(1001),
						selected);
			}

			state = 1;

			// The refresh comes last, after the button states have changed.
			if (refreshAfter) {
				EventDispatcher.getInstance().refresh();
			}
		}

		return successResult;
	}

	/**
	 * @param chapterButton
	 *            the chapterButton to set
	 */
	public void setChapterButton(Button chapterButton) {
		this.chapterButton = chapterButton;
	}

	/**
	 * @param carouselButton
	 *            the button group to set
	 */
	public void setButtonGroup(Menu carouselButton) {
		this.buttonGroup = carouselButton;
	}

	/**
	 * @param refreshAfter
	 *            the refreshAfter to set
	 */
	public void setRefreshAfter(boolean refreshAfter) {
		this.refreshAfter = refreshAfter;
	}

	/**
	 * @param notifySelected
	 *            the notifySelected to set
	 */
	public void setNotifySelected(boolean notifySelected) {
		this.notifySelected = notifySelected;
	}

}
