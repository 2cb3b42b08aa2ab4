import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Map;

public class TextWidget extends Component2 {

	private TextDelegate delegate;
	
	public TextWidget(BitmapFont font) {
		delegate = new TextDelegate(font);
	}
	
	/**
	 * Draws only when the widget is visible and not fully transparent. The previous composite is
	 * restored after drawing the text.
	 */
	public void drawContent(RenderContext ctx) {		
		Graphics2D g2d = ctx.getGraphics();

		if (model.isVisible() && model.getOpacity() != 0) {
			Composite original = g2d.getComposite();
			g2d.setComposite(Compositing.alpha(model.getOpacity()));
			delegate.drawAt(g2d, model.getX(), model.getY());
			g2d.setComposite(original);		

			// In logging mode, an outline is drawn: the full bounds when verbose, otherwise inset
			// by 1 pixel on every side.
			if (AppState.getInstance().isLogging()) {
				Color originalColor = g2d.getColor();
				g2d.setColor(Color.blue);
				if (AppState.getInstance().isVerbose()) {
					g2d.drawRect(model.getX(), model.getY(), model.getWidth(), model.getHeight());
				}
				else {
					g2d.drawRect(model.getX()+1, model.getY()+1, model.getWidth()-2, model.getHeight()-2);
				}
				g2d.setColor(originalColor);
			}		
		}		
	}	

	/**
	 * Draws the text only when super.paint returns false.
	 */
	public boolean paint(Graphics2D g2d) {
		if (!super.paint(g2d)) {		
			RenderContext ctx = new RenderContext();
			ctx.setGraphics(g2d);
			drawContent(ctx);
			return false;
		}
		return true;
	}

	/**
	 * Text bounds are offset by the model position. When clipping is on, bounds that miss the clip
	 * give null. The container's clip region is applied last.
	 */
	public Rectangle getBounds() {
		Rectangle bounds = delegate.getTextBounds();

		Rectangle bounds2;
		if (clipSource != null && clipEnabled) {
			bounds2 = new Rectangle(model.getX()+bounds.x, 
					model.getY()+bounds.y,
					bounds.width, 
					bounds.height);		
			Rectangle clipBounds = clipSource.getBounds();
			if (clipBounds != null && bounds2.intersects(clipBounds)) {
				bounds2 = bounds2.intersection(clipBounds);
			}
			else 
				bounds2 = null;
		}
		else {
			bounds2 = new Rectangle(model.getX()+bounds.x, 
					model.getY()+bounds.y,
					bounds.width, 
					bounds.height);		
		}
		if (container != null) {
			bounds2 = bounds2.intersection(container.getClipRegion());
		}
		return bounds2;

	}

	public void setText(String text) {
		delegate.setText(text);
	}

	@Override
	public void updateSize() {
		delegate.layout();
		if (delegate.getPreferredSize() != null) {
			if (delegate.getPreferredSize().width > delegate.getTextBounds().width) {
				this.setWidth(delegate.getPreferredSize().width);
			}
			else {
				this.setWidth(delegate.getTextBounds().width);
			}
			if (delegate.getPreferredSize().height > delegate.getTextBounds().height) {
				this.setHeight(delegate.getPreferredSize().height);
			}
			else {
				this.setHeight(delegate.getTextBounds().height);
			}
		}
		else {
			this.setWidth(delegate.getTextBounds().width);
			this.setHeight(delegate.getTextBounds().height);
		}
	}

	/**
	 * Returns a new empty list each time; text widgets expose no children.
	 */
	@Override
	public ArrayList getChildren() {		
		return new ArrayList(); 
	}

	@Override
	public void setHorizontalAlignment(int align) {
		delegate.getHorizontal().setHorizontal(align);

	}

	@Override
	public void setVerticalAlignment(int align) {
		delegate.getVertical().setVertical(align);
	}
	
	

	@Override
	public void setHorizontalAlignmentText(String align2) {
		applyHorizontalAlignment(align2);
		
	}

	/**
	 * Matching ignores case, and unrecognised values fall back to LEFT.
	 */
	@Override
	public void applyHorizontalAlignment(String align) {
		align = align.toLowerCase();
		int ragAlign;
		if (align.equals("center")) {
			ragAlign = Alignment.CENTER;
		}
		else if (align.equals("right")) {
			ragAlign = Alignment.RIGHT;
		}
		else if (align.equals("left")) {
			ragAlign = Alignment.LEFT;
		}
		else {
			ragAlign = Alignment.LEFT;
		}
		
		delegate.getHorizontal().setHorizontal(ragAlign);
	}

	@Override
	public void setVerticalAlignmentText(String align2) {
		applyVerticalAlignment(align2);
		
	}

	/**
	 * Matching ignores case, and unrecognised values fall back to BOTTOM.
	 */
	@Override
	public void applyVerticalAlignment(String align) {
		align = align.toLowerCase();
		int vertAlign;
		if (align.equals("center")) {
			vertAlign = Alignment.CENTER;
		}
		else if (align.equals("up")||align.equals("top")) {
			vertAlign = Alignment.BOTTOM;
		}
		else if (align.equals("down")||align.equals("bottom")) {
			vertAlign = Alignment.TOP;
		}
		else
		vertAlign = Alignment.BOTTOM;
		
		
		delegate.getVertical().setVertical(vertAlign);
	}

	public boolean isHighlighted() {
		return delegate.isHighlighted();
	}

	public boolean isSelected() {
		return delegate.isSelected();
	}
	
	/**
	 * Passes the model scale after super has applied it, then resizes.
	 */
	public void setScale(float scale) {
		super.setScale(scale);
		delegate.setScale(model.getScale());
		updateSize(); 
	}

	public void setWrapText(boolean wrap) {
		delegate.setWrapText(wrap);
	}
	
	public void setShrinkToFit(boolean shrink) {
		delegate.setShrinkToFit(shrink);
	}
	
	public void setSize(Dimension size) {
		delegate.setSize(size);
	}
	
	public void setMarginLeft(int margin) {
		delegate.setMarginLeft(margin);
	}
	
	public void setMarginRight(int margin) {
		delegate.setMarginRight(margin);
	}

	public boolean isMultiline() {
		return delegate.isMultiline();
	}

	public void setEditable(boolean editable) {
		delegate.setEditable(editable);
	}

	public String getText() {		
		return delegate.getText();
	}

	public int getLineCount() {
		return delegate.getLineCount();
	}

	public void setMaxLines(int maxLines) {
		delegate.setMaxLines(maxLines);
	}

	public Map getAttributes() {
		return delegate.getAttributes();
	}

	public void setAttributes(Map attributes) {
		delegate.setAttributes(attributes);
	}

/**
 * Relayouts only when the delegate scale differs from the model scale.
 */
protected void onScaleChanged(float scale) {		
		super.onScaleChanged(scale);
		if (delegate.getScale() != model.getScale()) {
			delegate.setScale(model.getScale());
			updateSize();
		}
	}

	public Rectangle getTextBounds() {		
		return delegate.getTextBounds();
	}
	
	/**
	 * The delegate is copied so the copy does not share text state with this widget.
	 */
	public Component2 copy() {
		TextWidget result = (TextWidget) super.copy();
		result.delegate = delegate.copy();
		return result;
	}
	
	public ArrayList getLines() {
		return delegate.getLines();
	}
	
	public boolean isEmpty() {
		return delegate.isEmpty();
	}
}
