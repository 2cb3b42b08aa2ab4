import java.lang.reflect.Constructor;

/**
 * Builds the timers that animate menus. A menu animation runs the stage registered in
 * TransitionManager for the menu and the transition type: the stage's bindings become the
 * timer's conditions, the timer is chained after the previous one (it starts when that one
 * raises 1003) and is handed to the AnimationThread. The timer returned is the last link, whose
 * 1003 event the callers wait for.
 */
public class AnimationFactory {

	/**
	 * Tick interval in ms of a menu animation timer, unless the stage sets TIMER_DURATION (the
	 * same default as NavigationAction).
	 */
	private static final int DEFAULT_TICK = 60;

	/**
	 * @param menu the menu to animate
	 * @param step the transition type (see TransitionManager)
	 * @param menuCount the number of open menus
	 * @param menuNumber the level of the animated menu, from 1
	 * @param previous the timer to chain after, or null
	 * @param parallel true to start together with the previous timer instead of after it
	 * @param target the menu the whole transition leads to
	 * @return the new timer, or previous when no stage is registered for the menu and type
	 */
	public static AbstractTimer create(Menu menu, int step, int menuCount, int menuNumber,
			AbstractTimer previous, boolean parallel, Menu target) throws CloneNotSupportedException {
		// A null menu adds nothing and hands back previous, so the chain stays as it was.
		if (menu == null)
			return previous;

		ContentHolder holder = TransitionManager.getInstance().findTransition(menu.getIdentification(), step,
				menuCount, menuNumber);
		// No stage for this menu and type: the chain is returned unchanged, so the caller waits on
		// the earlier link.
		if (holder == null || holder.getPageContent() == null)
			return previous;

		Stage stage = holder.getPageContent();
		int tick = DEFAULT_TICK;
		// TIMER_DURATION must hold an Integer; any other type fails the cast with a
		// ClassCastException.
		Integer duration = (Integer) stage.getConfig().get("TIMER_DURATION");
		if (duration != null)
			tick = duration.intValue();

		AbstractTimer timer = new TimeTicker(tick);
		stage.addTimer(timer);
		stage.configure(new ConfigBundle(), stage.getConfig(), menu);

		// With no previous timer, or when parallel, the timer is not attached and starts once the
		// thread runs it.
		if (previous != null && !parallel)
			timer.attachTo(previous);

		// The returned timer is already queued; callers only chain or wait on it.
		AnimationThread.getInstance().addTask(timer);
		return timer;
	}

	/**
	 * Same as create; special is passed by MenuAnimationHandler for its own chains and changes
	 * nothing here.
	 */
	public static AbstractTimer build(Menu menu, int step, int menuCount, int menuNumber,
			AbstractTimer previous, boolean parallel, Menu target, boolean special) throws CloneNotSupportedException {
		return create(menu, step, menuCount, menuNumber, previous, parallel, target);
	}

	public static AbstractTimer createAnimation(Menu menu, int step, int menuCount, int menuNumber,
			AbstractTimer previous, boolean parallel, Menu target) throws CloneNotSupportedException {
		return create(menu, step, menuCount, menuNumber, previous, parallel, target);
	}

	public static AbstractTimer createTransition(Menu menu, int step, int menuCount, int menuNumber,
			AbstractTimer previous, boolean parallel, Menu target) throws CloneNotSupportedException {
		return create(menu, step, menuCount, menuNumber, previous, parallel, target);
	}

	public static AbstractTimer queueCloseAnimation(Menu menu, int step, int menuCount, int menuNumber,
			AbstractTimer previous, boolean parallel, Menu target) throws CloneNotSupportedException {
		return create(menu, step, menuCount, menuNumber, previous, parallel, target);
	}

	/**
	 * A timer of the given class (a timer with a constructor taking the tick interval in ms).
	 */
	public static AbstractTimer createTimer(Class timerClass, long interval) {
		try {
			// The class needs a public constructor taking a primitive long.
			Constructor c = timerClass.getConstructor(new Class[] {long.class});
			// The Long is unboxed to the long parameter by reflection.
			return (AbstractTimer) c.newInstance(new Object[] {new Long(interval)});
		} catch (Exception e) {
			// Any failure, such as a missing constructor, is printed and gives null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * One task animating the target through the adapter class from the start regions to the end
	 * regions over duration ms (see ComponentFactory.createSettings).
	 */
	public static AnimationTask createAnimation(Component2 target, int[] from, int[] to, int duration,
			Class adapterClass) {
		return ComponentFactory.createSettings(target, from, to, duration, adapterClass);
	}
}
