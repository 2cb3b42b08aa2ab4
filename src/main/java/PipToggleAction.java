/**
 * Resets or clears the states of the system scope, depending on the
 * configured mode.
 * 
 */
public class PipToggleAction extends Behavior {

	private boolean pipMode = false;

	public PipToggleAction() {
		super();
	}

	public boolean execute(Event arg) {

		// Animation is held while the system scope changes and resumed afterwards.
		AnimationThread.getInstance().waitIfSuspended();

		// When pipMode is true every state is reset; otherwise the states are only cleared.
		if (pipMode)
			ScopeManager.getSystemScope().resetAll();
		else
			ScopeManager.getSystemScope().clearStates();

		AnimationThread.getInstance().Resume();

		return successResult;
	}

	public void setPipMode(boolean posted) {
		this.pipMode = posted;
	}

}
