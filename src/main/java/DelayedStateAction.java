/**
 * Switches the group to the state key for a short delay, then switches it
 * back to its current state or to the configured restore state.
 */
public class DelayedStateAction extends Behavior
{
	protected long delayMillis = 200;
	protected boolean resume = true;
	protected String restoreState = null;
	protected String stateKey = "ACTIVE_STATE";

	@Override
	public boolean execute(Event event) 
	{
		// The cast requires the event source to be a StatefulGroup, and any other source throws
		// ClassCastException. A null source skips all work and still returns successResult.
		StatefulGroup group = (StatefulGroup)event.getSource();
		
		if(group != null)
		{
			// The return state is captured before the switch below, so with no restoreState the
			// group goes back to the state it had on entry.
			String targetState = null;
			if(restoreState == null) 
				targetState = group.getStateName();
			else 
				targetState = restoreState;

			// Each state change is bracketed by waitIfSuspended and Resume on the animation
			// thread.
			AnimationThread.getInstance().waitIfSuspended();
			group.changeState(stateKey, false);
			AnimationThread.getInstance().Resume();
	
			SceneManager.getInstance().refresh();
			
			try 
			{
				// The pause is skipped while the project controller is busy or when the delay is
				// zero or negative. An interrupt ends the sleep early, and the restore still runs.
				if(!ProjectController.getInstance().isBusy() && delayMillis > 0)
				{
					Thread.sleep(delayMillis);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// With resume false the group is left in stateKey.
			if(resume)
			{
				AnimationThread.getInstance().waitIfSuspended();
				group.changeState(targetState, false);
				AnimationThread.getInstance().Resume();
				
				EventDispatcher.getInstance().flush();
			}
		}
		
		return successResult;
	}

	public void setDelay(long delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	public void setResume(boolean resume)
	{
		this.resume = resume;
	}

	public void setStateKey(String key)
	{
		this.stateKey = key;
	}
	
	public void setRestoreState(String restoreState)
	{
		this.restoreState = restoreState;
	}

}
