public class TimelineMenuBuilder extends Stage
{
	public TimelineMenuBuilder(MenuContext mc)
	{
		super(mc);
	}

	static Class targetClass;

	// DUR - Duration - duration for the entire timeline to complete.
	// SLS - Slide Speed.

	public void onReset()
	{
		// If no argument present, default to 500ms
		long animationDuration = owner.get("DUR") != null ? Long.parseLong(owner.get("DUR").toString()) : 500;

		int slideSpeed = 300; // Default slide speed.

		if (owner.get("SLS") != null)
		{
			slideSpeed = Integer.parseInt(owner.get("SLS").toString());
		}

		// First binding: flags 2, 16 and 4, step 3 over the full duration.
		PlayerEventInfo displayProgress = new PlayerEventInfo();
		displayProgress.setFlag(2);
		displayProgress.setFlag(16);
		displayProgress.setFlag(4);
		ItemBinding flashHide = new ItemBinding();
		flashHide.setEventInfo(displayProgress);
		// targetClass is cached in a static field on first use and reused by every later binding.
		flashHide.setTargetClass(targetClass != null ? targetClass :	(targetClass = ItemIndexControl.class));
		flashHide.addStep(3, null, animationDuration);

		children.add(flashHide);

		// Slide whatever is showing off the screen
		PlayerEventInfo pansOffScreen = new PlayerEventInfo();
		pansOffScreen.setFlag(1);

		ItemBinding eJSONParser = new ItemBinding();
		eJSONParser.setEventInfo(pansOffScreen);
		eJSONParser.setTargetClass(targetClass != null ? targetClass : (targetClass = ItemIndexControl.class));
		// First half of the duration slides 1920 units; the second half runs step 3 after a
		// zero-length step with the negated slide speed, so 500 ms gives 250 ms each.
		eJSONParser.addStep(2, new int[] { 1920 }, animationDuration / 2);

		// Slide back in!
		eJSONParser.addStep(2, new int[] { -slideSpeed }, 0);
		eJSONParser.addStep(3, null, animationDuration / 2);

		children.add(eJSONParser);
	}
}
