/**
 * @brief
 * playback state handler, resets animations 
 * and menu states
 */
public class PlaybackStateHandler extends Behavior {

	/** restart pending */
	private boolean restartPending = false;
	
	private boolean reloadOnFinish = true;
	
	private boolean resumeMode = false;
	
	public boolean execute(Event event) {
		
		float rate = Bookmarks.getRate();

		// ignore when playing at normal speed or paused
		if (event.getEventType() == 1200 && (rate == 1.0F || rate == 0.0F)) return successResult;
		
		// Animation is enabled just for the cleanup: resume mode clears every task, otherwise only
		// finished tasks are purged. It is then disabled until Resume below.
		AnimationThread.getInstance().setEnabled(true);
		if (resumeMode) {
			AnimationThread.getInstance().clearTasks();
		} else {
			AnimationThread.getInstance().purgeFinishedTasks();
		}
		AnimationThread.getInstance().setEnabled(false);
		
		// set all menus and data to normal state
		int count = ScopeManager.getSystemScope().menuCount();
		Menu menu = null;
		// Menu indexes run from 1 to count inclusive.
		for (int i = 1; i <= count; i++) {
			menu = ScopeManager.getSystemScope().getMenuViewAt(i);
			// Event 1009 is delivered at once, while 1297 is only queued, so the hide and reset
			// below happen before 1297 is handled.
			EventDispatcher.getInstance().sendEvent(new Event(menu, 1009));
			EventDispatcher.getInstance().postEvent(new Event(menu, 1297));
			// ensure menu is actually hidden
			menu.setVisible(false);
			// set state to normal
			if (menu.getView() != null) menu.getView().setState("NORMAL_STATE");
			menu.reset();
		}
		// The last menu and the selected view get NORMAL_STATE again, after every menu has been
		// reset.
		if (menu != null && menu.getView() != null) menu.getView().setState("NORMAL_STATE");
		if (ScopeManager.getSystemScope().getSelectedView() != null) ScopeManager.getSystemScope().getSelectedView().setState("NORMAL_STATE");

		// reload menus if requested
		if (reloadOnFinish) {
			SceneManager.getInstance().reload();
		}

		AnimationThread.getInstance().Resume();
		
		SceneManager.getInstance().activate();
		
		if (event.getEventType() == 1001) {
			
			// do nothing if same pl was saved
			Playlist2 actualPL = Project.getInstance().getActiveDisc().getActualPL();
			if (event.getExtraInfo().get("ID") != null && actualPL != null &&
					event.getExtraInfo().get("ID").equals(actualPL.Name)) {
				return successResult;
			}
		}
	
		// shutdown or restart pl now
		EventDispatcher.getInstance().endPlayback(restartPending);
		
		return successResult;
	}

	/**
	 * restart pending getter
	 * 
	 * @return restart pending
	 */
	public boolean getRestartPending() {
		return restartPending;
	}
	
	/**
	 * restart pending setter
	 * 
	 * @param pending
	 */
	public void setRestartPending(boolean pending) {
		this.restartPending = pending;
	}

	/**
	 * @param reloadOnFinish the reloadOnFinish to set
	 */
	public void setReloadOnFinish(boolean reloadOnFinish) {
		this.reloadOnFinish = reloadOnFinish;
	}

	/**
	 * @param resumeMode the resumeMode to set
	 */
	public void setResumeMode(boolean resumeMode) {
		this.resumeMode = resumeMode;
	}
}
