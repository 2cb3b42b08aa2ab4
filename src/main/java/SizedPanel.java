/**
 * A blank item of fixed size in a line of WrappedTextLayout: a space, a tab stop filler or the
 * height of an empty line.
 */
class SizedPanel extends LayoutItem {

	protected SizedPanel(int width, int height) {
		// There is no content; width and height are exactly the given ones.
		super(null);
		bounds.width = width;
		bounds.height = height;
	}

	/**
	 * The size is fixed, there is nothing to measure.
	 */
	protected void layoutItems() {
	}
}
