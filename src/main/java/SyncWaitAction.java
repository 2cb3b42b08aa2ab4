/**
 * Executes onReady objects after outs are complete
 */

public class SyncWaitAction extends Behavior
{

    protected int stepCount = 3;
    protected int stepId = 1;
    protected boolean waitForSync = false;

    /**
     * Execute the onReady action
     * @param ev The event being processed
     * @return The result of the action
     */
    public boolean execute(Event ev ) throws CloneNotSupportedException
    {
        // The menu is fetched before navigation, so sync runs on the menu that was current before
        // the steps.
        Menu vw = ScopeManager.getSystemScope().getMenuView();
        
        // Run the navigation steps
        SceneNavigator.navigateTo(ev, stepId, stepCount);
        // Wait for an out.
        
        if(waitForSync)
        {
            // Events stay blocked while the menu syncs and animation waits, and are unblocked
            // afterwards.
            try { Thread.sleep(30);} catch(InterruptedException ie) { ie.printStackTrace(); }
            EventDispatcher.getInstance().setBlocked(true);
            //Suspend animation, wait if we are playing an animation then resume animation.
            AnimationThread.getInstance().waitIfSuspended();
            vw.sync();
            AnimationThread.getInstance().Resume();
            EventDispatcher.getInstance().setBlocked(false);
        }
        
        return this.successResult;
    }

    public void setStepCount(int stepCount)
    {
        this.stepCount = stepCount;
    }
    
    public void setStepId(int stepId)
    {
        this.stepId = stepId;
    }

    public void setWaitForSync(boolean waitForSync)
    {
        this.waitForSync = waitForSync;
    }
}
