/**
 * A character's position and sprite within its layout item.
 */
class GlyphCell {

    final LayoutItem owner;

    public int left;

    public int top;

    public char key;

    public ImageSprite style;

    GlyphCell(LayoutItem source) {
        owner = source;
    }
} // end class
