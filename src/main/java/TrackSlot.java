import java.awt.Image;
import java.awt.Rectangle;

/**
 * Tracks one entry of a FrameCache by index and shows that entry's frame image while playback time
 * is inside the entry's window. The window runs from keyTimes[index] to keyScales[index]. refresh
 * loads the card when the time is inside the window, and tryUnload removes it when the time is
 * outside. setIndex and unload both mark the slot unloaded. An index of -1 means an empty slot,
 * which the value getters report as -1 and distanceTo as Float.MAX_VALUE.
 */
public class TrackSlot {
    private FrameCache data;
    private int index;
    private boolean loaded;
    private Rectangle bounds;
    private BaseComponent2 card;

    public TrackSlot(FrameCache data) {
        this.data = data;
        this.index = -1;
        this.loaded = false;
        this.bounds = new Rectangle();
    }

    public void setIndex(int index) {
        this.index = index;
        this.loaded = false;
    }

    public int getIndex() {
        return this.index;
    }

    public float getLeftValue() {
        if (this.index == -1) {
            return -1.0f;
        }
        return this.data.keyTimes[this.index];
    }

    public float getValue() {
        return valueAt(this.data, this.index);
    }

    public static float valueAt(FrameCache data, int index) {
        if (index == -1) {
            return -1.0f;
        }
        return data.keyValues[index];
    }

    public float getRightValue() {
        if (this.index == -1) {
            return -1.0f;
        }
        return zeroValue(this.data.keyScales[this.index]);
    }

    public float getLeftBound() {
        if (this.index == -1) {
            return -1.0f;
        }
        return zeroValue(this.data.keyTimes[this.index]);
    }

    public static float previousValueAt(FrameCache data, int index) {
        // Index 0 has no earlier entry, so -1 is returned; otherwise the result is the previous
        // entry's keyTimes value.
        if (index == 0) {
            return -1.0f;
        }
        return zeroValue(data.keyTimes[index - 1]);
    }

    protected static float zeroValue(float in) {
        return in;
    }

    public float distanceTo(float val) {
        if (this.index == -1) {
            return Float.MAX_VALUE;
        }
        // Before loading, the distance is measured to the window's start; once loaded, it is
        // measured to the window's end. For example, a window of 5..9 at time 6 gives -1 before
        // loading and 3 after.
        if (this.loaded) {
            return distanceToEnd(val);
        }
        return distanceToStart(val);
    }

    private float distanceToStart(float val) {
        return this.data.keyTimes[this.index] - val;
    }

    private float distanceToEnd(float val) {
        return this.data.keyScales[this.index] - val;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void refresh(double currentTime) {
        if (isInRange(currentTime)) {
            // Calling refresh again while still in range reloads: the old card is removed and a
            // new one is added.
            load();
        }
    }

    private boolean isInRange(double currentTime) {
        if (this.index >= 0 && inBounds(currentTime)) {
            return true;
        }
        return false;
    }

    private boolean inBounds(double currentTime) {
        // Both ends are inclusive, so a time equal to either bound counts as inside.
        if (currentTime >= ((double) getLeftBound()) && currentTime <= ((double) getRightValue())) {
            return true;
        }
        return false;
    }

    private void load() {
        // x and y come from bufferA and bufferB at the index, and width and height from the image
        // itself.
        this.bounds.setBounds(this.data.bufferA[this.index], this.data.bufferB[this.index], this.data.frameImages[this.index].getWidth(null), this.data.frameImages[this.index].getHeight(null));
        show(this.data.frameImages[this.index]);
        this.data.releaseOldest();
        this.loaded = true;
    }

    /**
     * Puts the card's image on the screen at its bounds.
     */
    private void show(Image image) {
        // Removing any previous card first keeps at most one card per slot in the scene.
        hide();
        this.card = new BaseComponent2(null, new ImageSprite(image, 0, 0, this.bounds.width, this.bounds.height));
        this.card.setX(this.bounds.x);
        this.card.setY(this.bounds.y);
        SceneManager.getInstance().add(this.card);
        SceneManager.getInstance().repaint();
    }

    private void hide() {
        if (this.card != null) {
            SceneManager.getInstance().remove(this.card);
            this.card = null;
            SceneManager.getInstance().repaint();
        }
    }

    public boolean tryUnload(double currentTime) {
        if (isOutside(currentTime)) {
            unload();
            return true;
        }
        return false;
    }

    private boolean isOutside(double currentTime) {
        // With index -1 both bounds are -1, so any time other than -1 counts as outside.
        return !inBounds(currentTime);
    }

    public void unload() {
        hide();
        this.loaded = false;
    }
}
