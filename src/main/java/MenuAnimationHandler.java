/**
 * Switches from the system scope's current menu to the menu named by the event's ID. When the
 * event has no ID, the configured menuId is stored into it, and the method returns at once if
 * there is still no ID or the target is already shown. Otherwise it posts 1010 for the target and
 * holds the animation thread. It then builds one AnimationFactory step per open menu plus a final
 * one into the target, each linked to the previous timer. The source group and the old menu's item
 * are stopped, or deactivated from ACTIVE_STATE when activeState is set. When the last timer ends,
 * a PlaylistSelectAction runs, and the thread resumes.
 */
public class MenuAnimationHandler extends Behavior
{
	private int intermediateStep = 2;
	private int finalStep = 0;
	private boolean activeState = false;
	private String menuId = null;

	public void setActiveState(boolean deactivate)
	{
		activeState = deactivate;
	}

	public boolean execute(Event event) throws CloneNotSupportedException
	{
		if (!event.getExtraInfo().containsKey("ID") && this.menuId != null)
		{
			event.getExtraInfo().put("ID", this.menuId);
		}
		else if (!event.getExtraInfo().containsKey("ID"))
		{
			return true;
		}

		Menu entryMenu = (Menu) ObjectRegistry.getInstance().getObject( (String) event.getExtraInfo().get("ID"));
		Menu old = ScopeManager.getSystemScope().getMenuView();

		if (old == entryMenu)
		{
			// If entry menu and old menu are the same, there is no reason to take action.
			return true;
		}

		EventDispatcher.getInstance().postEvent(new Event(entryMenu, 1010));

		Menu menuTo = null;

		// We can't allow threads to swap when we are executing animations.
		AnimationThread.getInstance().waitIfSuspended();

		int menuCount = ScopeManager.getSystemScope().menuCount() ;
		AbstractTimer finalTimer = null;
		boolean initialAnimation = false;

		for (int i = 0;i <= menuCount;i++)
		{
			String eventName = "";
			int step = intermediateStep;

			if (i == menuCount) // final animation
			{
				step = finalStep;
				menuTo = (Menu) ObjectRegistry.getInstance().getObject( (String) event.getExtraInfo().get("ID") );

				if (menuTo == null)
				{
					// Resume the animation thread before returning, since the end is not reached.
					AnimationThread.getInstance().Resume();
					return successResult;
				}

				menuTo.prepare();

				initialAnimation = true;
			}
			else // If it's not the final animation, set the next stop.
			{
				menuTo = ScopeManager.getSystemScope().getMenuViewAt(i + 1);
			}

			finalTimer = buildAnimation(entryMenu, menuTo, menuCount, finalTimer, initialAnimation, i, step, true);

			if (finalTimer != null)
			{
				// then add a sub-identification to the animation timer.
				finalTimer.getIdentification().setID( finalTimer.getIdentification().getID() + " Show Menu Animation Timer");
			}

			initialAnimation = false;
		}

		//play the animation for the command
		EventDispatcher.getInstance().setPlayAnimations(true);

		if (event.getSource() instanceof StatefulGroup)
		{
			if (this.activeState)
			{
				( (StatefulGroup) event.getSource()).deactivate("ACTIVE_STATE");
			}
			else
			{
				( (StatefulGroup) event.getSource()).stop();
			}
		}

		if (old != null && old.getCurrentItem() != null)
		{
			if (this.activeState)
			{
				old.getCurrentItem().deactivate("ACTIVE_STATE");
			}
			else
			{
				old.getCurrentItem().stop();
			}
		}

		Event evAtEnd = new Event(finalTimer, 1003);
		EventDispatcher.getInstance().runAction(
			new PlaylistSelectAction(menuTo), evAtEnd, null);

		AnimationThread.getInstance().Resume();

		return successResult;
	}

	public AbstractTimer createAnimation(Menu from, Menu to, int menuCount, AbstractTimer finalTimer, boolean initialAnimation, int menuNumber, int step) throws CloneNotSupportedException
	{
		return buildAnimation(from, to, menuCount, finalTimer, initialAnimation, menuNumber, step, false);
	}

	public AbstractTimer buildAnimation(Menu from, Menu to, int menuCount, AbstractTimer finalTimer, boolean initialAnimation, int menuNumber, int step, boolean special) throws CloneNotSupportedException
	{
		return AnimationFactory.build( to, step, menuCount, menuNumber + 1,
							  finalTimer, initialAnimation, from, special);
	}

	public void setIntermediateStep(int step)
	{
		this.intermediateStep = step;
	}

	public void setFinalStep(int step)
	{
		this.finalStep = step;
	}

	public void setMenuId(String menuId)
	{
		this.menuId = menuId;
	}
}
