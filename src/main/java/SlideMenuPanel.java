/**
 * Slide menu animated overlay
 */
public class SlideMenuPanel extends BasePanel {

	/**
	 * Labels of the images the bindings target; they are read when buildActions runs, so later
	 * setter calls matter only after rebuild.
	 */
	private String topImage;
	private String middleImage;
	private String bottomImage;
	private String buttonImage;
	/**
	 * offsetY, offsetX and offsetZ are the open-animation step vectors, and durationA and
	 * durationB their step durations; offsetZ also shifts the bottom image's idle y position.
	 */
	private int offsetY;
	private int durationA;
	private int offsetX;
	private int durationB;
	private int offsetZ;

	/**
	 * Passed to EaseInOutCurve as release and attack ratios respectively, giving a fast start and
	 * a long slowdown.
	 */
	private static final float DAMPING = 0.8f;
	private static final float EPSILON = 0.01f;

	public SlideMenuPanel(MenuContext context) {
		super(context);
	}

	protected void buildActions() {
		super.buildActions();

		// Idle bindings are appended before open bindings, so children holds the base actions,
		// then the idle bindings, then the open group.
		buildIdleEffects();
		buildOpenEffects();
	}

	private void buildOpenEffects() {
		PlayerEventInfo info;
		ItemBinding itemBind;
		ItemList itemList;

		// The first open entry is a list pairing an info carrying flag 1024 with the "ss_slideon"
		// selector, added ahead of the motion bindings.
		itemList = new ItemList();

		info = new PlayerEventInfo();
		info.setFlag(1024);
		itemList.add(info);

		itemList.add(new Selector("ss_slideon"));

		children.add(itemList);

		info = new PlayerEventInfo();
		// Attack 0.01 and release 0.8 give scaleFactor 1/(1 - 0.005 - 0.4) ≈ 1.68: almost no
		// ramp-up and a slowdown over the last 80% of each step.
		info.setTarget(new EaseInOutCurve(EPSILON, DAMPING));

		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.topImage);

		itemBind = new ItemBinding();
		// The class is looked up on first use and cached in the static field for every later
		// binding.
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);

		// Top image: first the vector {0, -offsetY} over durationA, then {-offsetX, 0} over
		// durationB.
		itemBind.addStep(1, new int[] {0, -this.offsetY}, this.durationA);
		itemBind.addStep(1, new int[] {-this.offsetX, 0}, this.durationB);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setTarget(new EaseInOutCurve(EPSILON, DAMPING));

		info.setFlag(2);
		info.setFlag(16);
		info.setFlag(256);
		info.setLabel(this.middleImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);

		itemBind.addStep(1, new int[] {0, -this.offsetY}, this.durationA);
		// Middle image mirrors the top horizontally, using +offsetX in its second step.
		itemBind.addStep(1, new int[] {this.offsetX, 0}, this.durationB);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setTarget(new EaseInOutCurve(EPSILON, DAMPING));

		info.setFlag(2);
		info.setFlag(16);
		info.setFlag(256);
		info.setFlag(1024);
		info.setLabel(this.bottomImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);

		// Bottom image gets only a vertical step, driven by offsetZ instead of offsetY, with no
		// durationB step.
		itemBind.addStep(1, new int[] {0, -this.offsetZ}, this.durationA);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(16);
		info.setFlag(256);
		info.setFlag(1024);
		info.setLabel(this.buttonImage);

		itemBind = new ItemBinding();
		// Button binding through class "ahn": one type-2 step with value 0xff over 70.
		itemBind.setItemClass(fadeClass == null ? (fadeClass = classFor("ahn")) : fadeClass);
		itemBind.setInfo(info);

		itemBind.addStep(2, new int[] {0xff}, 70L);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(16);
		info.setFlag(256);
		info.setFlag(1024);
		info.setLabel(this.buttonImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(flashClass == null ? (flashClass = classFor("aed")) : flashClass);
		itemBind.setInfo(info);

		// Second button binding through "aed": value 1 with zero duration; the idle setup gives it
		// 0 instead.
		itemBind.addStep(2, new int[] {1}, 0L);
		children.add(itemBind);
	}

	private void buildIdleEffects() {
		// These locals shadow the offset fields, so the top image's idle position is fixed at 613,
		// 160 whatever offsets were set.
		int offsetX = 613;
		int offsetY = 160;

		int xpos = 732;
		int ypos = 160;

		PlayerEventInfo info;
		ItemBinding itemBind;

		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.topImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);
		// Every idle binding uses step type 4 with zero duration, unlike the timed type-1 open
		// steps.
		itemBind.addStep(4, new int[] {offsetX, offsetY}, 0L);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.middleImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);

		itemBind.addStep(4, new int[] {xpos, ypos}, 0L);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.bottomImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);

		// Bottom idle y is 19 + offsetZ; with offsetZ 40 it sits at 59.
		itemBind.addStep(4, new int[] {82, 19 + this.offsetZ}, 0L);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.buttonImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(panelClass == null ? (panelClass = classFor("PositionHolder")) : panelClass);
		itemBind.setInfo(info);
		itemBind.addStep(4, new int[] {0, 0}, 0L);
		children.add(itemBind);


		info = new PlayerEventInfo();
		info.setFlag(2);
		info.setFlag(256);
		info.setFlag(16);
		info.setLabel(this.buttonImage);

		itemBind = new ItemBinding();
		itemBind.setItemClass(flashClass == null ? (flashClass = classFor("aed")) : flashClass);
		itemBind.setInfo(info);

		itemBind.addStep(4, new int[] {0}, 0L);
		children.add(itemBind);
	}

	public void setTopImage(String topImage) {
		this.topImage = topImage;
	}

	public void setMiddleImage(String middleImage) {
		this.middleImage = middleImage;
	}

	public void setBottomImage(String bottomImage) {
		this.bottomImage = bottomImage;
	}

	public void setButtonImage(String buttonImage) {
		this.buttonImage = buttonImage;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setDurationA(int durationA) {
		this.durationA = durationA;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setDurationB(int durationB) {
		this.durationB = durationB;
	}

	public void setOffsetZ(int offsetZ) {
		this.offsetZ = offsetZ;
	}

	/**
	 * Shared by all instances, so only the first build anywhere resolves each class by name.
	 */
	static Class panelClass, fadeClass, flashClass;

	// Resolves a class by name, failing as a missing class definition
	private static Class classFor(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error, so callers need no checked-exception handling and a missing
			// class fails the build unchecked.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void rebuild() {
		// Runs buildActions again so the images, offsets and durations are read from their current
		// values.
		buildActions();
	}
}
