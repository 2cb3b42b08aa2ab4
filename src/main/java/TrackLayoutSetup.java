/**
 * Builds four animation children from the offsets and labels set through the setters, so every
 * setter must run before buildActions or rebuild.
 */
public class TrackLayoutSetup extends BasePanel {
    private int extraOffset;
    private int baseOffset;
    private int leftOffset;
    private int rightOffset;
    private int spanCount;
    private String primaryLabel;
    private String secondaryLabel;
    private String tertiaryLabel;
    private String footerLabel;
    /**
     * These hold the same values as the literal bounds passed to each EaseInOutCurve below.
     */
    private static final float MIN_RATIO = 0.01F;
    private static final float MAX_RATIO = 0.8F;

    public TrackLayoutSetup(MenuContext context) {
        super(context);
    }

    /**
     * The superclass builds its actions first, so the four tracks are appended after whatever it
     * adds.
     */
    protected void buildActions() {
        super.buildActions();
        buildAllTracks();
    }

    /**
     * Each call appends four more children to the inherited list, so rebuild adds to what is already
     * there unless the superclass clears it first.
     */
    private void buildAllTracks() {
        // The first track targets aed with no easing curve and one step whose array is a single
        // zero and whose last argument is 0.
        PlayerEventInfo label1 = new PlayerEventInfo();
        label1.addFlag(2);
        label1.addFlag(16);
        label1.addFlag(256);
        label1.addFlag(1024);
        label1.setLabel(this.primaryLabel);
        ItemBinding kbdTrack = new ItemBinding();
        kbdTrack.setTargetClass(aed.class);
        kbdTrack.setEventInfo(label1);
        kbdTrack.addStep(2, new int[1], 0L);
        this.children.add(kbdTrack);
        label1 = new PlayerEventInfo();
        // Each of the three PositionHolder tracks eases with the same curve bounds, 0.01 and 0.8.
        label1.setTarget(new EaseInOutCurve(0.01F, 0.8F));
        label1.addFlag(2);
        label1.addFlag(16);
        label1.addFlag(256);
        label1.addFlag(1024);
        label1.setLabel(this.secondaryLabel);
        ItemBinding primaryTrack = new ItemBinding();
        primaryTrack.setTargetClass(PositionHolder.class);
        primaryTrack.setEventInfo(label1);
        // One step moving by (0, extraOffset), with baseOffset as the step's last argument.
        primaryTrack.addStep(1, new int[]{0, this.extraOffset}, this.baseOffset);
        this.children.add(primaryTrack);
        label1 = new PlayerEventInfo();
        label1.setTarget(new EaseInOutCurve(0.01F, 0.8F));
        label1.addFlag(2);
        label1.addFlag(256);
        label1.addFlag(16);
        label1.addFlag(1024);
        label1.setLabel(this.tertiaryLabel);
        ItemBinding secondaryTrack = new ItemBinding();
        secondaryTrack.setTargetClass(PositionHolder.class);
        secondaryTrack.setEventInfo(label1);
        // Two steps: first along x by leftOffset with spanCount, then along y by rightOffset with
        // baseOffset.
        secondaryTrack.addStep(1, new int[]{this.leftOffset, 0}, this.spanCount);
        secondaryTrack.addStep(1, new int[]{0, this.rightOffset}, this.baseOffset);
        this.children.add(secondaryTrack);
        label1 = new PlayerEventInfo();
        label1.setTarget(new EaseInOutCurve(0.01F, 0.8F));
        label1.addFlag(2);
        label1.addFlag(16);
        label1.addFlag(256);
        // The footer uses flags 2048 and 512 where the other tracks use 1024.
        label1.addFlag(2048);
        label1.addFlag(512);
        label1.setLabel(this.footerLabel);
        ItemBinding track3 = new ItemBinding();
        track3.setTargetClass(PositionHolder.class);
        track3.setEventInfo(label1);
        // Unlike the tertiary track, the footer also gets baseOffset as its own offset and moves
        // the opposite way on x; for example, leftOffset 40 gives {40, 0} there and {-40, 0} here.
        track3.setOffset(this.baseOffset);
        track3.addStep(1, new int[]{-this.leftOffset, 0}, this.spanCount);
        track3.addStep(1, new int[]{0, this.rightOffset}, this.baseOffset);
        this.children.add(track3);
    }

    public void setTertiaryLabel(String tertiaryLabel) {
        this.tertiaryLabel = tertiaryLabel;
    }

    public void setFooterLabel(String footerLabel) {
        this.footerLabel = footerLabel;
    }

    public void setRightOffset(int mediumSize) {
        this.rightOffset = mediumSize;
    }

    public void setBaseOffset(int baseOffset) {
        this.baseOffset = baseOffset;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setExtraOffset(int fixedWidth) {
        this.extraOffset = fixedWidth;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public void setPrimaryLabel(String primaryLabel) {
        this.primaryLabel = primaryLabel;
    }


    /**
     * Goes through buildActions, so super.buildActions is called again before the tracks are
     * added.
     */
    public void rebuild() {
        buildActions();
    }
}
