import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Performs the paragraph layout for each paragraph of text.
 */

class TextLayout {
    protected LayoutContainer2 context;
    private BitmapFont font;

    /**
     * Glyph order is layout order; layout() places them along one axis in this sequence.
     */
    private ArrayList glyphs = new ArrayList();
    protected Rectangle bounds = new Rectangle();


    /**
     * Creates a layout model that uses the given font.
     */
    protected TextLayout(BitmapFont bt) {
        font = bt;
    }


    /**
     * Adds a character to the layout model.  Characters have to be added in
     * the order in which they should be laid out, and only from a single
     * phrase of text.
     *
     * @param chr The character to add.
     */
    protected void addChar(char chr) {
        GlyphCell glyph = new GlyphCell(this);
        glyph.key = chr;
        // A character the font lacks is drawn with the shared missing-image region rather than
        // being dropped.
        int charIndex = font.getCharacterIndex(chr);
        if (charIndex == -1) {
            glyph.style = ResourceRepository.getInstance().getMissingImageRegion();
        } else {
            glyph.style = font.FontRegions[charIndex];
        }
        glyphs.add(glyph);
    }


    /**
     * Adds a string to the layout model.
     *
     * @param text The name of the region containing the text image.
     */
    protected void addString(String text) {
        GlyphCell glyph = new GlyphCell(this);
        glyph.style = ResourceRepository.getInstance().getRegion(text);
        glyphs.add(glyph);
    }


    /**
     * Paints the glyphs stored in the layout model.
     *
     * @param g    The graphics environment used to draw.
     * @param left The left side of the area to paint.
     * @param top  The top of the area to paint.
     */
    protected void paint(Graphics2D g, int left, int top) {

        // Only the origin of bounds is updated here; the size comes from the last layout() call.
        bounds.x = left;
        bounds.y = top;
        for (int index = 0; index < glyphs.size(); index++) {
            GlyphCell glyph = (GlyphCell) glyphs.get(index);
            glyph.style.drawScaled(g, left + glyph.left, top + glyph.top, getContext().getScale());
        }
    }


    /**
     * Determines the position and size of all glyphs and the total layout area.
     */
    protected void layout() {

        GlyphCell current = null;

        // adjust positions for kerning and alignment
        int inPair = 0;
        int paraWidth = 0;
        int paraHeight = 0;

        // walk through each glyph setting the coordinates
        int glyphCount = glyphs.size();

        float scalingFactor = context.getScale();

        for (int i = 0; i < glyphCount; i++) {
            GlyphCell next = (GlyphCell) glyphs.get(i);

            // calculate the pair amount
            if (current != null) {
                // Kerning between the previous and this character is added before the glyph is
                // placed; the first glyph gets no adjustment.
                inPair = font.IsInPairs(current.key, next.key); // check the last and next characters
            }
            current = next;
            if (context.isVertical()) {
                // At scale 1 values are used unchanged; otherwise each step is truncated, so 7 at
                // scale 1.5 adds 10.
                paraHeight += (scalingFactor == 1.0f ? inPair : (int) (inPair * scalingFactor));
                next.top = paraHeight;
                paraHeight += (scalingFactor == 1.0f ? current.style.getHeight() : (int) (current.style.getHeight() * scalingFactor));
            } else {
                paraWidth += (scalingFactor == 1.0f ? inPair : (int) (inPair * scalingFactor));
                next.left = paraWidth;
                paraWidth += (scalingFactor == 1.0f ? current.style.getWidth() : (int) (current.style.getWidth() * scalingFactor));
            }
        }

        // The cross-axis size is taken from the last glyph only, e.g. its width in vertical mode.
        if (current == null) {
            bounds.width = 0;
            bounds.height = 0;
        } else if (context.isVertical()) {
            int currentWidth = current.style.getWidth();
            bounds.width = scalingFactor == 1.0f ? currentWidth : (int) (currentWidth * scalingFactor);
            bounds.height = paraHeight;
        } else {
            bounds.width = paraWidth;
            int currentHeight = current.style.getHeight();
            bounds.height = (scalingFactor == 1.0f ? currentHeight : (int) (currentHeight * scalingFactor));
        }
    }


    /**
     * Returns a rectangle containing the size of the area required to paint the
     * text based on the parameters of the layout model.
     *
     * @return A rectangle representing the bounding box of the layed out text.
     */
    public Rectangle getBounds() {
        return bounds;
    }


    /**
     * The context object which contains the parameters which define the layout
     * operation for this paragraph of text.
     *
     * @return The context object for this layout model.
     */
    public LayoutContainer2 getContext() {
        return context;
    }


    /**
     * Sets the context object for this layout model.
     *
     * @param ctx The context object which contains the parameters for this layout
     *            model.
     */
    public void setContext(LayoutContainer2 ctx) {
        context = ctx;
    }


    public ArrayList getGlyphs() {
        return glyphs;
    }


    public String toString() {
        String str = "";
        for (int j = 0; j < glyphs.size(); j++) {
            GlyphCell glyph = (GlyphCell) glyphs.get(j);
            str += glyph.key;
        }
        return str;
    }


    /**
     * Moves every glyph down so its bottom meets the line height: a 20-high glyph on a 24 line
     * moves down 4.
     */
    public void alignBaseline() {
        int glyphCount = glyphs.size();
        for (int i = 0; i < glyphCount; i++) {
            GlyphCell currGlyph = (GlyphCell) glyphs.get(i);

            currGlyph.top = currGlyph.top + (context.getContentHeight() - currGlyph.style.getHeight());

        }
    }


}
