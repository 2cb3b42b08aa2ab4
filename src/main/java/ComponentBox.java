/*
 * Lays child components out in a single row or column. Each added child grows the running extent
 * along the main axis by its size plus spacing and raises the cross-axis extent to the largest
 * child, then the box is resized to both extents and LayoutUtils.placeInRow positions the child.
 * Setting the cross-axis size pushes that size down to every child and records it as fixed, while
 * a main-axis size only resizes the box. Children can also be created in bulk by name, copied, or
 * removed from the end.
 */
import java.util.ArrayList;

/**
 * An extension of panel, except that this puts/links all its children
 * vertically or horizontally.
 * 
 */
public class ComponentBox extends PanelGroup {
	protected int orientation;

	/**
	 * Running totals built up by addChildWithSpacing; removeLastChildren does not lower them.
	 */
	private int heightExtent = 0;
	private int widthExtent = 0;
	private int fixedWidth = 0;
	private int fixedHeight = 0;

	public ComponentBox(Component2 parent, boolean relative, int orientation) {
		super(parent, relative);
		this.orientation = orientation;
	}
	
	public ComponentBox(ComponentBox from) {
    super(from.getParent(), from.relative);
    this.orientation = from.orientation;
    this.setRelative(from.isRelative());
    this.setX(from.getX());
    this.setY(from.getY());
    this.setWidth(from.getWidth());
    this.setHeight(from.getHeight());
    this.setScaleX(from.getScaleX());
    // The same child objects of the source box are added here, not copies, each given a fresh
    // LayoutBox built from this box's render box and passed through addChild so the extents are
    // rebuilt.
    for (int i = 0 ; i < from.children.size() ; i++) {
      Component2 source = (Component2) from.children.get(i);
      source.setRelative(from.isRelative());
      source.renderBox = new LayoutBox(this.renderBox);
      addChild(source);
    }
  }

	public void addChild(Component2 child) {
		this.addChildWithSpacing(child, 0);

	}

	public void addChildWithSpacing(Component2 child, int spacing) {
		super.addChild(child);

		// Example: a horizontal box given children 40x20 then 30x25 with spacing 5 reaches
		// widthExtent 45 then 80, and heightExtent 20 then 25.
		if (orientation == Alignment.HORIZONTAL) {
			widthExtent += (child.getWidth() + spacing);

			if (heightExtent < child.getHeight()) {
				heightExtent = child.getHeight();
			} // if
		} // if
		else {
			heightExtent += (child.getHeight() + spacing);

			if (widthExtent < child.getWidth()) {
				widthExtent = child.getWidth();
			} // if
		} // else

		applyWidth(widthExtent);
		applyHeight(heightExtent);

		LayoutUtils.placeInRow(children, child, orientation, spacing, relative);

	}

	public void addNamedChildren(String name, int noChildren) {
		for (int j = 0; j < noChildren; j++) {
			BaseComponent2 child = new BaseComponent2(null, name);
			this.addChildWithSpacing(child, 0);
		} // for
	}

	public void addCopies(BaseComponent2 copy, int noCopies) {
		for (int j = 0; j < noCopies; j++) {
			BaseComponent2 child = new BaseComponent2(copy);
			this.addChildWithSpacing(child, 0);
		} // for
	}

	/**
	 * Removes up to noItems children from the end, last child first in the result; asking for more
	 * than exist returns all of them.
	 */
	public ArrayList removeLastChildren(int noItems) {
		ArrayList returnVal = new ArrayList();
		for (int j = 0; j < noItems; j++) {
			if (children.size() > 0) {
				Component2 lastChild = (Component2) children.get(children.size() - 1);
				children.remove(children.size() - 1);

				returnVal.add(lastChild);
			} // if
		} // for

		return returnVal;
	}

	public void setHeight(int height) {
		if (orientation == Alignment.VERTICAL) {
			applyHeight(height);
		} else {
			applyHeight(height);
			setChildrenHeight(height);
			fixedHeight = height;
		}
	}

	public void setChildrenHeight(int height) {
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			Component2 c = (Component2) children.get(i);

			c.setHeight(height);
		} // for
	} // setChildrenHeight

	public void setWidth(int width) {
		if (orientation == Alignment.HORIZONTAL) {
			applyWidth(width);
		} else {
			applyWidth(width);
			setChildrenWidth(width);
			fixedWidth = width;
		}
	}

	public void setChildrenWidth(int width) {
		ArrayList children = getChildren();

		for (int i = 0; i < children.size(); i++) {
			Component2 c = (Component2) children.get(i);
			c.setWidth(width);
		} // for
	} // setChildrenWidth
}
