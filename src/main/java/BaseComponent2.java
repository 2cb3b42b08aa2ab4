/*
 * Displays one sprite from a list of image sprites inside the component's render box, choosing it
 * by an index that wraps around the list. Sprites come from a resource id, a single sprite or a
 * raw AWT image, and each load resizes the component to the first sprite. paintSelf draws the
 * current sprite stretched, fitted or at natural size under the box's alpha, and records the size
 * it painted. While stretched, getDisplayBounds compares that size with the box to report only the
 * strip that grew or shrank. The size setters request a scene update once the component is
 * attached.
 */
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public class BaseComponent2 extends Component2
{
	/**
	 * Index into images of the sprite that paintSelf draws; setImageId and setRawImage reset it to
	 * 0.
	 */
	private int currentIndex = 0;
	/**
	 * Holds ImageSprite objects; the loaders read entry 0 for the size, so loading an empty list
	 * throws IndexOutOfBoundsException.
	 */
	private ArrayList images;
	protected String imageId;
	protected boolean scaled = false;
	protected boolean stretched = false;
	protected boolean resizeOnSelect = false;

	/**
	 * Box size at the last paint, which getDisplayBounds uses as the size before the change.
	 */
	protected int lastWidth = 0;
	protected int lastHeight = 0;

	/**
	 * Set by setWidth or setHeight while attached and cleared by paintSelf; isReady reports true
	 * while it is set.
	 */
	protected boolean resized = false;
	protected boolean sizeChanged = false;
	/**
	 * True only after getDisplayBounds has taken the stretched path for a component that is
	 * already drawn.
	 */
	protected boolean stretching = false;

	public boolean isScaled()
	{
		return scaled;
	}

	public void setScaled(boolean scaled)
	{
		this.scaled = scaled;
	}

	public BaseComponent2(Component2 parent, String imageId)
	{
		super(parent);
		images = new ArrayList();
		setImageId(imageId);
	}

    public BaseComponent2(Component2 parent, ImageSprite sourceImage)
    {
        super(parent);
        images = new ArrayList();

        setImage(sourceImage);
    }

	/**
	 * Copies the id, the scaled flag and a new list of the same sprites; stretched and
	 * resizeOnSelect keep their defaults and the index starts at 0.
	 */
	public BaseComponent2(BaseComponent2 source)
	{
		super(source.getParentElement());
		this.imageId = source.imageId;
		this.scaled = source.scaled;
		setImages(source.images);
	}

	public boolean paint(Graphics2D g2)
	{
		// When the superclass paint returns true, this component does not draw itself and passes
		// true on.
		if (!super.paint(g2))
		{
			RenderContext context = new RenderContext();

			context.setGraphics(g2);

			paintSelf(context);
			return false;
		}
		else
			return true;
	}
	
	public void paintSelf(RenderContext context)
	{
		if (!renderBox.isVisible())
			return;
		// An index at or past the list size draws nothing instead of throwing.
		if (currentIndex >= images.size())
			return;
		
		Composite oldComposite = context.getGraphics().getComposite();
		// The box alpha applies only to this sprite, and the old composite is put back after
		// drawing.
		context.getGraphics().setComposite(CompositeFactory.create(renderBox.getAlpha()));

		ImageSprite image = (ImageSprite)images.get(currentIndex);

		// Recording the painted size lets getDisplayBounds tell later which edge moved.
		lastWidth = renderBox.getWidth();
		lastHeight = renderBox.getHeight();

		if (stretched)
		{			
			// Stretched mode passes the box position and size, plus a source region of the same
			// size at 0,0.
			image.drawClipped(
				context.getGraphics(), 
				renderBox.getX(), 
				renderBox.getY(), 
				renderBox.getWidth(), 
				renderBox.getHeight(), 
				0, 
				0, 
				renderBox.getWidth(), 
				renderBox.getHeight());
		}
		else if (scaled)
			image.drawFitted(context.getGraphics(), renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
		else			
			image.draw(context.getGraphics(), renderBox.getX(), renderBox.getY());
		
		context.getGraphics().setComposite(oldComposite);
			
		// Marks the component as drawn; getDisplayBounds reports the full bounds while needsRedraw
		// is still set.
		needsRedraw = false;
		resized = false;

		// With logging on, outlines the box: the full box when verbose, otherwise inset by one
		// pixel on each side.
		if (AppState.getInstance().isLogging())
		{
			if (AppState.getInstance().isVerbose())
			{
				context.getGraphics().drawRect(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
			}
			else
			{
				context.getGraphics().drawRect(renderBox.getX() + 1, renderBox.getY() + 1, renderBox.getWidth() - 2, renderBox.getHeight() - 2);
			}
		}
	}	
	
	/* *************************** IMAGE HANDLING ******************************** */
	protected void setImage(ImageSprite image)
	{
		images.clear();
		images.add(image);
		// The component takes the sprite's natural size.
		setWidth(((ImageSprite)getImages().get(0)).getWidth());
		setHeight(((ImageSprite)getImages().get(0)).getHeight());
	}

	protected void setImages(ArrayList images)
	{
		// The list is copied, so later changes to the caller's list don't reach this component,
		// but the sprites themselves are shared.
		this.images = new ArrayList(images);
		setWidth(((ImageSprite)getImages().get(0)).getWidth());
		setHeight(((ImageSprite)getImages().get(0)).getHeight());
	}

	public ArrayList getImages()
	{
		return images;
	}

	public ArrayList getChildren()
	{
		return new ArrayList();
	}

	public boolean selectIndex(int index)
	{
		// Wraps the index, e.g. 7 with 5 images selects 2 and -1 selects 4; an empty list divides
		// by zero.
		index = index % images.size();
		if (index < 0)
			index += images.size();
		if (index == currentIndex)
			return false;
		currentIndex = index;
		needsRedraw = true;
		if (resizeOnSelect)
		{
			// With resizeOnSelect the component takes the new sprite's size; otherwise it keeps
			// its size and the sprite is drawn in the stretched or scaled mode.
			setWidth(((ImageSprite)getImages().get(currentIndex)).getWidth());
			setHeight(((ImageSprite)getImages().get(currentIndex)).getHeight());
		}
		refresh();
		return true;
	}
	
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	/* ******************************* STRETCH *********************************** */
	public boolean isStretched()
	{
		return stretched;
	}
	
	public void setStretched(boolean stretched)
	{
		this.stretched = stretched;
	}

	public void setRawImage(Image sourceImage)
	{
		currentIndex = 0;
		// The whole image becomes a single sprite; AWT reports -1 for a size that is not yet
		// known, and that value would carry into the sprite.
		setImage(new ImageSprite(sourceImage, 0, 0, sourceImage.getWidth(null), sourceImage.getHeight(null)));
	}


	public void setImageId(String id)
	{
		// An empty id only logs a warning and keeps the current sprites and index.
		if (!Util.isEmpty(id))
		{
			currentIndex = 0;
			imageId = id;
			setImages(ResourceRepository.getInstance().getEntryList(id));
		}
		else
			Log.warn("Image ID is empty !");
	}

	/**
	 * Moves the image sideways by the offset, from where it was placed.
	 */
	public void applyOffset(float offset)
	{
		// The fraction is truncated toward zero, e.g. 2.7 moves the image by 2 and -2.7 by -2.
		setX(getX() + (int) offset);
	}

	/**
	 * The text of an image element is its image id.
	 */
	public void setSecondaryText(String id)
	{
		setImageId(id);
	}

	public void setResizeOnSelect(boolean resizeOnSelect)
	{
		this.resizeOnSelect = resizeOnSelect;
	}

	public boolean isResizeOnSelect()
	{
		return resizeOnSelect;
	}

	public void setWidth(int width)
	{
		// Before attachment the superclass simply stores the width, and no update is requested.
		if (!isAttached())
		{
			super.setWidth(width);
			return;
		}
		resized = true;
		if (isAttached())
			SceneManager.getInstance().requestUpdate(this);
		sizeChanged = true;
		// applyWidth sets the size here; each child then gets setWidth with its own width, and
		// getChildren in this class returns an empty list.
		applyWidth(width);
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			Component2 child = (Component2)children.get(i);
			child.setWidth(child.getWidth());
		}
	}

	public void setHeight(int height)
	{
		if (!isAttached())
		{
			super.setHeight(height);
			return;
		}
		resized = true;

		if (isAttached())
			SceneManager.getInstance().requestUpdate(this);

		sizeChanged = true;
		applyHeight(height);
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			Component2 child = (Component2)children.get(i);
			child.setHeight(child.getHeight());
		}
	}

	public Rectangle getDisplayBounds()
	{
		stretching = false;

		Rectangle bounds = super.getBounds();
		// Outside stretched mode, and while a full redraw is pending, the whole bounds are
		// reported.
		if (!stretched)
			return bounds;
		else
		{
			if (needsRedraw)
				return bounds;
			
			stretching = true;
			// Width changed at equal height: e.g. with x 10 and lastWidth 100, a width of 120
			// gives the grown strip at x 110 with width 20, and a width of 80 gives the uncovered
			// strip at x 90 with width 20.
			if ((renderBox.getHeight() == lastHeight) && (renderBox.getWidth() != lastWidth))
			{
				// raster to the right
				// shift right
				int deltaWidth = renderBox.getWidth() - lastWidth;
				int x = renderBox.getX() + renderBox.getWidth();

				// A box collapsed to zero width resets lastWidth to zero.
				if (renderBox.getWidth() == 0)
					lastWidth = renderBox.getWidth();
				
				if (deltaWidth < 0)
				{
					// raster reduced to the left
					deltaWidth = Math.abs(deltaWidth);
					return new Rectangle(x, renderBox.getY(), deltaWidth, renderBox.getHeight());
				}
				else
				{
					// Growth marks the bounds dirty; with clipToBounds the strip is clipped to the
					// bounds, and when there are no bounds nothing is returned.
					boundsDirty = true;
					x -= deltaWidth;
					Rectangle r = new Rectangle(x, renderBox.getY(), deltaWidth, renderBox.getHeight());
					if (clipToBounds && (bounds != null))
						return r.intersection(bounds);
					else if (clipToBounds)
						return null;
					else
						return r;
				}
			}
			else if ((renderBox.getHeight() != lastHeight)  && (renderBox.getWidth() == lastWidth))
			{
				// raster at base
				// shift up
				
				int deltaHeight = renderBox.getHeight() - lastHeight;
				// This is the width case applied to the bottom edge: at y 0, a height going from
				// 50 to 60 gives the strip at y 50 with height 10.
				int y = renderBox.getY() + renderBox.getHeight();
				
				if (renderBox.getHeight() == 0)
					lastHeight = renderBox.getHeight();
				
				if (deltaHeight < 0)
				{
					// frame reduced
					deltaHeight = Math.abs(deltaHeight);
					return new Rectangle(renderBox.getX(), y, renderBox.getWidth(), deltaHeight);
				}
				else
				{
					boundsDirty = true;
					y -= deltaHeight;
					Rectangle r = new Rectangle(renderBox.getX(), y, renderBox.getWidth(), deltaHeight);
					if (clipToBounds && (bounds != null))
						return r.intersection(bounds);
					else if (clipToBounds)
						return null;
					else
						return r;
				}
			}
			else if ((renderBox.getHeight() != lastHeight) && (renderBox.getWidth() != lastWidth))
				return bounds;
			else
			{
				// When nothing changed since the last paint, no area is reported and the bounds
				// are marked dirty.
				boundsDirty = true;
				return null;
			}
		}
	}

	/**
	 * The copy gets its own list of the same sprites.
	 */
	public Component2 copy()
	{
		// super.copy must return a BaseComponent2, or the cast fails.
		BaseComponent2 c = (BaseComponent2) super.copy();
		c.images = new ArrayList(images);
		return c;
	}

	public boolean isReady()
	{
		// Ready once the superclass is ready, or while a resize is waiting to be painted.
		if (super.isReady() || resized)
			return true;
		else
			return false;
	}
}
