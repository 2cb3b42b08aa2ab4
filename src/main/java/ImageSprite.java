/*
 * Draws a rectangular region of a sprite sheet image onto a Graphics2D. It can draw the region at
 * natural size, fitted to a target box, scaled, or as a source sub-rectangle mapped onto a
 * destination rectangle. The region's origin and size pick the source pixels, and optional padding
 * offsets the drawing and enlarges the layout height that getHeight reports. draw and drawFitted
 * clip against a fixed 1920x1080 screen by trimming the destination and source rectangles
 * together, and leave their last computed rectangles in package-visible scratch fields. drawScaled
 * works by delegating to drawFitted.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

public class ImageSprite
{

    private String label;
    private int originX;
    private int originY;
    public int width;
    private int height;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    
    protected float alpha = 1.0f;

    /**
     * Stays -1 until setIndex assigns a position.
     */
    public int index = -1;

    public PreloadedImage source = null;
    protected RGBImageFilter imageFilter = null;

    
    /**
     * Scratch values that draw and drawFitted rewrite on each call, holding the destination size
     * and source rectangle of the most recent call.
     */
    int drawWidth, drawHeight, srcX, srcY, srcRight, srcBottom;

    /**
     * Leaves source null and layoutHeight at -1, so a source must be assigned before getImage or
     * any draw method is used.
     */
    public ImageSprite()
    {

    }
    
    public ImageSprite(PreloadedImage spritesheet, int _originX, int _originY, int _width, int _height)
    {
        source = spritesheet;
        originX = _originX;
        originY = _originY;

        width = _width;
        height = _height;
        
        // layoutHeight starts as the bare height, and setPadding later adds the vertical padding
        // to it.
        layoutHeight = height;

    }

    public ImageSprite(PreloadedImage spritesheet, Rectangle r)
    {
        this(spritesheet, r.x, r.y, r.width, r.height);
    }
    
    
    /**
     * Copies only the sheet reference and the region, so padding, label, alpha, filter and index
     * keep their defaults and layoutHeight equals the bare height.
     */
    public ImageSprite(ImageSprite _source)
    {
        
        source = _source.source;
        originX = _source.originX;
        originY = _source.originY;

        width = _source.getWidth();
        height = _source.height;
        
        layoutHeight = height;
        
    }
    

    public ImageSprite(Image spritesheet, int _originX, int _originY, int _width, int _height)
    {
        // Wraps the raw Image in a fresh PreloadedImage so that drawing code can read source.image
        // the same way in every case.
        source = new PreloadedImage();
        source.image = spritesheet;
        
        originX = _originX;
        originY = _originY;

        width = _width;
        height = _height;
        
        layoutHeight = height;

    }

    
    /**
     * Draws at natural size, with no scaling, at (x, y) shifted by the left and top padding.
     */
    public void draw(Graphics2D g, int x, int y)
    {
    
        int xPos = x + getPaddingLeft();
        int yPos = y + getPaddingTop();
        
        drawWidth = width;
        drawHeight = height;
        
        srcX = originX;
        srcY = originY;
        
        srcRight = originX + width;
        srcBottom = originY + height;
        
        // Left overflow trims the width and moves the source start by the same amount. For
        // example, x -10, no padding, originX 50 and width 100 give drawWidth 90, srcX 60 and xPos
        // 0.
        if(xPos < 0) {
         
            drawWidth += xPos;
            srcX = originX - xPos;
            xPos = 0;
            
        }
        
        if(yPos < 0) {
         
            drawHeight += yPos;
            srcY -= yPos;   
            yPos = 0;
            
        }
        
        // clip against the 1920x1080 screen
        int z = drawWidth + xPos;
        
        // Overflow past 1920 trims the destination width and the source right edge equally, which
        // keeps one source pixel per screen pixel.
        if(z > 1920) {
            
            drawWidth -= (z - 1920);
            srcRight -= (z - 1920);
            
        }
        
        z = drawHeight + yPos;
        
        if(z > 1080) {
           
            drawHeight -= (z - 1080);
            srcBottom -= (z - 1080);
            
        }
        
        g.drawImage(source.image, xPos, yPos, xPos + drawWidth, yPos+(drawHeight),
        srcX, srcY, srcRight, srcBottom, null);
    
    }
    
    /**
     * Scales the region plus its padding into a w by h box, where the padding shrinks by w/iw and
     * h/ih and the image fills the rest. For example, width 100, left and right padding 10 and w
     * 240 give iw 120, drawWidth 200 and xPos x+20.
     */
    public Rectangle drawFitted(Graphics2D g, int x, int y, int w, int h)
    {
        
        /*
         * Fits image to the desired width and height
         */
        Rectangle r = new Rectangle();
        
        int iw = width + getPaddingLeft() + getPaddingRight();
        int ih = height + getPaddingTop() + getPaddingBottom();
        
        drawWidth = w - ((w * (getPaddingLeft() + getPaddingRight())) / iw);
        drawHeight = h - ((h * (getPaddingTop() + getPaddingBottom())) / ih);
        
        srcX = originX;
        srcY = originY;
        
        srcRight = originX + width;
        srcBottom = originY + height;
     
          
        srcX = originX;

        int xPos = x + ((getPaddingLeft() * w) / iw);
        int yPos = y + ((getPaddingTop() * h) / ih);
        
        if(xPos < 0) {
         
        	
        	// When the image is scaled, clipped screen pixels become source pixels through
        	// width/w. For example, width 100, w 200 and xPos -40 give scale 0.5 and move srcX to
        	// originX+20.
        	if(w==width)
        		srcX = originX - xPos;
        	else {
        		
        		float scale = (float)(width) / w;
        		srcX = originX - ((int)(scale * xPos));
        		
        	}
        	
            drawWidth += xPos;
            
            xPos = 0;
            
        }
        

        srcY = originY;
        
        if(yPos < 0) {
         
        	 
        	if(h==height)
        		srcY -= yPos;
        	else {
        		
        		float scale = (float)(height) / h;
        		srcY = originY - ((int)(scale * yPos));
        		
        	}
        	
            drawHeight += yPos;
               
            yPos = 0;
            
        }
        
        
        
        
        int z = drawWidth + xPos;
        
        if(z > 1920) {
            
        	
        	
            drawWidth -= (z - 1920);
            
            // Converts the trimmed screen pixels to source pixels with the same width/w ratio used
            // for left clipping.
            if(w==width)
            	srcRight -= (z - 1920);
            else {
            
            	float scale = (float)(width) / w;
            	srcRight = (int)(srcRight - (z - 1920) * scale);
            	
            }
            
        }
        
        
        z = drawHeight + yPos;
        
        if(z > 1080) {
           
        	
            drawHeight -= (z - 1080);
            
            if(h==height)
            	srcBottom -= (z - 1080);
            else {
            	
            	float scale = (float)(height) / h;    
            	srcBottom = (int)(srcBottom - (z - 1080) * scale);
            	
            }
            
        }
        
    	// Draws only when part of the destination lies on screen, but the bounds below are
    	// computed either way.
    	if (xPos < 1920 && yPos < 1080 && xPos + drawWidth > 0 && yPos + drawHeight > 0)
    		g.drawImage(getImage(), xPos, yPos, xPos + drawWidth, yPos + (drawHeight),
            srcX, srcY, srcRight, srcBottom, null);
        
        
        // The returned rectangle adds the unscaled right and bottom padding to the clipped drawn
        // size.
        r.setBounds(xPos, yPos, drawWidth + getPaddingRight(), drawHeight + getPaddingBottom());
        
    	return r;
    }
    
    /**
     * Maps the source sub-rectangle (sx, sy) to (ex, ey), taken relative to the region origin,
     * onto the destination (x, y, w, h), and honours the Graphics2D clip.
     */
    public void drawClipped(Graphics2D g, int x, int y, int w, int h, int sx, int sy, int ex, int ey)
    {
    
    	if(x > 1920 || y > 1080) 		
    		return;
    	
    	Rectangle clippingBounds = g.getClipBounds();
    	Rectangle destBounds = new Rectangle(x, y, w, h);

    	
    	if(clippingBounds != null) {
       	
    		// With a clip, only the visible part is drawn. cx and cy shift the source start by the
    		// destination offset, assuming one source pixel per screen pixel, and the source end
    		// is capped at ex and ey.
    		Rectangle clip = clippingBounds.intersection(destBounds);
        	
    		if(clip == null) return;
    		
    		int cx = clip.x - x;
    		int cy = clip.y - y;
    		
        	int zex = originX+sx+cx+clip.width;
        	
        	if(zex > originX + ex)
        		zex = originX + ex;
        	
        	int zey = originY+sy+cy+clip.height;
        	
        	if(zey > originY + ey)
        		zey = originY + ey;
        	
    		g.drawImage(getImage(), 
    				clip.x, clip.y, clip.x + clip.width, clip.y + clip.height,
    				originX+sx+cx, originY+sy+cy, 
    				zex, zey, null);
    		
    	}
    	else {
    		
    		// Without a clip, the whole source sub-rectangle is stretched to w by h.
    		g.drawImage(getImage(), 
        		x, y, x + w, y + h, 
        		originX+sx, originY+sy,originX+ex, originY+ey, null);
    		
    	}
    	
    }
    
    public Rectangle drawScaled(Graphics2D g, int x, int y, float scale)
    {
        
        // The target size uses getHeight, which includes the vertical padding, and getWidth, which
        // excludes the horizontal padding.
        return drawFitted(g, x, y, 
        (int)(getWidth() * scale),
        (int)(getHeight() * scale)
        );
        
    }
    
    public Rectangle getBounds()
    {
        
        // Gives the region's coordinates within the sheet, without padding.
        return new Rectangle(originX, originY, width, height);
        
        
    }

    public int getWidth()
    {
        return width;
    }

    
    /**
     * Returns the layout height, which is the bare height plus top and bottom padding once
     * setPadding has run.
     */
    public int getHeight()
    {
        return layoutHeight;
    }

    public int getOriginX()
    {
        return originX;
    }

    public int getOriginY()
    {
        return originY;
    }

    public float getAlpha()
    {
        return alpha;
    }
    
    public void setAlpha(float _alpha)
    {
        alpha = _alpha;
    }
    
    public RGBImageFilter getImageFilter()
    {
        return imageFilter;
    }
    
    public void setImageFilter(RGBImageFilter _imageFilter)
    {
        imageFilter = _imageFilter;
    }
    
    public Image getImage() 
    {
        return source.image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    
    private int layoutHeight = -1;
    
    /**
     * Recomputes layoutHeight at once, while the width is never adjusted by the left and right
     * padding.
     */
    public void setPadding(int left, int right, int top, int bottom) {
     
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
        
        layoutHeight = height + getPaddingTop() + getPaddingBottom();
                
    }

    private int getPaddingBottom() {
        return paddingBottom;
    }

    private int getPaddingLeft() {
        return paddingLeft;
    }

    private int getPaddingRight() {
        return paddingRight;
    }

    private int getPaddingTop() {
        return paddingTop;
    }

    public void setIndex(int index)
    {
        this.index = index;
        
    }
    
    
    public int getIndex()
    {
        return index;
    }
            
    
}
