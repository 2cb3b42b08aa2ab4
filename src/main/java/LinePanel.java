import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * The scrolling column of script pages (ItemLayouts) in the script menu's text block. Pages are
 * stacked from the top; moving the panel's Y scrolls the text. firstVisible and lastVisible are the
 * first and last pages that lie in the parent's clip window, or null when none does.
 * <p>
 * Pages taken off the top while the text is animated are counted (countItems) instead of moving
 * the panel: the stack then starts that many 29-pixel lines lower, so the text stays in place,
 * until the panel is moved by the same amount and the count is reset (resetItemCount).
 */
public class LinePanel extends Component2 {
    /**
     * Pixel height of one text line. countItems divides by it, so a 58-pixel page counts 2 lines,
     * and so does a 70-pixel one.
     */
    private static final int LINE_HEIGHT = 29;

    public ItemLayout firstVisible;
    public ItemLayout lastVisible;

    private ArrayList components = new ArrayList();
    /**
     * Lines counted from pages taken off the top; layoutChildren starts the stack this many lines
     * down.
     */
    private int pendingLines = 0;

    public LinePanel() {
        super();
    }

    public void setParentGroup(Component2 group) {
        setParent(group);
    }

    public ArrayList getChildren() {
        // Returns a copy; getComponentList returns the live list itself.
        return new ArrayList(components);
    }

    public ArrayList copyComponents() {
        return new ArrayList(components);
    }

    public ArrayList getComponentList() {
        return components;
    }

    public void addComponent(ItemLayout page) {
        addComponent(page, true);
    }

    /**
     * Adds the page at the bottom; with layoutNow the pages are laid out again at once, otherwise
     * on the next layoutChildren or refresh.
     */
    public void addComponent(ItemLayout page, boolean layoutNow) {
        components.add(page);
        // Attached at once, even when the layout waits.
        page.attachTo(this);
        if (layoutNow) {
            layoutChildren(true);
        }
    }

    public void insertComponent(int index, ItemLayout page) {
        components.add(index, page);
        // No layout and no visibility update happen here; call layoutChildren or refresh
        // afterwards.
        page.attachTo(this);
    }

    public void removeComponent(ItemLayout page) {
        components.remove(page);
        // Visibility is recomputed only when the removed page was a visible one; the other pages
        // keep their positions until the next layout.
        if (page == firstVisible || page == lastVisible) {
            updateVisible();
        }
    }

    public void clearComponents() {
        components.clear();
        // The counted lines are kept; only resetItemCount clears them.
        firstVisible = null;
        lastVisible = null;
    }

    /**
     * Counts the lines of a page that is about to be taken off the top.
     */
    public void countItems(ItemLayout page) {
        pendingLines += page.getHeight() / LINE_HEIGHT;
    }

    public int getPendingLines() {
        return pendingLines;
    }

    public void resetItemCount() {
        pendingLines = 0;
        // Laid out again at once, so the pages move up by the lines just cleared.
        layoutChildren(true);
    }

    /**
     * Stacks the pages from the top (below the counted lines) and sizes the panel to them; with
     * updateVisible the visible pages are found again.
     */
    public void layoutChildren(boolean updateVisible) {
        // Example: 2 counted lines start the first page at y 58.
        int y = pendingLines * LINE_HEIGHT;
        int width = 0;
        for (int i = 0; i < components.size(); i++) {
            ItemLayout page = (ItemLayout) components.get(i);
            page.setY(y);
            y += page.getHeight();
            // The width is the right edge of the widest page, including its X offset.
            if (page.getX() + page.getWidth() > width) {
                width = page.getX() + page.getWidth();
            }
        }
        setWidth(width);
        setHeight(y);
        if (updateVisible) {
            updateVisible();
        }
    }

    public void setY(int y) {
        super.setY(y);
        // Each move can change which pages lie in the clip window.
        updateVisible();
    }

    /**
     * Moves the panel; with relayout the pages are laid out again, as after an insert or removal
     * at the top.
     */
    public void moveToY(int y, boolean relayout) {
        // setY already updates visibility; relayout updates it again after the pages have moved.
        setY(y);
        if (relayout) {
            layoutChildren(true);
        }
    }

    public void refresh() {
        layoutChildren(true);
        markDirty();
    }

    private void updateVisible() {
        firstVisible = null;
        lastVisible = null;
        if (components == null) {
            return;
        }
        // Without a parent, every page counts as visible.
        Rectangle window = null;
        if (getParent() != null) {
            if (getParent().getClipper() != null) {
                // The clipper's bounds take priority over the parent's own bounds.
                window = getParent().getClipper().getBounds();
            } else {
                window = getParent().getBounds();
            }
        }
        for (int i = 0; i < components.size(); i++) {
            ItemLayout page = (ItemLayout) components.get(i);
            int top = page.getRenderBox().getY();
            int bottom = top + page.getRenderBox().getHeight();
            // Any overlap of at least one pixel counts; a page that only touches the window's edge
            // does not.
            if (window == null || (bottom > window.y && top < window.y + window.height)) {
                if (firstVisible == null) {
                    firstVisible = page;
                }
                lastVisible = page;
            }
        }
    }
}
