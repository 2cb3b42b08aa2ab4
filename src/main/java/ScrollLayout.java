/*
 * Computes positions for a container's children so that a run of them fits along one axis while
 * the rest sit just off either edge, ready to slide in as focus moves. layoutItems reads the
 * visible start and end indices saved in the container's extra info, keeps that start when the
 * focused index lies in the range, and otherwise rebuilds the range from the focused item. It
 * returns a ConfigBundle with an x,y pair per child, off-screen children as tags and the selector
 * position. Indicator extraction shrinks the view and placement restores it, so the two stay
 * paired.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A layout component which simulates scroll behavior by initially arranging components around center point of container and
 * then scrolling it from side to side.
 * <li>Last component on left side wraps around and appears on right side after scrolling right.
 * <li>First Component on right side wraps around and appears on left side after scrolling left.
 */
@SuppressWarnings("unchecked")
public class ScrollLayout {
    /**
     * Keys under which the first visible, last visible and focused indices are kept in the
     * container's extra info between calls; a start above the end means the range wraps.
     */
    protected static final String KEY_START_INDEX = "S-I";
    protected static final String KEY_END_INDEX = "E-I";
    protected static final String KEY_SELECTED_INDEX = "c-S";

    // If true, spacing between components on the main axis is distributed to fill the view.
    protected boolean distributeSpacing = false;

    //layout parameters for primary axis (along which scrolling will take place)
    protected LayoutParams primaryLayout;

    //layout parameters for secondary axis (perpendicular to scroll direction).
    protected LayoutParams secondaryLayout;

    //layout parameters for selector component if used.
    //selector field should be at index zero in SELECTOR_GROUP
    protected LayoutParams selectorVerticalLayout;
    protected LayoutParams selectorHorizontalLayout;

    //prevIndic field should be at index zero in PREV_INDIC
    protected LayoutParams prevVerticalLayout, prevHorizontalLayout;

    //nextIndic field should be at index zero in NEXT_INDIC list
    protected LayoutParams nextVerticalLayout, nextHorizontalLayout;

    //if true selector will be placed at currently focused component position. else it will be placed at m_index position.
    protected boolean selectorFollowsFocus = false;
    /**
     * Room taken from the view for each visible indicator: height when primaryLayout.vertical,
     * else width. The extract methods subtract it and the place methods add it back.
     */
    protected int indicatorSize;
    /**
     * Working copies of the container size, reset at each layoutItems call and reduced while
     * indicators are extracted.
     */
    protected int viewWidth;
    protected int viewHeight;

    /**
     * indicatorSize 0 means indicators take no room until setIndicatorSize is called.
     */
    public ScrollLayout() {
        primaryLayout = new LayoutParams(this);
        secondaryLayout = new LayoutParams(this);
        selectorHorizontalLayout = new LayoutParams(this);
        selectorVerticalLayout = new LayoutParams(this);
        prevVerticalLayout = new LayoutParams(this);
        prevHorizontalLayout = new LayoutParams(this);
        nextVerticalLayout = new LayoutParams(this);
        nextHorizontalLayout = new LayoutParams(this);
        indicatorSize = 0;
    }

    /**
     * Returns the live params, so changes apply to later layouts; in vertical mode it spaces y, in
     * horizontal mode it aligns y.
     */
    public LayoutParams getPrimaryLayout() {
        return primaryLayout;
    }

    /**
     * In vertical mode it aligns x; in horizontal mode it spaces x and receives the prev
     * indicator's offset.
     */
    public LayoutParams getSecondaryLayout() {
        return secondaryLayout;
    }

    /**
     * Treats the call as a scroll rather than a reset, so the saved range is read back.
     */
    public ConfigBundle layoutItems(ContainerField container, int m_index, boolean scrolling) {
        //scrolling - Direction of scroll (true=right|bottom, false=left|top)
        return layoutItems(container, m_index, scrolling, false);
    }

    /**
     * Same as the three-argument layoutItems, so the saved range is honoured.
     */
    public ConfigBundle createBundle(ContainerField container, int m_index, boolean scrolling) {
        return layoutItems(container, m_index, scrolling);
    }

    /**
     * Returns new ConfigBundle with required layout parameters.
     * @param container Container in which items must be arranged
     * @param m_index Index of focused item in container
     * @param scrollRight Direction of scroll
     * @param m_reset True if layout is called without scrolling scenario e.g when player exits menu and later resumes.
     * 				False if it is called because of scrolling.
     * @return ConfigBundle
     */
    public ConfigBundle layoutItems(ContainerField container, int m_index, boolean scrollRight, boolean m_reset) {
        // List positions in this copy are the indices saved as start, end and selected.
        List list = container.getChildrenCopy();
        int numItems = list.size();
        // With no children nothing is written to extra info and the bundle has no items or
        // attributes.
        if (numItems == 0)
            return new ConfigBundle();

        viewWidth = container.getWidth();
        viewHeight = container.getHeight();

        // Must run before vw and vh are taken below: a visible indicator shrinks the view and, for
        // prev, raises the scroll-axis offset.
        Component2 prevIndic = extractPrevIndicator(container);
        Component2 NextIndicator = extractNextIndicator(container);

        // m_shift ends as the first visible index and m_endIndex as the last; currIdx is saved as
        // the selected index. On reset, c_start and c_end stay 0.
        int m_shift = m_index, m_startIndex, c_start = 0, c_end = 0, currIdx = m_index, total_mem_size = 0, m_endIndex = m_index, i;
        if (!m_reset) {
            Integer savedIdx = (Integer) container.getExtraInfo().get(KEY_START_INDEX);
            if (savedIdx != null)
                c_start = savedIdx.intValue();
            savedIdx = (Integer) container.getExtraInfo().get(KEY_END_INDEX);
            if (savedIdx != null)
                c_end = savedIdx.intValue();
        }
        //also decide the arrangement direction
        int dir = 1;
        // Example: start 4, end 1 with 6 children covers 4, 5, 0, 1.
        boolean wrappedAround = (c_start > c_end);
        ConfigBundle config = new ConfigBundle();
        List<Component2> views = new ArrayList<Component2>();
        Component2 item = (Component2) list.get(m_index);

        config.setItems(views);

        //if the current index is already between c_start and c_end, keep the previous range
        if ((currIdx >= c_start && currIdx <= c_end) ||
                (wrappedAround) && (currIdx >= c_start || currIdx <= c_end)) {
            // Only the start really carries over: the loop below runs forward from c_start and
            // rebuilds m_endIndex, and no item is queued to slide in.
            m_shift = c_start; m_endIndex = c_end;
        } else {
            // Scrolling right outside a reset builds the range backward from the focused item, so
            // it ends up last in view; otherwise it is built forward and becomes first. Either way
            // the focused item is queued in views to enter from off-screen.
            if (scrollRight && !m_reset)
                dir = -1;
            views.add(item);
        }
        boolean complete = false;
        Map attributes = new Hashtable();
        // Once the range is found, the scroll-axis array is replaced by the visible sizes only, in
        // order from m_shift; the other axis keeps one size per child.
        int[] area = new int[numItems]; // item widths
        int[] area_s = new int[numItems]; // item heights
        List tags = new ArrayList();
        config.setTags(tags);
        // count - 2 is the number of items already accepted, so spacing * count reserves a gap
        // before, between and after the accepted items plus the current one.
        int count = 2;
        int vw = viewWidth;
        int vh = viewHeight;
        // Example, horizontal, 80-wide items, spacing 10, vw 300: totals 80+20, 160+30 and 240+40
        // fit, 320+50 exceeds 300, so three sizes are kept and m_endIndex is the third index.
        // After complete is set, the loop only runs the index out of bounds.
        for (m_startIndex = m_shift; m_startIndex >= 0 && m_startIndex < numItems && count - 2 < numItems; m_startIndex += dir) {
            item = (Component2) list.get(m_startIndex);
            if (!complete) {
                area[m_startIndex] = item.getWidth();
                area_s[m_startIndex] = item.getHeight();
                if (primaryLayout.vertical) {
                    total_mem_size += area_s[m_startIndex];
                    // On overflow the current item is taken back out and the range closes at the
                    // previous index: the end when moving forward, the start when moving backward.
                    if (total_mem_size + primaryLayout.spacing * count > vh) {
                        total_mem_size -= area_s[m_startIndex];
                        if (dir == 1)
                            m_endIndex = (m_startIndex - dir + numItems) % numItems;
                        else
                            m_shift = (m_startIndex - dir + numItems) % numItems;
                        area_s = copyWrapped(m_shift, area_s, count - 2);
                        complete = true;
                    }
                } else {
                    total_mem_size += area[m_startIndex];
                    // Horizontal mode measures against secondaryLayout.spacing, matching the
                    // secondaryLayout used to space x below.
                    if (total_mem_size + secondaryLayout.spacing * count > vw) {
                        total_mem_size -= area[m_startIndex];
                        if (dir == 1)
                            m_endIndex = (m_startIndex - dir + numItems) % numItems;
                        else
                            m_shift = (m_startIndex - dir + numItems) % numItems;
                        area = copyWrapped(m_shift, area, count - 2);
                        complete = true;
                    }
                }
            }
            if (!complete) {
                // At the last child moving forward: with wrap-around and children still
                // unaccepted, -1 makes the increment continue at 0; otherwise the range ends at
                // this child.
                if (m_startIndex == numItems - 1 && dir == 1) {
                    if (container.isWrapAround() && count - 1 < numItems) {
                        m_startIndex = -1;
                    } else {
                        if (primaryLayout.vertical)
                            area_s = copyWrapped(m_shift, area_s, count - 1);
                        else
                            area = copyWrapped(m_shift, area, count - 1);
                        m_endIndex = m_startIndex;
                    }
                } else if (m_startIndex == 0 && dir == -1) {
                    // Mirror case moving backward: numItems makes the decrement continue at the
                    // last child.
                    if (container.isWrapAround() && count - 1 < numItems) {
                        m_startIndex = numItems;
                    } else {
                        if (primaryLayout.vertical)
                            area_s = copyWrapped(m_shift, area_s, count - 1);
                        else
                            area = copyWrapped(m_shift, area, count - 1);
                        m_shift = m_startIndex;
                    }
                }
                // every item fits: stop without repeating items
                else if ((count - 1) == numItems) {
                    // count - 1 counts the accepted children including this one; when it equals
                    // numItems every child is in range, and the sizes are rotated to start at
                    // m_shift.
                    if (primaryLayout.vertical)
                        area_s = copyWrapped(m_shift, area_s, count - 1);
                    else
                        area = copyWrapped(m_shift, area, count - 1);
                    if (dir == 1) {
                        m_endIndex = m_startIndex;
                        break;
                    } else {
                        m_shift = m_startIndex;
                        break;
                    }
                }
                count++;
            }
        }
        //Store the indices
        container.getExtraInfo().put(KEY_START_INDEX, new Integer(m_shift));
        container.getExtraInfo().put(KEY_END_INDEX, new Integer(m_endIndex));
        container.getExtraInfo().put(KEY_SELECTED_INDEX, new Integer(currIdx));

        //Place behind component at correct position outside view
        Component2 cS = (Component2) list.get(m_shift), cE = (Component2) list.get(m_endIndex);
        // True when the range wraps, which widens the membership test below to i >= start or i <=
        // end.
        boolean stdIndices = (m_shift > m_endIndex);
        // views holds at most the newly focused item. It is set just beyond the far edge when
        // scrolling right and just before the near edge otherwise, so it can slide in.
        for (i = 0; i < views.size(); i++) {
            item = (Component2) views.get(i);
            if (scrollRight) {
                if (primaryLayout.vertical) {
                    item.setY(viewHeight + secondaryLayout.margin + item.getHeight());
                } else {
                    item.setX(viewWidth + primaryLayout.margin + item.getWidth());
                }
            } else {
                if (primaryLayout.vertical) {
                    item.setY(-secondaryLayout.margin - item.getHeight());
                } else {
                    item.setX(-primaryLayout.margin - item.getWidth());
                }
            }
        }

        //find out spacing between views
        int xs[] = new int[numItems];
        int ys[] = new int[numItems];
        if (primaryLayout.vertical) {
            // Vertical mode: x aligns each child within the width using secondaryLayout, and y
            // spaces the visible run using primaryLayout.
            int xPos[] = computeAlignedOffsets(area, vw, secondaryLayout, secondaryLayout.alignment.getHorizontal());
            int[] yPos = computeSpacedOffsets(area_s, total_mem_size, vh, primaryLayout, primaryLayout.alignment.getVertical());
            for (i = 0; i < numItems; i++) {
                xs[i] = xPos[i];
                // A visible child takes the offset at its rank in the range, (i - m_shift +
                // numItems) % numItems; with 6 children and range 4..1, child 0 gets rank 2.
                if ((i >= m_shift && i <= m_endIndex) ||
                        (stdIndices) && (i >= m_shift || i <= m_endIndex))
                    ys[i] = yPos[(i - m_shift + numItems) % numItems];
                else {
                    item = (Component2) list.get(i);
                    // Hidden children go above the view when scrolling right and below it
                    // otherwise. On reset they sit just past the edge; otherwise they keep their
                    // current distance from the first (cS) or last (cE) visible child, plus the
                    // margin.
                    int newX = 0;
                    if (scrollRight)
                        if (m_reset)
                            newX = -item.getHeight()
                                    - primaryLayout.margin;
                        else
                            newX = -(cS.getY() - item.getY()) - primaryLayout.margin;
                    else if (m_reset)
                        newX = viewHeight + primaryLayout.margin + item.getHeight();
                    else
                        newX = viewHeight + primaryLayout.margin + (item.getY() - cE.getY() - cE.getHeight());
                    // A child with null bounds keeps its current y and is not tagged; the others
                    // take the off-screen value and are listed in tags.
                    if (item.getBounds() == null) {
                        ys[i] = item.getY();
                    } else {
                        ys[i] = newX;
                        tags.add(item);
                    }
                }
            }
        } else {
            // Horizontal mode swaps the roles: secondaryLayout spaces the visible run along x, and
            // primaryLayout aligns each child on y.
            int[] xPos = computeSpacedOffsets( area, total_mem_size, vw, secondaryLayout, secondaryLayout.alignment.getHorizontal() );
            int[] yPos = computeAlignedOffsets( area_s, vh, primaryLayout, primaryLayout.alignment.getVertical() );
            for( i = 0; i < numItems; i++ ) {
                ys[i] = yPos[i];
                if( ( i >= m_shift && i <= m_endIndex ) || ( stdIndices ) && ( i >= m_shift || i <= m_endIndex ) ) {
                    xs[i] = xPos[(i-m_shift+numItems)%numItems];
                } else {
                    item = (Component2) list.get( i );
                    int newX = 0;
                    if( scrollRight ) {
                        if( m_reset ) {
                            newX = -item.getWidth() - secondaryLayout.margin;
                        } else {
                            newX = -( cS.getX() - item.getX() ) - secondaryLayout.margin;
                        }
                    }
                    else
                    {
                        if( m_reset )
                        {
                            newX = viewWidth + secondaryLayout.margin + item.getWidth();
                        }
                        else
                        {
                            // Include margin here.
                            newX = viewWidth + secondaryLayout.margin + ( item.getX() - cE.getX() - cE.getWidth() );
                        }
                    }

                    // Same rule as the vertical branch: null bounds keep the current x and go
                    // untagged.
                    if( item.getBounds() != null )
                    {
                        xs[i] = newX;
                        tags.add( item );
                    }
                    else
                    {
                        xs[i] = item.getX();
                    }
                }
            }
        }

        // Every child gets an {x, y} pair, visible or not; the children themselves are not moved
        // here.
        for (i = 0; i < xs.length; i++) {
            attributes.put(list.get(i), new int[]{xs[i], ys[i]});
        }
        config.setAttributes(attributes);

        //adjust the selector
        List selectorGC = container.getGroup("SELECTOR_GROUP");
        // The selector is aligned inside the focused child's box with its own params, then shifted
        // by that child's computed position.
        if (selectorGC != null && selectorGC.size() > 0) {
            item = (Component2) selectorGC.get(0);
            if (selectorFollowsFocus)
                m_index = list.indexOf(container.getSelectedChild());
            Component2 focused = (Component2) list.get(m_index);
            int sW[] = computeAlignedOffsets(new int[]{item.getWidth()}, focused.getWidth(), selectorHorizontalLayout, selectorHorizontalLayout.alignment.getHorizontal());
            int sH[] = computeAlignedOffsets(new int[]{item.getHeight()}, focused.getHeight(), selectorVerticalLayout, selectorVerticalLayout.alignment.getVertical());
            sW[0] += xs[m_index];
            sH[0] += ys[m_index];

            attributes.put(item, new int[]{sW[0], sH[0]});
        }
        //adjust the indicators
        placePrevIndicator(prevIndic);
        // placePrevIndicator has already restored its share of the view, so the prev indicator was
        // positioned against a view still reduced by a visible next indicator; this call restores
        // the next indicator's share.
        placeNextIndicator(NextIndicator);

        return config;
    }


    /**
     * Aligns the indicator within viewWidth and viewHeight while they are still reduced by its own
     * extraction, then adds indicatorSize back if it is visible.
     */
    private void placeNextIndicator(Component2 NextIndicator) {
        if (null != NextIndicator) {
            int x[] = computeAlignedOffsets(new int[]{NextIndicator.getWidth()}, viewWidth, nextHorizontalLayout, nextHorizontalLayout.alignment.getHorizontal());
            int y[] = computeAlignedOffsets(new int[]{NextIndicator.getHeight()}, viewHeight, nextVerticalLayout, nextVerticalLayout.alignment.getVertical());
            NextIndicator.setX(x[0]);
            NextIndicator.setY(y[0]);
            if (NextIndicator.isVisible()) {
                if (primaryLayout.vertical) {
                    viewHeight += indicatorSize;
                } else {
                    viewWidth += indicatorSize;
                }
            }
        }
    }

    /**
     * Also takes back the offset that extractPrevIndicator added, so repeated layouts do not
     * accumulate it; visibility is read again, and the amounts cancel only if it matches what
     * extraction saw.
     */
    protected void placePrevIndicator(Component2 prevIndicator) {
        if (null != prevIndicator) {
            int x[] = computeAlignedOffsets(new int[]{prevIndicator.getWidth()}, viewWidth, prevHorizontalLayout, prevHorizontalLayout.alignment.getHorizontal());
            int y[] = computeAlignedOffsets(new int[]{prevIndicator.getHeight()}, viewHeight, prevVerticalLayout, prevVerticalLayout.alignment.getVertical());
            prevIndicator.setX(x[0]);
            prevIndicator.setY(y[0]);
            if (prevIndicator.isVisible()) {
                if (primaryLayout.vertical) {
                    viewHeight += indicatorSize;
                    primaryLayout.offset -= indicatorSize;
                } else {
                    viewWidth += indicatorSize;
                    secondaryLayout.offset -= indicatorSize;
                }
            }
        }
    }

    /**
     * Returns the first NEXT_INDIC component or null; if it is visible, the view is shrunk along
     * the scroll axis so the items leave room for it.
     */
    protected Component2 extractNextIndicator(ContainerField container) {
        List indics = container.getGroup("NEXT_INDIC");

        Component2 ret = null;
        if (indics != null && indics.size() > 0) {
            ret = (Component2) indics.get(0);
            if (ret.isVisible()) {
                if (primaryLayout.vertical) {
                    viewHeight -= indicatorSize;
                } else {
                    viewWidth -= indicatorSize;
                }
            }
        }
        return ret;
    }

    /**
     * Besides shrinking the view, adds indicatorSize to the scroll-axis offset so the first item
     * starts after the indicator; in horizontal mode that offset is on secondaryLayout.
     */
    protected Component2 extractPrevIndicator(ContainerField container) {
        List indics = container.getGroup("PREV_INDIC");
        Component2 ret = null;
        if (indics != null && indics.size() > 0) {
            ret = (Component2) indics.get(0);
            if (ret.isVisible()) {
                if (primaryLayout.vertical) {
                    viewHeight -= indicatorSize;
                    primaryLayout.offset += indicatorSize;
                } else {
                    viewWidth -= indicatorSize;
                    secondaryLayout.offset += indicatorSize;
                }
            }
        }
        return ret;
    }

    //fills target array with elements of list between start & start+count, with wrap around support.
    protected int[] copyWrapped(int start, int list[], int count) {
        int nextIndex = start;
        int ret[] = new int[count];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = list[i + nextIndex];
            if (i + nextIndex == list.length - 1)
                nextIndex = -i - 1;
        }
        return ret;
    }

    /**
     * Aligns each size on its own within availableSize. LEFT or BOTTOM starts at params.offset.
     * CENTER centres each size. RIGHT or TOP stacks backward from availableSize - offset with
     * params.spacing between. Any other alignment leaves zeros. Example: RIGHT, 1920 available,
     * offset 40, size 100 gives 1780.
     */
    protected int[] computeAlignedOffsets(int[] measuredSizes, int availableSize, LayoutParams params, int alignment) {
        int[] ret = new int[measuredSizes.length];
        boolean alignEnd = false;

        int nextStart = 0;
        if (alignment == Alignment.LEFT || alignment == Alignment.BOTTOM) {
            nextStart = params.offset;
        } else if (alignment == Alignment.RIGHT || alignment == Alignment.TOP) {
            nextStart = availableSize - params.offset;
            alignEnd = true;
        }

        if (alignEnd) {
            for (int i = measuredSizes.length - 1; i >= 0; i--) {
                ret[i] = nextStart - measuredSizes[i];
                nextStart = ret[i] - params.spacing;
            }
        } else {
            for (int i = 0; i < measuredSizes.length; i++) {
                // Start-aligned sizes never advance nextStart, so all of them share one offset.
                if (alignment == Alignment.CENTER)
                    nextStart = (availableSize - measuredSizes[i]) / 2;

                ret[i] = nextStart;
            }
        }
        return ret;
    }

    /**
     * compute offsets for arranging items with spacing between each item.
     */
    protected int[] computeSpacedOffsets(int sizes[], int totalSize, int availableSpace, LayoutParams params, int alignment) {
        int ret[] = new int[sizes.length];
        boolean alignEnd = false;
        int nextStart = 0, margin = params.spacing;

        // CENTER spreads the leftover space over sizes.length + 1 gaps, clamps the gap to
        // maxSpacing and then to spacing, and centres the run without using offset. Example: 1000
        // available, three sizes of 200, offset 0: gap 400/4 = 100, start (1000 - 600 - 200)/2 =
        // 100, giving 100, 400, 700.
        if (alignment == Alignment.CENTER) {
            margin = (availableSpace - totalSize - params.offset) / (sizes.length + 1);
            if (margin > params.maxSpacing)
                margin = params.maxSpacing;
            else if (margin < params.spacing)
                margin = params.spacing;
            nextStart = (availableSpace - totalSize - (sizes.length - 1) * margin) / 2;
        } else if (alignment == Alignment.LEFT || alignment == Alignment.BOTTOM) {
            // Without distributeSpacing the gap is params.spacing; with it, the gap is the same
            // clamped share as CENTER, while the run still starts at params.offset.
            if (distributeSpacing) {
                margin = (availableSpace - totalSize - params.offset) / (sizes.length + 1);
                if (margin > params.maxSpacing)
                    margin = params.maxSpacing;
                else if (margin < params.spacing)
                    margin = params.spacing;
            }
            nextStart = params.offset;
        } else if (alignment == Alignment.RIGHT || alignment == Alignment.TOP) {
            if (distributeSpacing) {
                margin = (availableSpace - totalSize - params.offset) / (sizes.length + 1);
                if (margin > params.maxSpacing)
                    margin = params.maxSpacing;
                else if (margin < params.spacing)
                    margin = params.spacing;
            }
            // End alignment fills backward from availableSize - offset, so the last size ends
            // there.
            nextStart = availableSpace - params.offset;
            alignEnd = true;
        }
        if (alignEnd) {
            for (int i = sizes.length - 1; i >= 0; i--) {
                ret[i] = nextStart - sizes[i];
                nextStart = ret[i] - margin;
            }
        } else {
            for (int i = 0; i < sizes.length; i++) {
                ret[i] = nextStart;
                nextStart += sizes[i] + margin;
            }
        }

        return ret;
    }

    public LayoutParams getSelectorVerticalLayout() {
        return selectorVerticalLayout;
    }

    public void setSelectorVerticalLayout(LayoutParams selectorVerticalLayout) {
        this.selectorVerticalLayout = selectorVerticalLayout;
    }

    public LayoutParams getSelectorHorizontalLayout() {
        return selectorHorizontalLayout;
    }

    public void setSelectorHorizontalLayout(LayoutParams selectorHorizontalLayout) {
        this.selectorHorizontalLayout = selectorHorizontalLayout;
    }

    public LayoutParams getPrevVerticalLayout() {
        return prevVerticalLayout;
    }

    public void setPrevVerticalLayout(LayoutParams prevVerticalLayout) {
        this.prevVerticalLayout = prevVerticalLayout;
    }

    public LayoutParams getPrevHorizontalLayout() {
        return prevHorizontalLayout;
    }

    public void setPrevHorizontalLayout(LayoutParams prevHorizontalLayout) {
        this.prevHorizontalLayout = prevHorizontalLayout;
    }

    public LayoutParams getNextVerticalLayout() {
        return nextVerticalLayout;
    }

    public void setNextVerticalLayout(LayoutParams nextVerticalLayout) {
        this.nextVerticalLayout = nextVerticalLayout;
    }

    public LayoutParams getNextHorizontalLayout() {
        return nextHorizontalLayout;
    }

    public void setNextHorizontalLayout(LayoutParams nextHorizontalLayout) {
        this.nextHorizontalLayout = nextHorizontalLayout;
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    /**
     * Read by the extract and place methods on the next layoutItems call.
     */
    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public boolean isSelectorFollowsFocus() {
        return selectorFollowsFocus;
    }

    public void setSelectorFollowsFocus(boolean selectorFollowsFocus) {
        this.selectorFollowsFocus = selectorFollowsFocus;
    }

    /**
     * Affects only the LEFT, BOTTOM, RIGHT and TOP cases of computeSpacedOffsets; CENTER always
     * distributes.
     */
    public void setDistributeSpacing(boolean distributeSpacing) {
        this.distributeSpacing = distributeSpacing;
    }

}
