/*
 * Builds one line of glyph cells from a bitmap font or from named image regions, positions them
 * left to right and draws them. Cells are added first; layoutItems then sets each cell's left
 * offset from a running cursor plus the font's pair adjustment with the previous key, and the
 * line's bounds. alignVertically moves each cell down so its bottom sits at the container's
 * maximum height. A per-cell scale changes widths and heights, and draw uses the container's scale
 * instead whenever that is not 1.
 */
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.IdentityHashMap;

class LayoutItem {
	protected LayoutContainer container;
	protected ArrayList items;
	protected Rectangle bounds;
	protected boolean dirty = false;
	private BitmapFont fontData;
	/**
	 * Keyed by cell identity; cells without an entry fall back to the value of their region's
	 * getAlpha in scaleOf.
	 */
	private IdentityHashMap itemScales = new IdentityHashMap();

	protected LayoutItem(BitmapFont fontData) {
		items = new ArrayList();
		bounds = new Rectangle();
		this.fontData = fontData;
	}

	protected void addChar(char c) {
		ImageSprite charReg = (ImageSprite) fontData.charRegionsMap
				.get(new Character(c));
		// A character the font lacks is drawn with the shared missing-image region.
		if (charReg == null) {
			charReg = ResourceRepository.getInstance().getMissingImageRegion();
		}
		addCharRegion(c, charReg);
	}

	public void addCharRegion(char key, ImageSprite style) {
		GlyphCell itm = new GlyphCell(this);
		itm.key = key;
		itm.style = style;
		items.add(itm);
		dirty = true;
	}

	/**
	 * Unlike addChar, this leaves dirty unchanged and sets no key on the cell.
	 */
	protected void addString(String name) {
		GlyphCell itm = new GlyphCell(this);
		itm.style = ResourceRepository.getInstance().getRegion(name);
		items.add(itm);
	}

	protected void addScaledString(String name, float scale) {
		GlyphCell itm = new GlyphCell(this);
		itm.style = ResourceRepository.getInstance().getRegion(name);
		// The scale factor is kept per item, so the shared region from the repository is left as it is.
		itemScales.put(itm, new Float(scale));
		items.add(itm);
	}

	private float scaleOf(GlyphCell itm) {
		Float s = (Float) itemScales.get(itm);
		return s != null ? s.floatValue() : itm.style.getAlpha();
	}

	protected void draw(Graphics2D gra, int x, int y) {
		bounds.x = x;
		bounds.y = y;
		for (int i = 0; i < items.size(); i++) {
			GlyphCell itm = (GlyphCell) items.get(i);

			float scale = 1.0f;

			// A container scale other than 1 overrides each cell's own scale.
			if (getContainer().getScale() != 1.0f) {
				itm.style.drawScaled(gra, x + itm.left, y + itm.top, getContainer().getScale());
			} else {
				scale = scaleOf(itm);
				if (scale == 1) {

					itm.style.draw(gra, x + itm.left, y + itm.top);
				} else {
					itm.style.drawScaled(gra, x + itm.left, y + itm.top, scale);
				}
			}

		}
	}

	protected void layoutItems() {
		GlyphCell lastItm = null, currentItm;
		// The first cell has no previous key, so it is laid out with a pair offset of 0.
		int cursor = 0, pairOffset = 0, leftStart;
		int count = items.size();
		float scale = 1.0f;

		for (int i = 0; i < count; i++) {
			currentItm = (GlyphCell) items.get(i);
			if (lastItm != null)
				pairOffset = fontData.IsInPairs(lastItm.key, currentItm.key);
			lastItm = currentItm;
			leftStart = cursor + pairOffset; 
			currentItm.left = leftStart;
			currentItm.top = 0;
			// Example: cursor 10, pair offset -2 and width 8 at scale 1.5 give left 8, width 12
			// and next cursor 20.
			scale = scaleOf(lastItm);
			int charWidth = lastItm.style.width;
			if(scale != 1){
				charWidth = (int)(scale*charWidth);
			}
			cursor = leftStart + charWidth;
		}
		bounds.width = cursor;
		// The line height comes from the last cell alone, scaled by its scale; an empty item list
		// leaves lastItm null, so this line throws NullPointerException.
		int height = lastItm.style.getHeight();
		if(scale != 1){
			height *= scale;
			bounds.height = height;
		}else{
			bounds.height = height;
		}
		
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public LayoutContainer getContainer() {
		return container;
	}

	public void setContainer(LayoutContainer container) {
		this.container = container;
	}

	public ArrayList getItems() {
		return items;
	}

	public String toString() {
		String value = "";
		for (int i = 0; i < items.size(); i++) {
			GlyphCell itm = (GlyphCell) items.get(i);
			char ch = itm.key;
			value += ch;
		}
		return value;
	}

	public void alignVertically() {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			GlyphCell itm = (GlyphCell) items.get(i);
			
			// Example: container max height 30 and a cell 20 high at scale 1.2 give top 30 - 24 =
			// 6.
			if (scaleOf(itm) == 1) {
				itm.top = container.getMaxHeight() - itm.style.getHeight();
			} else {
				itm.top = container.getMaxHeight()
						- (int) (itm.style.getHeight() * scaleOf(itm));
			}
		}
	}
}
