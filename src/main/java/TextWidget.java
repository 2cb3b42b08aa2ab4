/*
 * Component that draws text through a TextBlock delegate and keeps its own size, scale and bounds
 * in step with it. paintSelf draws at the render box's position under an alpha composite, then
 * restores the previous composite. paint calls paintSelf only when the superclass paint returns
 * false. Resizing takes, per axis, the larger of the delegate's requested size and its laid-out
 * bounds. Scale changes reach the delegate before the size is recomputed.
 */
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public class TextWidget extends Component2 implements TextBox {

	private TextBlock delegate;
	
	public TextWidget(BitmapFont font) {
		delegate = new TextBlock(font);
	}
	
	public void paintSelf(RenderContext ctx) {		
		Graphics2D g2d = ctx.getGraphics();

		// Nothing is drawn while hidden or fully transparent. The original composite is put back
		// so later painting keeps its own alpha.
		if (renderBox.isVisible() && renderBox.getAlpha() != 0) {
			Composite original = g2d.getComposite();
			g2d.setComposite(CompositeFactory.create(renderBox.getAlpha()));
			delegate.paint(g2d, renderBox.getX(), renderBox.getY());
			g2d.setComposite(original);		

			// When logging, a blue outline marks the widget: the full render box in verbose mode,
			// otherwise a box inset by 1 pixel. For example, a 100x20 box at (10,10) is outlined
			// as 98x18 at (11,11).
			if (AppState.getInstance().isLogging()) {
				Color originalColor = g2d.getColor();
				g2d.setColor(Color.blue);
				if (AppState.getInstance().isVerbose()) {
					g2d.drawRect(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
				}
				else {
					g2d.drawRect(renderBox.getX()+1, renderBox.getY()+1, renderBox.getWidth()-2, renderBox.getHeight()-2);
				}
				g2d.setColor(originalColor);
			}		
		}		
	}	

	public boolean paint(Graphics2D g2d) {
		if (!super.paint(g2d)) {		
			RenderContext ctx = new RenderContext();
			ctx.setGraphics(g2d);
			paintSelf(ctx);
			return false;
		}
		return true;
	}

	public Rectangle getBounds() {
		// The delegate's bounds are relative, so they are offset by the render box position. With
		// a parent and clipToBounds, the result is cut to the parent's bounds. It becomes null
		// when those bounds are null or do not intersect. A clipper then narrows any non-null
		// result further.
		Rectangle bounds = delegate.getBounds();

		Rectangle bounds2;
		if (parent != null && clipToBounds) {
			bounds2 = new Rectangle(renderBox.getX()+bounds.x, 
					renderBox.getY()+bounds.y,
					bounds.width, 
					bounds.height);		
			Rectangle clipBounds = parent.getBounds();
			if (clipBounds != null && bounds2.intersects(clipBounds)) {
				bounds2 = bounds2.intersection(clipBounds);
			}
			else 
				bounds2 = null;
		}
		else {
			bounds2 = new Rectangle(renderBox.getX()+bounds.x, 
					renderBox.getY()+bounds.y,
					bounds.width, 
					bounds.height);		
		}
		if (clipper != null && bounds2 != null) {
			bounds2 = bounds2.intersection(clipper.getBounds());
		}
		return bounds2;

	}

	public void setText(String text) {
		delegate.setText(text);
	}

	public void updateSize() {
		delegate.layout();
		// Each axis takes the larger of the requested size and the laid-out bounds; for example,
		// size 200x40 and bounds 180x60 give 200x60. With no size set, the bounds alone are used.
		if (delegate.getSize() != null) {
			if (delegate.getSize().width > delegate.getBounds().width) {
				this.setWidth(delegate.getSize().width);
			}
			else {
				this.setWidth(delegate.getBounds().width);
			}
			if (delegate.getSize().height > delegate.getBounds().height) {
				this.setHeight(delegate.getSize().height);
			}
			else {
				this.setHeight(delegate.getBounds().height);
			}
		}
		else {
			this.setWidth(delegate.getBounds().width);
			this.setHeight(delegate.getBounds().height);
		}
	}

	@Override
	public ArrayList getChildren() {		
		// Returns a new empty list on each call, since the text has no child components.
		return new ArrayList(); 
	}

	@Override
	public void setHorizontalAlignment(int align) {
		delegate.getHorizAlign().setHorizontal(align);

	}

	@Override
	public void setVerticalAlignment(int align) {
		delegate.getVertAlign().setVertical(align);
	}
	
	

	public void setHorizontalAlignmentText(String align2) {
		applyHorizontalAlignment(align2);
		
	}

	public void applyHorizontalAlignment(String align) {
		// Matching ignores case, so align must not be null; any unrecognised value gives
		// Alignment.LEFT.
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
		
		delegate.getHorizAlign().setHorizontal(ragAlign);
	}

	public void setVerticalAlignmentText(String align2) {
		applyVerticalAlignment(align2);
		
	}

	public void applyVerticalAlignment(String align) {
		// Matching ignores case, so align must not be null. "up" and "top" are synonyms, as are
		// "down" and "bottom", and any other value gets the same constant as "up".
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
		
		
		delegate.getVertAlign().setVertical(vertAlign);
	}

	public void setScale(float scale) {
		super.setScale(scale);
		// The delegate gets the render box's resulting x scale, not the argument itself, and the
		// size is then recomputed at that scale.
		delegate.setScale(renderBox.getScaleX());
		updateSize(); 
	}

	/**
	 * Text wider than the size is wrapped onto further lines.
	 */
	public void setWrapText(boolean wrap) {
		delegate.setSplitOverflow(wrap);
	}
	
	public void setShrinkToFit(boolean shrink) {
		delegate.setShrinkToFit(shrink);
	}
	
	public void setSize(Dimension size) {
		delegate.setSize(size);
	}
	
	public boolean isMultiline() {
		return delegate.getLines().size() > 1;
	}

	public String getText() {		
		return delegate.getText();
	}

	public int getLineCount() {
		return delegate.getLines().size();
	}

protected void applyScaleX(float scale) {		
		super.applyScaleX(scale);
		// Only a scale that differs from the delegate's triggers the delegate update and the
		// re-layout.
		if (delegate.getScale() != renderBox.getScaleX()) {
			delegate.setScale(renderBox.getScaleX());
			updateSize();
		}
	}

	public Rectangle getTextBounds() {		
		return delegate.getBounds();
	}
	
	public Component2 copy() {
		TextWidget result = (TextWidget) super.copy();
		// The copy takes the delegate's copy() instead of sharing this widget's TextBlock.
		result.delegate = delegate.copy();
		return result;
	}
	
	public ArrayList getLines() {
		return delegate.getLines();
	}
	
	public boolean isEmpty() {
		return delegate.getText().length() == 0;
	}
}
