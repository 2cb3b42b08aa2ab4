import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Performs the paragraph layout for each paragraph of text.
 */

class TextLayout {
    protected Context context;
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
        Glyph glyph = new Glyph(this);
        glyph.character = chr;
        // A character the font lacks is drawn with the shared missing-image region rather than
        // being dropped.
        int charIndex = font.getCharacterIndex(chr);
        if (charIndex == -1) {
            glyph.region = ResourceRepository.getInstance().getMissingImageRegion();
        } else {
            glyph.region = font.FontRegions[charIndex];
        }
        glyphs.add(glyph);
    }


    /**
     * Adds a string to the layout model.
     *
     * @param text The name of the region containing the text image.
     */
    protected void addString(String text) {
        Glyph glyph = new Glyph(this);
        glyph.region = ResourceRepository.getInstance().getRegion(text);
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
            Glyph glyph = (Glyph) glyphs.get(index);
            glyph.region.draw(g, left + glyph.x, top + glyph.y, getContext().getScale());
        }
    }


    /**
     * Determines the position and size of all glyphs and the total layout area.
     */
    protected void layout() {

        Glyph current = null;

        // adjust positions for kerning and alignment
        int inPair = 0;
        int paraWidth = 0;
        int paraHeight = 0;

        // walk through each glyph setting the coordinates
        int glyphCount = glyphs.size();

        float scalingFactor = context.getScale();

        for (int i = 0; i < glyphCount; i++) {
            Glyph next = (Glyph) glyphs.get(i);

            // calculate the pair amount
            if (current != null) {
                // Kerning between the previous and this character is added before the glyph is
                // placed; the first glyph gets no adjustment.
                inPair = font.IsInPairs(current.character, next.character); // check the last and next characters
            }
            current = next;
            if (context.isVertical()) {
                // At scale 1 values are used unchanged; otherwise each step is truncated, so 7 at
                // scale 1.5 adds 10.
                paraHeight += (scalingFactor == 1.0f ? inPair : (int) (inPair * scalingFactor));
                next.y = paraHeight;
                paraHeight += (scalingFactor == 1.0f ? current.region.getHeight() : (int) (current.region.getHeight() * scalingFactor));
            } else {
                paraWidth += (scalingFactor == 1.0f ? inPair : (int) (inPair * scalingFactor));
                next.x = paraWidth;
                paraWidth += (scalingFactor == 1.0f ? current.region.getWidth() : (int) (current.region.getWidth() * scalingFactor));
            }
        }

        // The cross-axis size is taken from the last glyph only, e.g. its width in vertical mode.
        if (context.isVertical()) {
            int currentWidth = current.region.getWidth();
            bounds.width = scalingFactor == 1.0f ? currentWidth : (int) (currentWidth * scalingFactor);
            bounds.height = paraHeight;
        } else {
            bounds.width = paraWidth;
            int currentHeight = current.region.getHeight();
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
    public Context getContext() {
        return context;
    }


    /**
     * Sets the context object for this layout model.
     *
     * @param ctx The context object which contains the parameters for this layout
     *            model.
     */
    public void setContext(Context ctx) {
        context = ctx;
    }


    public ArrayList getGlyphs() {
        return glyphs;
    }


    public String toString() {
        String str = "";
        for (int j = 0; j < glyphs.size(); j++) {
            Glyph glyph = (Glyph) glyphs.get(j);
            str += glyph.character;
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
            Glyph currGlyph = (Glyph) glyphs.get(i);

            currGlyph.y = currGlyph.y + (context.getLineHeight() - currGlyph.region.getHeight());

        }
    }


}
