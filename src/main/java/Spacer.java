/**
 * A blank run of fixed size in a line of TextBlock: a space or the height of an empty line.
 */
class Spacer extends TextLayout {

    protected Spacer(int width, int height) {
        // There is no content; width and height are exactly the given ones.
        super(null);
        bounds.width = width;
        bounds.height = height;
    }

    /**
     * The size is fixed, there is nothing to measure.
     */
    protected void layout() {
    }
}
