/**
 * Closes the stacked menus above a target depth with chained close animations. It then hands focus
 * either to the active playlist, when closing reaches the root, or to the menu left at the target
 * depth. It first sends event 1009 to the current menu view, waits out any animation suspension
 * and stops running items. It resumes the animation thread only after the animations are queued
 * and the menus released. With waitForResume set, it also pauses, holds the dispatcher and updates
 * the menu between another wait and resume.
 */
public class CloseAnimationHandler
  extends Behavior
{
    protected int closeCount = 1;
    protected boolean waitForResume = false;

    /**
     * Zero or negative means close all the way to the root; a positive value closes that many
     * menus from the top.
     */
    private int depthLimit = -1;

    @Override
    public boolean execute(Event event) throws CloneNotSupportedException
    {
        Menu menu = ScopeManager.getSystemScope().getMenuView();

        EventDispatcher.getInstance().dispatchEvent(new Event(menu, 1009));

        AnimationThread.getInstance().waitIfSuspended();

        if ((event.getSource() != null) && (event.getSource() instanceof StatefulGroup))
        {
            ((StatefulGroup)event.getSource()).stop();
        }

        if ((menu.getSelectedItem() != null) && (menu.getSelectedItem().isRunning()))
        {
            menu.getSelectedItem().stop();
        }

        int menuCount = ScopeManager.getSystemScope().menuCount();

        AbstractTimer queued = null;

        int targetIndex = 0;

        if (depthLimit > 0)
        {
            // close up through depthLimit parents.
            targetIndex = menuCount - depthLimit;
            // Clamped so that a limit deeper than the stack, such as 5 with 2 menus (2 - 5 = -3),
            // behaves like closing to the root.
            if (targetIndex < 0)
            {
                targetIndex = 0;
            }
        } // else targetIndex = 0 and menuCount is unchanged which means close up to the root

        // Counts down from the topmost index; with 3 menus and depthLimit 1 the target is 2, and
        // only menu 3 is queued.
        for (int i = menuCount; i > targetIndex; i--)
        {
            // close out all menus from the active menu down to the target menu.
            Menu nextMenu = ScopeManager.getSystemScope().getMenuViewAt(i);

            // Each call receives the previously queued timer, so the close animations are chained
            // in top-down order.
            queued =
                    AnimationFactory.queueCloseAnimation(nextMenu, this.closeCount, menuCount,
                            i, queued, false, nextMenu);

            if (queued != null)
            {
                queued.getIdentification().setID(queued.getIdentification().getID()
                                + " Multi Close Animation Timer");
            }
        }

        ScopeManager.getSystemScope();
        ScopeManager.releaseMenus(menu.getIdentification());

        // A target of 0 means every menu above the root was closed, so the focus event goes to the
        // active playlist instead of to a menu.
        if (targetIndex == 0)
        {
            // root menu in focus
            Event onSelDs = new Event(menu, 1400);

            Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
            EventDispatcher.getInstance().sendTo(onSelDs, pl);
        }
        else
        {
            // select prev menu
            Menu nextMenu = ScopeManager.getSystemScope().getMenuViewAt(targetIndex);

            EventDispatcher.getInstance().sendTo(new Event(1002), nextMenu);

            PlaylistSelectAction onSel = new PlaylistSelectAction(nextMenu);
            // Registers a PlaylistSelectAction for later 1002 events from that menu; the direct
            // 1002 sent above goes out before this registration.
            EventDispatcher.getInstance().addHandler(onSel, new Event(nextMenu, 1002));
        }

        AnimationThread.getInstance().Resume();

        if (waitForResume)
        {

            try
            {
                // An interrupted sleep is printed, and the steps below still run.
                Thread.sleep(30);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            // Dispatch is held while the menu updates, and it is released only after the animation
            // thread resumes.
            EventDispatcher.getInstance().setHold(true);
            AnimationThread.getInstance().waitIfSuspended();
            menu.update();
            AnimationThread.getInstance().Resume();
            EventDispatcher.getInstance().setHold(false);
        }

        return successResult;
    }

    public void setCloseCount(int closeCount)
    {
        this.closeCount = closeCount;
    }

    public void setWaitForResume(boolean waitForResume)
    {
        this.waitForResume = waitForResume;
    }

    public void setDepthLimit(int depthLimit)
    {
        this.depthLimit = depthLimit;
    }
}
