/*
 * Lays out bitmap-font text into lines and draws it. layoutText splits the text into
 * LayoutContainer lines made of LayoutItem runs and SizedPanel gaps, handling <image> tags,
 * per-character fonts, fixed-width characters, spaces and newlines. Then, as enabled,
 * splitLinesToFit breaks over-long lines and computeScale shrinks the scale to fit the bounds.
 * Last, positionLines sets each line's offsets and textRect from the alignments. draw paints the
 * lines at those offsets and records overflow. The setters only store values, so layoutText must
 * run again before draw shows a change.
 */
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WrappedTextLayout implements Cloneable {

	public Rectangle getTextRect() {
		return textRect;
	}

	/**
	 * Static and shared by every instance: setWhitespaceMap replaces it for all layouts. A listed
	 * character with no glyph in the current font becomes a space-width gap.
	 */
	private static Map whitespaceMap = new HashMap();
	/**
	 * Maps a character to a target line width in an Integer; such a character pads the line with a
	 * panel up to that width.
	 */
	private static Map specialCharMap;

	static {
		whitespaceMap.put(new Character(' '), new Integer(1));
		whitespaceMap.put(new Character('\u00a0'), new Integer(1));
		whitespaceMap.putAll(CharTables.getCharValues());

		specialCharMap = new HashMap();
		specialCharMap.putAll(CharTables.getCharStops());
	}

	private Rectangle textRect;
	private Alignment horizontalAlign;
	private Alignment verticalAlign;
	private BitmapFont font;
	private ArrayList lines;
	private Dimension bounds;
	private StringBuffer text;
	/**
	 * A character found here with no glyph in the current font toggles the font: from the base
	 * font to the mapped one, or from any other back to the base font; the character itself is not
	 * drawn.
	 */
	private Map charFonts;

	private float scale;
	/** The scale last set through setScale; computeScale goes back to it when the text fits. */
	private float baseScale = 1;

	private boolean wrapLines;
	private boolean autoFit;
	private boolean vertical;
	private boolean overflow = false;

	private int lineGap = 0;

	public WrappedTextLayout(BitmapFont font) {
		this.font = font;
		lines = new ArrayList();
		verticalAlign = new Alignment();
		horizontalAlign = new Alignment();
		textRect = new Rectangle();
		charFonts = new HashMap();
		// Every name key starts mapped to the base font itself, so toggling on it changes nothing
		// until setCharFont maps another font; with a null font nothing is added.
		Iterator charIt = CharTables.getCharNames().keySet().iterator();
		while (charIt.hasNext()) {
			Object charK = charIt.next();
			BitmapFont ch = this.font;
			if (ch != null)
				charFonts.put(charK, ch);
		}
		text = new StringBuffer();
		scale = 1;
	}

	public void layoutText() {
		lines.clear();
		LayoutItem li = new LayoutItem(font);
		LayoutContainer c = new LayoutContainer(vertical);
		BitmapFont currentFont = font;

		int size = text.length();

		for (int index = 0; index < size; index++) {
			char ch = text.charAt(index);
			Character character = new Character(ch);

			// A '<' collects characters up to and including the next '>' into tag; any tag but
			// <image> falls through, and its '<' is then laid out as an ordinary character.
			if (character.charValue() == '<') {

				String tag = new String(character.toString());
				int k;
				for (k = index + 1; k < size; k++) {
					Character next = new Character(text.charAt(k));
					tag = tag + next;
					if (next.charValue() == '>') {
						break;
					}
				}

				// <image>name</image> embeds a half-scaled image
				if (tag.equalsIgnoreCase("<image>")) {

					// The filename is everything up to the next '<', and the closing tag is read
					// from there to '>'; e.g. "<image>a.png</image>" gives filename a.png and
					// moves index to the final '>'.
					String filename = "";
					k++;
					for (; k < size; k++) {
						Character next = new Character(text.charAt(k));
						if (next.charValue() == '<') {
							tag = new String(next.toString());
							break;
						}
						filename = filename + next;
					}

					for (k = k + 1; k < size; k++) {
						Character next = new Character(text.charAt(k));
						tag = tag + next;
						if (next.charValue() == '>') {
							break;
						}
					}

					// Without a matching </image> nothing is embedded, and index stays on the '<',
					// which is laid out as a character.
					if (tag.equalsIgnoreCase("</image>")) {
						li.addScaledString(filename, 0.5f);
						c.add(li);
						li = new LayoutItem(currentFont);
						index = k;
						c.setCompact(true);
						continue;
					}

				}
			}

			// A glyph in the current font wins over every other rule, so a font with a glyph for '
			// ' or '\n' draws it instead of making a gap or breaking the line.
			ImageSprite charRegion = (ImageSprite) currentFont.charRegionsMap
					.get(character);
			if (charRegion != null) {
				li.addCharRegion(ch, charRegion);
			} else if (ch != ' ' && whitespaceMap.get(character) == null) {
				Object alternateCharFont = charFonts.get(character);
				if (alternateCharFont != null) {
					if (font == currentFont)
						currentFont = (BitmapFont) charFonts.get(character);
					else
						currentFont = font;
					if (li.dirty)
						c.add(li);
					li = new LayoutItem(currentFont);
				} else if (specialCharMap.get(character) != null) {
					int desiredWidth = ((Integer) specialCharMap.get(character))
							.intValue();
					if (li.dirty)
						c.add(li);
					c.layout(); // need to update x of c before using width and
								// maxWidth
					// add a panel
					c.add(new SizedPanel(desiredWidth - c.getTotalWidth(), 0));
					li = new LayoutItem(currentFont);
				} else if (ch == '\n') {
					// A newline with no pending run adds a panel one font region tall, so a blank
					// line still takes height.
					if (li.dirty) {
						c.add(li);
						li = new LayoutItem(currentFont);
					} else if (font.FontRegions.length > 0) {
						c.add(new SizedPanel(0,
								font.FontRegions[0].getHeight()));
					}
					lines.add(c);
					c = new LayoutContainer(vertical);
				} else {
					li.addChar(ch);
				}
			} else {
				// The gap always uses the base font's spacewidth, even while another font is
				// current.
				int desiredWidth = font.spacewidth;
				if (li.dirty)
					c.add(li);
				c.add(new SizedPanel(desiredWidth, 0)); // add a panel
				li = new LayoutItem(currentFont);

			}
		}

		// The last run and line are flushed, but a trailing line with no items is not added.
		if (li.dirty)
			c.add(li);
		if (c.getItems().size() > 0) {
			lines.add(c);
		}
		// Wrapping runs before fitting, so the scale is computed from the wrapped lines.
		if (wrapLines) {
			splitLinesToFit();
		}
		if (autoFit) {
			computeScale();
		}
		positionLines();
	}

	private void splitLinesToFit() {
		if (bounds == null)
			return;
		// An over-long line moves items from its end into a new line inserted just after it. The
		// loop reaches that new line next and splits it again if it is still too long. A line is
		// never cut below one item. When the moved item is a SizedPanel, the item before it moves
		// too.
		for (int index = 0; index < lines.size(); index++) {
			LayoutContainer c = (LayoutContainer) lines.get(index);
			LayoutContainer c2 = new LayoutContainer(vertical);
			c.layout();
			while ((vertical && ((c.getMaxHeight() > bounds.height))
					|| (!vertical && (c.getTotalWidth() > bounds.width)))
					&& c.getItems().size() > 1) {
				LayoutItem li = (LayoutItem) c.removeLast();
				c2.insert(0, li);
				if (li instanceof SizedPanel && c.getItems().size() > 1) {
					li = (LayoutItem) c.removeLast();
					c2.insert(0, li);
				}
				c.layout();
				if (!lines.contains(c2)) {
					// put the new line just after
					lines.add(index + 1, c2);
				}
			}
		}
	}

	private void computeScale() {
		int textWidth = 0;
		int textHeight = 0;

		if (bounds == null)
			return;

		// Iterate over all the lines and compute the minimum text width (sum of
		// max: char heights, width of lines)
		for (int index = 0; index < lines.size(); index++) {
			LayoutContainer c = (LayoutContainer) lines.get(index);
			c.layout();
			if (vertical) {
				if (c.getMaxHeight() > textHeight)
					textHeight = c.getMaxHeight();
				textWidth += c.getTotalWidth()
						+ (font.getLineSpacing() + lineGap);

			} else {
				if (c.getTotalWidth() > textWidth)
					textWidth = c.getTotalWidth();
				textHeight += c.getMaxHeight()
						+ (font.getLineSpacing() + lineGap);
			}
		}

		// E.g. bounds 200x100 and text 300x80 give scaleX 1.5 and scaleY 0.8, so scale becomes
		// 1/1.5, about 0.667; when neither ratio exceeds 1 the scale returns to baseScale.
		float scaleX = ((float) textWidth) / bounds.width;
		float scaleY = ((float) textHeight) / bounds.height;
		if (scaleX > 1 || scaleY > 1) {
			if (scaleX > scaleY)
				scale = 1 / scaleX;
			else
				scale = 1 / scaleY;
		} else {
			scale = baseScale;
		}
	}

	private void applyScale() {
		for (int index = 0; index < lines.size(); index++) {
			LayoutContainer c = (LayoutContainer) lines.get(index);
			c.setScale(scale);
			c.layout();
		}
	}

	private void positionLines() {
		// Containers are scaled before being measured, so every size below is a scaled size.
		if (scale != 1.0f) {
			applyScale();
		}
		int textWidth = 0;
		int textHeight = 0;
		int index;
		LayoutContainer c = null;
		for (index = lines.size() - 1; index >= 0; index--) {
			c = (LayoutContainer) lines.get(index);
			c.layout();
			if (vertical) {
				if (c.maxHeight > textHeight)
					textHeight = c.maxHeight;
				textWidth += c.getTotalWidth() + (font.lineSpacing + lineGap);
			} else {
				if (c.getTotalWidth() > textWidth)
					textWidth = c.getTotalWidth();
				textHeight += c.maxHeight + (font.lineSpacing + lineGap);
			}
		}

		if (vertical) {
			if (textWidth != 0) {
				// remove the line spacing gap of the last line
				textWidth -= (font.getLineSpacing() + lineGap);
			}
		} else {
			if (textHeight != 0) {
				// remove the line spacing gap of the last line
				textHeight -= (font.getLineSpacing() + lineGap);
			}
		}
		int startX = 0;
		int startY = 0;
		int lineStartX = 0;
		int lineStartY = 0;

		// With no bounds, the text's own size stands in, so no spare space is left to align. The
		// origin is then forced to 0 and bounds goes back to null.
		boolean noBounds = bounds == null;

		if (noBounds)
			bounds = new Dimension(textWidth, textHeight);

		if (vertical) {
			// Start positioning from LEFT + TOP to RIGHT
			if (verticalAlign.getVertical() == Alignment.CENTER) {
				// Halving the spare space centres the text; e.g. bounds height 100 and text 72
				// give startY 14. TOP offsets by the whole spare space, and any other value by
				// none.
				startY = (bounds.height - textHeight) >> 1;
			} else if (verticalAlign.getVertical() == Alignment.TOP) {
				startY = (bounds.height - textHeight);
			}

			if (horizontalAlign.getHorizontal() == Alignment.CENTER) {
				startX = (bounds.width - textWidth) >> 1;
			} else if (horizontalAlign.getHorizontal() == Alignment.RIGHT) {
				startX = (bounds.width - textWidth);
			}

			textRect.x = startX;
			textRect.y = startY;
		} else {
			if (horizontalAlign.getHorizontal() == Alignment.CENTER) {
				lineStartX = (bounds.width - textWidth) >> 1;
			} else if (horizontalAlign.getHorizontal() == Alignment.RIGHT)
				lineStartX = (bounds.width - textWidth);

			if (verticalAlign.getVertical() == Alignment.CENTER)
				lineStartY = (bounds.height - textHeight) >> 1;
			else if (verticalAlign.getVertical() == Alignment.TOP) {
				lineStartY = (bounds.height - textHeight);
			}

			textRect.x = lineStartX;
			textRect.y = lineStartY;
		}
		if (noBounds) {
			textRect.x = 0;
			textRect.y = 0;
			bounds = null;
		}
		textRect.width = textWidth;
		textRect.height = textHeight;

		int max = lines.size();

		// Vertical mode walks the lines from the last to the first and places them left to right,
		// so the last line gets startX. Horizontal mode maps index through max - index - 1 and
		// stacks the lines in list order.
		for (index = lines.size() - 1; index >= 0; index--) {

			if (vertical) {
				c = (LayoutContainer) lines.get(index);
				if (verticalAlign.getVertical() == Alignment.CENTER) {
					c.setOffsetY(startY + ((textHeight - c.getMaxHeight()) >> 1));
				} else if (verticalAlign.getVertical() == Alignment.TOP) {
					c.setOffsetY(startY + ((textHeight - c.getMaxHeight())));
				} else {
					c.setOffsetY(0);
				}
				c.setOffsetX(startX);
				startX += (c.getTotalWidth() + (font.getLineSpacing() + lineGap));
			} else {
				c = (LayoutContainer) lines.get(max - index - 1);
				if (horizontalAlign.getHorizontal() == Alignment.CENTER) {
					c.setOffsetX(lineStartX
							+ ((textWidth - c.getTotalWidth()) >> 1));
				} else if (horizontalAlign.getHorizontal() == Alignment.RIGHT)
					c.setOffsetX(lineStartX + (textWidth - c.getTotalWidth()));
				else {
					// Left-aligned lines sit at offset 0, as lineStartX is also 0 in that case.
					c.setOffsetX(0);
				}

				c.setOffsetY(lineStartY);

				lineStartY += (c.getMaxHeight() + (font.getLineSpacing() + lineGap));
			}
		}
	}

	public void draw(Graphics2D g, int x, int y) {
		overflow = false;
		LayoutContainer c;
		int size = lines.size();
		for (int index = 0; index < size; index++) {
			c = (LayoutContainer) lines.get(index);
			c.paint(g, x + c.getOffsetX(), y + c.getOffsetY());
			// overflow is reset on every draw and becomes true if any line reports isPainted.
			overflow = overflow || c.isPainted();
		}
	}

	public void setText(String text) {
		// A null text is ignored and the previous text is kept.
		if (text != null)
			this.text = new StringBuffer(text);
	}

	public String getText() {
		return this.text.toString();
	}

	public Alignment getVerticalAlign() {
		return verticalAlign;
	}

	public Alignment getHorizontalAlign() {
		return horizontalAlign;
	}

	public boolean getAutoFit() {
		return autoFit;
	}

	public boolean getWrapLines() {
		return wrapLines;
	}

	public Dimension getBounds() {
		return bounds;
	}

	public void setBounds(Dimension bounds) {
		this.bounds = bounds;
	}

	public void setWidth(int width) {
		// Bounds made here have height 0 (setHeight makes width 0); a zero width with wrapping on
		// cuts every line down to single items.
		if (bounds == null)
			bounds = new Dimension(width, 0);
		bounds.width = width;
	}

	public void setHeight(int height) {
		if (bounds == null)
			bounds = new Dimension(0, height);
		bounds.height = height;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setWrapLines(boolean wrapLines) {
		this.wrapLines = wrapLines;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setCharFont(char ch, BitmapFont font) {
		charFonts.put(new Character(ch), font);
	}

	public int getLineGap() {
		return lineGap;
	}

	public void setLineGap(int lineGap) {
		this.lineGap = lineGap;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
		// baseScale is the value computeScale falls back to whenever the text fits.
		this.baseScale = scale;
	}

	public Map getWhitespaceMap() {
		return whitespaceMap;
	}

	public void setWhitespaceMap(Map whitespaceMap) {
		WrappedTextLayout.whitespaceMap = whitespaceMap;
	}

	public WrappedTextLayout copy() {
		WrappedTextLayout tl = null;
		try {
			// The clone gets its own text, textRect and alignments. It shares the font, charFonts,
			// the bounds Dimension and the line containers themselves, so setWidth or setHeight on
			// either layout changes both.
			tl = (WrappedTextLayout) super.clone();
			tl.textRect = new Rectangle(textRect);
			tl.horizontalAlign = new Alignment(horizontalAlign);
			tl.verticalAlign = new Alignment(verticalAlign);
			tl.lines = new ArrayList(lines);
			tl.text = new StringBuffer(this.text.toString());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return tl;
	}

	public ArrayList getLines() {
		return lines;
	}

	public boolean getOverflow() {
		return overflow;
	}

}
