/**
 * A character's position and sprite within its glyph run (a LayoutItem or a TextLayout).
 */
class GlyphCell {

    final Object owner;

    public int left;

    public int top;

    public char key;

    public ImageSprite style;

    GlyphCell(Object source) {
        owner = source;
    }
} // end class
