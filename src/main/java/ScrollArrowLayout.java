/*
 * Positions every child of a container around its active child for scrolling and controls the
 * visibility of up and down arrow groups. layoutItems aligns the active child within the view,
 * then layoutSide fits as many neighbours as the space allows before and after it along the scroll
 * axis. Children that do not fit are parked just outside the view, and an arrow is shown when the
 * first or last child is parked off-screen. The result is a ConfigBundle whose attributes map each
 * child to an {x, y} offset pair. verticalScroll and horizontalScroll align the active child,
 * while the inherited primaryLayout and secondaryLayout drive the sides.
 */
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ScrollArrowLayout extends ScrollLayout
{

	protected LayoutParams verticalScroll;
	protected LayoutParams horizontalScroll;
	protected String scrollName;
	public ScrollArrowLayout()
	{
		verticalScroll = new LayoutParams(this);
		horizontalScroll = new LayoutParams(this);
	}

	public ConfigBundle layoutItems(ContainerField container, int activeIndex, boolean preserveAspect, boolean uniformSize)
	{
		ConfigBundle bundle = new ConfigBundle();

		List groupChildren = container.getChildrenCopy();
		// With no children nothing is laid out: both arrows are hidden, and the bundle is returned
		// without attributes.
		if(groupChildren == null || groupChildren.size() == 0)
		{
			setArrowVisible(container, false, "UP_ARROW_GRP");
			setArrowVisible(container, false, "DOWN_ARROW_GRP");
			return bundle;
		}

		int numChildren = groupChildren.size();
		// activeIndex must be a valid position in the children list, or get throws.
		Component2 activeComponent = (Component2)groupChildren.get(activeIndex);

		Map offsets = new Hashtable();

		viewWidth = container.getWidth();
		viewHeight = container.getHeight();

		int activeItemWidth = activeComponent.getWidth();
		int activeItemHeight = activeComponent.getHeight();

		// Each call aligns a one-element size array. Element 0 is used as the active child's x
		// here and as its y below.
		int hOffset[] = computeAlignedOffsets(new int [] {activeItemWidth},
				viewWidth, verticalScroll, verticalScroll.alignment.getHorizontal());

		int vOffset[] = computeAlignedOffsets(new int [] {activeItemHeight},
				viewHeight, horizontalScroll, horizontalScroll.alignment.getVertical());

		offsets.put(activeComponent, new int[]{hOffset[0], vOffset[0]});

		// Vertical scrolling runs along y with primaryLayout; otherwise children run along x with
		// secondaryLayout. In both cases the active child's leading offset is the space available
		// before it.
		if (primaryLayout.vertical)
			layoutSide(container, activeIndex, groupChildren, numChildren, offsets,
					activeItemHeight, vOffset, primaryLayout, viewHeight, viewWidth, true);
		else 
		{	
			layoutSide(container, activeIndex, groupChildren, numChildren, offsets,
					activeItemWidth, hOffset, secondaryLayout, viewWidth, viewHeight, false);
		}
		bundle.setAttributes(offsets);
		return bundle;
	}


	private void layoutSide(ContainerField container, int activeIndex, List groupChildren, int numChildren,
			Map offsets, int activeSize, int offset[], LayoutParams params,
			int sideSize, int secondarySize, boolean drawingVertical) {
		int topOffset = 0;		// Offset from the active item for this side.
		int availableSpace = offset[0];	// Total available space between active item and end of side.
		int fittingChildren = 0;	// # of children that can fit in the space.
		int childSpaceNeeded = 2;	// How much space needs to be allocate to a child with padding.
		// The first pass walks backwards from the child just before the active one.
		int childIndex = activeIndex - 1;
		int [] childSizes = new int [numChildren];	// Array of all children sizes.
		int totalNeeded = 0;	// Total space needed by the children.

		// Do a trial run-through to see how much you can fit.
		for (int i = childIndex; i >= 0; i--) {
			Component2 child = (Component2)groupChildren.get(i);
			if (drawingVertical)
				childSizes[i] = child.getHeight();
			else
				childSizes[i] = child.getWidth();

			totalNeeded += childSizes[i];
			// k children need k+1 spacings, so childSpaceNeeded starts at 2 and grows by one per
			// fitted child. Example: availableSpace 100, spacing 10, sizes 30 each. The first
			// gives 30+20=50 and fits, the second gives 60+30=90 and fits, the third gives
			// 90+40=130 and does not. So two children fit, and totalNeeded is 60.
			if (totalNeeded + (params.spacing * childSpaceNeeded)> availableSpace)
			{
				totalNeeded -= childSizes[i];
				break;
			}
			childSpaceNeeded++;
		}

		// Always remove the unneeded padding at the end.
		childSpaceNeeded -= 2;
		// Subtracting two leaves the count of fitted children; in the example above, 4 becomes 2.
		fittingChildren = childSpaceNeeded;

		if (fittingChildren > 0) {
			// Extract only fitting children.
			int [] fittingSizes = copyWrapped(childIndex - fittingChildren + 1, childSizes,
					fittingChildren);

			int [] newOffsets;
			if(drawingVertical)
				newOffsets = computeSpacedOffsets(fittingSizes, totalNeeded,
					availableSpace, params, Alignment.TOP);
			else
				newOffsets = computeSpacedOffsets(fittingSizes, totalNeeded,
					availableSpace, params, Alignment.RIGHT);
			
			// The loop walks from the nearest child outward. The index expression maps childIndex
			// to the last entry of newOffsets, so newOffsets runs from the farthest fitted child
			// to the nearest. Each child's cross-axis offset comes from the other layout's
			// alignment.
			for (int i = childIndex; i > childIndex - fittingChildren; i--) {
				Component2 child = (Component2)groupChildren.get(i);
				if (drawingVertical) {
					int [] hOffset = computeAlignedOffsets(new int [] {child.getWidth()},
							secondarySize, secondaryLayout, secondaryLayout.alignment.getHorizontal());
					offsets.put(groupChildren.get(i), 
							new int[]{hOffset[0],
							newOffsets[i - childIndex + fittingChildren - 1] + topOffset});
				} else {
					int [] vOffset = computeAlignedOffsets(new int [] {child.getHeight()},
							secondarySize, primaryLayout, primaryLayout.alignment.getVertical());
					offsets.put(groupChildren.get(i), new int[]{
							newOffsets[i - childIndex + fittingChildren - 1] + topOffset,
							vOffset[0]});
				}
			}
		}

		// Do it for the opposite side.
		topOffset = activeSize + offset[0];
		// The trailing side starts at the active child's far edge and runs to the end of the view.
		availableSpace = sideSize - topOffset;
		childSpaceNeeded = 2;
		totalNeeded = 0;
		fittingChildren = 0;
		childIndex = activeIndex + 1;
		childSizes = new int [numChildren];
		int lastIndex = numChildren;

		// With multi-select the scan wraps past the end, so every other child is a candidate.
		// Example: with 5 children and active 2, childIndex is 3 and lastIndex is 7, so indices 3,
		// 4, 0 and 1 are tried in turn. Without multi-select the scan stops at the last child.
		if (container.isMultiSelect()) {
			// Wrap around the list starting at the next child.
			childIndex = childIndex % numChildren;
			lastIndex += childIndex - 1;
		}

		for (int i = childIndex; i < lastIndex; i++) {
			int index = i % numChildren;
			Component2 child = (Component2)groupChildren.get(index);
			if (drawingVertical)
				childSizes[index] = child.getHeight();
			else
				childSizes[index] = child.getWidth();

			totalNeeded += childSizes[index];
			if (totalNeeded + (params.spacing * childSpaceNeeded) > availableSpace) {
				totalNeeded -= childSizes[index];
				break;
			}
			childSpaceNeeded++;
		}

		// Always remove the unneeded padding at the end.
		childSpaceNeeded -= 2;
		fittingChildren = childSpaceNeeded;

		// Position side forward of active item.
		if (fittingChildren > 0) {

			int [] fittingSizes = copyWrapped(childIndex, childSizes, fittingChildren);
			int [] newOffsets =  computeSpacedOffsets(fittingSizes, totalNeeded, availableSpace, params, Alignment.BOTTOM);
			// i - childIndex counts from the nearest child, matching the order of newOffsets, and
			// i % numChildren turns the wrapped position back into a list index.
			for (int i = childIndex; i < childIndex + fittingChildren; i++) {
				int index = i % numChildren;
				Component2 child = (Component2)groupChildren.get(index);
				if (drawingVertical) {
					int [] vOffset = computeAlignedOffsets(new int [] {child.getWidth()},
							secondarySize, secondaryLayout, secondaryLayout.alignment.getHorizontal());
					offsets.put(groupChildren.get(index), new int[]{
							vOffset[0],
							newOffsets[i - childIndex] + topOffset});
				} else {
					int [] hOffset = computeAlignedOffsets(new int [] {child.getHeight()},
							secondarySize, primaryLayout, primaryLayout.alignment.getVertical());
					offsets.put(groupChildren.get(index), 
							new int[]{newOffsets[i - childIndex] + topOffset, 
							hOffset[0]});
				}
			}
		}

		// Position all off-screen children before and after the visible children at
		// the start and end of the off-screen space respectively.
		for (int i = 0; i < numChildren; i++) {
			// Any child placed by neither pass is moved outside the view by the margin. Before the
			// active child it goes past the leading edge by its own size; after it, it goes past
			// sideSize.
			Component2 child = (Component2)groupChildren.get(i);

			// Children that are already positioned only hide the arrows at the ends.
			if (offsets.get(child) != null) {
				// Only the first and last child drive the arrows: an arrow is hidden when that
				// child got an on-screen offset and shown when it is parked off-screen. In
				// horizontal mode the parking branch leaves the arrows unchanged.
				if(i == 0)
					setArrowVisible(container, false, "UP_ARROW_GRP");
				if(i == numChildren - 1)
					setArrowVisible(container, false, "DOWN_ARROW_GRP");
				continue;
			}

			if (drawingVertical) {
				int [] vOffset = computeAlignedOffsets(new int [] {child.getWidth()},
						secondarySize, secondaryLayout, secondaryLayout.alignment.getHorizontal());
				if (i < activeIndex) {
					// Before active item.
					if(i == 0)
						setArrowVisible(container, true, "UP_ARROW_GRP");
					offsets.put(child, 
							new int[]{vOffset[0], -child.getHeight() - params.margin});
				} else {
					if(i == numChildren - 1)
						setArrowVisible(container, true, "DOWN_ARROW_GRP");
					// After active item.
					offsets.put(child, 
							new int[]{vOffset[0], sideSize + params.margin});
				}
			} else {
				int [] hOffset = computeAlignedOffsets(new int [] {child.getHeight()},
						secondarySize, primaryLayout, primaryLayout.alignment.getVertical());
				if (i < activeIndex) {
					// Before active item.
					offsets.put(child,	new int[]{-child.getWidth() -
							params.margin, hOffset[0]});
				} else {
					// After active item.
					offsets.put(child, new int[]{sideSize + params.margin, hOffset[0]});
				}
			}
		}
	}
	
	private void setArrowVisible(ContainerField container,boolean visible,String arrowName)
	{
		Component2 arrawNode = null;
		// The arrow group is searched in the container first, then in its parent, cast to
		// StatefulGroup; if neither has it, nothing changes.
		if((arrawNode = container.findChild(arrowName)) == null && container.getParentNode() != null)
			arrawNode = ((StatefulGroup)container.getParentNode()).findChild(arrowName);
		
		if(arrawNode != null)
			arrawNode.setVisible(visible);
	}
	

	public LayoutParams getHorizontalScroll()
	{
		return horizontalScroll;
	}

	public LayoutParams getVerticalScroll() 
	{
		return verticalScroll;
	}

}
