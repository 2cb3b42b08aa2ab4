/**
 * Fills the page's children list with its action items: buildActions adds a selector list (an
 * event flagged 1024 plus the "ss_select" Selector), then the base class items, then three item
 * bindings. The three bindings are a start binding and a stop binding that target aed.class and,
 * between them, a PlayerStateAdapter binding that carries the page's index, delay and label.
 * setIndex, setDelay and setLabel must be called before buildActions, because their values are
 * read only while the bindings are built.
 */
public class AnimationMenuPage extends BasePanel {

    /**
     * Read only while buildActions runs; the label goes into the middle and stop events, and index
     * and delay into the middle binding, so a later setter call changes nothing already in
     * children.
     */
    private String label;
    private long delay;
    private int index;


    public void setIndex(int index) {
        this.index = index;
    }


    public void setDelay(long delay) {
        this.delay = delay;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public AnimationMenuPage(MenuContext context) {
        super(context);
    }


    protected void buildActions() {
        PlayerEventInfo selectEvent = new PlayerEventInfo();
        selectEvent.addFlag(1024);
        ItemList selector = new ItemList();
        selector.add(selectEvent);
        selector.add(new Selector("ss_select"));
        children.add(selector);
        // Runs after the selector list is added, so the base class items follow it in children and
        // the animation bindings come last.
        super.buildActions();
        // Only whether owner holds the key is checked, not its value; both branches append the
        // same three bindings in the same order.
        if (owner.get("FOX_ANIM_RIGHTLEFT") != null) {
            addRightLeftAnimItems();
        } else {
            addDefaultAnimItems();
        }
    }


    /**
     * Same three bindings as addDefaultAnimItems.
     */
    private void addRightLeftAnimItems() {
        PlayerEventInfo animStartEvent = new PlayerEventInfo();
        // The start event carries flags 2, 4096, 16 and 1024 and, unlike the other two events, no
        // label.
        animStartEvent.addFlag(2);
        animStartEvent.addFlag(4096);
        animStartEvent.addFlag(16);
        animStartEvent.addFlag(1024);

        ItemBinding animStartBinding = new ItemBinding();
        animStartBinding.setTargetClass(aed.class);
        animStartBinding.setEventInfo(animStartEvent);
        // new int[1] is a one-element array holding 0, and the last argument is 0 rather than
        // delay, so only the middle binding uses the page's delay.
        animStartBinding.setParams(2, new int[1], 0);
        children.add(animStartBinding);

        PlayerEventInfo animIndexLabelEvent = new PlayerEventInfo();
        animIndexLabelEvent.addFlag(2);
        animIndexLabelEvent.addFlag(256);
        animIndexLabelEvent.addFlag(16);

        // The label is taken from the field as it stands at build time; a null label is passed on
        // as null.
        animIndexLabelEvent.setLabel(label);
        ItemBinding animIndexLabelBinding = new ItemBinding();
        animIndexLabelBinding.setTargetClass(PlayerStateAdapter.class);
        animIndexLabelBinding.setEventInfo(animIndexLabelEvent);
        // Wraps the current index in a fresh one-element array, e.g. index 3 gives {3}, together
        // with the configured delay.
        animIndexLabelBinding.setParams(2, new int[] {index}, delay);
        children.add(animIndexLabelBinding);

        PlayerEventInfo animStopEvent = new PlayerEventInfo();
        // The stop event has the middle event's flags 2, 256 and 16, plus 1024, and the same
        // label.
        animStopEvent.addFlag(2);
        animStopEvent.addFlag(256);
        animStopEvent.addFlag(16);
        animStopEvent.addFlag(1024);
        animStopEvent.setLabel(label);

        ItemBinding animStopBinding = new ItemBinding();
        animStopBinding.setTargetClass(aed.class);
        animStopBinding.setEventInfo(animStopEvent);
        animStopBinding.setParams(2, new int[1], 0);
        children.add(animStopBinding);
    }


    /**
     * Used when owner has no FOX_ANIM_RIGHTLEFT entry; each call appends three new bindings to
     * children.
     */
    private void addDefaultAnimItems() {
        PlayerEventInfo animStartEvent = new PlayerEventInfo();
        animStartEvent.addFlag(2);
        animStartEvent.addFlag(4096);
        animStartEvent.addFlag(16);
        animStartEvent.addFlag(1024);

        ItemBinding animStartBinding = new ItemBinding();
        animStartBinding.setTargetClass(aed.class);
        animStartBinding.setEventInfo(animStartEvent);
        animStartBinding.setParams(2, new int[1], 0);
        children.add(animStartBinding);

        PlayerEventInfo animIndexLabelEvent = new PlayerEventInfo();
        animIndexLabelEvent.addFlag(2);
        animIndexLabelEvent.addFlag(256);
        animIndexLabelEvent.addFlag(16);

        animIndexLabelEvent.setLabel(label);
        ItemBinding animIndexLabelBinding = new ItemBinding();
        animIndexLabelBinding.setTargetClass(PlayerStateAdapter.class);
        animIndexLabelBinding.setEventInfo(animIndexLabelEvent);
        animIndexLabelBinding.setParams(2, new int[] {index}, delay);
        children.add(animIndexLabelBinding);

        PlayerEventInfo animStopEvent = new PlayerEventInfo();
        animStopEvent.addFlag(2);
        animStopEvent.addFlag(256);
        animStopEvent.addFlag(16);
        animStopEvent.addFlag(1024);
        animStopEvent.setLabel(label);

        ItemBinding animStopBinding = new ItemBinding();
        animStopBinding.setTargetClass(aed.class);
        animStopBinding.setEventInfo(animStopEvent);
        animStopBinding.setParams(2, new int[1], 0);
        children.add(animStopBinding);
    }


    /**
     * buildActions appends to children without clearing it, so a rebuild adds the items again unless
     * the list is emptied first.
     */
    public void rebuild() {
        buildActions();
    }
}
