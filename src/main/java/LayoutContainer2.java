/*
 * Lays out a row or a column of TextLayout children and paints only those that fall inside the
 * clip. layoutChildren must run before painting, because the content width and height it sums are
 * what paintChildren uses to skip the whole container. The drawn flag records whether the last
 * paint drew any child.
 */
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

class LayoutContainer2 {
	/**
	 * Used when the graphics context reports no clip.
	 */
	private static final Rectangle DEFAULT_CLIP_BOUNDS = new Rectangle(0, 0, 1920, 1080);
	
	private ArrayList children;
	private int paddingLeft;
	private int paddingTop;
	private int contentWidth;
	private int contentHeight;
	private boolean vertical;
	private float scale;
	private boolean stretchChildren;
	
	private boolean drawn = false;
	
	public LayoutContainer2(boolean vertical) {
		children = new ArrayList();
		paddingLeft = 0;
		paddingTop = 0;
		scale = 1f;
		this.vertical = vertical;
	}

	
	public void insertChild(int where, TextLayout layout) {
		children.add(where, layout);
		layout.setContext(this);
	}
	
	public void addChild(TextLayout layout) {
		children.add(layout);
		layout.setContext(this);
	}
	
	public TextLayout removeLastChild() {
		// Throws IndexOutOfBoundsException when there are no children.
		return (TextLayout) children.remove(children.size() - 1);
	}
	
	protected void paintChildren(Graphics2D g2d, int startX, int startY) {
		int x = startX;
		int y = startY;
		
		drawn = false;
		
		Rectangle cb = g2d.getClipBounds();
		if(cb == null)
			cb = DEFAULT_CLIP_BOUNDS;
		
		int ctrx = cb.x + cb.width;
		int ctry = cb.y + cb.height;
		
		// When the whole content box lies outside the clip, nothing is painted and drawn stays
		// false.
		if (x > ctrx || y > ctry ||
				(x + getContentWidth()) < cb.x ||
				(y + getContentHeight()) < cb.y)
			return;
		
		int rx = x;
		int ry = y;		
		
		for(int i = 0; i < children.size(); i++) {
			TextLayout layout = (TextLayout) children.get(i);
			// rx and ry hold the child's far corner; a child is painted only once that corner
			// passes the clip's near edge, so children lying wholly before the clip are skipped.
			ry += layout.getBounds().height;
			rx += layout.getBounds().width;
			
			if(rx > cb.x && ry > cb.y) {
				layout.paint(g2d, x, y);
				drawn = true;
			}
			
			if(vertical)
				y = ry;
			else
				x = rx;
			
			// Later children would start past the clip, so the loop stops here.
			if(y > ctry || x > ctrx)
				break;
		}
	}
	
	public void layoutChildren() {
		contentWidth = 0;
		contentHeight = 0;
		int l = children.size();
		for(int i = 0; i < l; i++) {
			TextLayout layout = (TextLayout) children.get(i);
			layout.layout();
			// A column adds up heights and keeps the widest child; a row adds up widths and keeps
			// the tallest child.
			if(vertical) {
				contentHeight += layout.getBounds().height;
				if(contentWidth < layout.getBounds().width)
					contentWidth = layout.getBounds().width;
			} else {
				contentWidth += layout.getBounds().width;
				if(contentHeight < layout.getBounds().height)
					contentHeight = layout.getBounds().height;
			}
		}
		// Baselines are aligned only after every child in the row has been laid out.
		if(!vertical && stretchChildren) {
			for(int i = 0; i < l; i++) {
				TextLayout layout = (TextLayout) children.get(i);
				layout.alignBaseline();
			}
		}
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public int getContentHeight() {
		return contentHeight;
	}

	public ArrayList getChildren() {
		return children;
	}
	
	public String toString() {
		String rc = "";
		for(int i = 0; i < children.size(); i++) {
			rc = rc + (TextLayout) children.get(i);
		}
		return rc;
	}


	public boolean isStretchChildren() {
		return stretchChildren;
	}


	public void setStretchChildren(boolean stretchChildren) {
		this.stretchChildren = stretchChildren;
	}


	public boolean wasDrawn() {
		return drawn;
	}
}
