import java.util.List;

/********************************************************************************************************
 * Selects the button at the playlist's selected index (or the first one) when
 * the playlist group becomes active, and posts an event for the playlist if it
 * is not the current menu view.
 * 
 * 
 */
public class PlaylistSelectAction extends Behavior {

	private Menu playlist;

	public PlaylistSelectAction(Menu playlist) {
		this.playlist = playlist;
	}

	public boolean execute(Event ev) {
		EventDispatcher.getInstance().dispatch(this, ev);
		int selectedButtonIndex = this.playlist.getSelectedIndex();

		// A negative selected index falls back to the first child.
		if (selectedButtonIndex < 0) {
			selectedButtonIndex = 0;
		}
		List nodes = this.playlist.getChildrenCopy();
		if (nodes.size() != 0) {
			// The animation wait happens only when there are children, but Resume and
			// setBusy(false) always run.
			AnimationThread.getInstance().waitIfSuspended();
			if (this.playlist.isActive()) {
				StatefulGroup nButt = (StatefulGroup) nodes
						.get(selectedButtonIndex);
				nButt.activate("SELECTED_STATE");
			}

		}
		EventDispatcher.getInstance().refresh();

		// An event is posted only when the playlist is not already the current menu view.
		if(ScopeManager.getSystemScope().getMenuView() != playlist){
			Event dispatchEvent = new Event(playlist, 1002);
			EventDispatcher.getInstance().postEvent(dispatchEvent);
		}
		
		AnimationThread.getInstance().Resume();
		EventDispatcher.getInstance().setBusy(false);
		return successResult;
	}

}
