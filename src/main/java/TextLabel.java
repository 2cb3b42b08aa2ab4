/*
 * Drawable text component that hands measuring, wrapping, scaling and drawing to a
 * WrappedTextLayout it owns. paintSelf draws the layout at the render box position under a
 * composite built from the vertical scale. getBounds offsets the measured text rectangle by that
 * position and clips it to the parent and clipper. Text and format setters only change the size
 * once updateSize, updateLayout or a scale change measures again. Most alignment and size setters
 * are aliases that route to a few underlying calls.
 */
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Text element that draws a WrappedTextLayout inside the inherited render box and reports bounds
 * from the measured text.
 */
public class TextLabel extends Component2
{
    private WrappedTextLayout layout;

    public TextLabel( BitmapFont font )
    {
        super();
        layout = new WrappedTextLayout( font );
    }

    public void paintSelf( RenderContext context )
    {
        Graphics2D g;

        g = context.getGraphics();

        // Nothing is drawn when hidden or when the vertical scale is zero; the same scale builds
        // the composite below.
        if ( !renderBox.isVisible( ) || renderBox.getScaleY( ) == 0 )
            return;

        Composite comp = g.getComposite();

        g.setComposite( CompositeFactory.create( renderBox.getScaleY() ) );

        layout.draw( g, renderBox.getX( ), renderBox.getY( ) );

        // Restores the composite so later drawing on the same Graphics2D is unaffected.
        g.setComposite( comp );

        // Debug outline in blue: verbose mode draws the whole box, otherwise a box inset one pixel
        // per side, e.g. box (10,20,100,30) gives (11,21,98,28).
        if ( AppState.getInstance().isLogging() )
        {
            Color c = g.getColor();

            g.setColor( Color.blue );

            if ( AppState.getInstance().isVerbose() )
                g.drawRect( renderBox.getX( ), renderBox.getY( ),
                            renderBox.getWidth( ), renderBox.getHeight( ) );
            else
                g.drawRect( renderBox.getX() + 1, renderBox.getY() + 1,
                            renderBox.getWidth() - 2, renderBox.getHeight() - 2 );

            g.setColor( c );
        }
    }

    public boolean draw( Graphics2D g )
    {
        // Paints itself only when the superclass draw returns false, wrapping g in a new
        // RenderContext; that result is passed through.
        if ( !super.draw( g ) )
        {
            RenderContext context;

            context = new RenderContext();
            context.setGraphics( g );
            paintSelf( context );
            return false;
        }

        return true;
    }

    public Rectangle getBounds()
    {
        // Example: render box at (50,40) and text rectangle (2,3,80,20) give (52,43,80,20).
        Rectangle shapeRect = layout.getTextRect();

        Rectangle rect = new Rectangle( renderBox.getX( ) + shapeRect.x,
                                        renderBox.getY( ) + shapeRect.y,
                                        shapeRect.width, shapeRect.height );


        // With clipping on, a null parent rectangle or no overlap yields null.
        if ( parent != null && clipToBounds )
        {
            Rectangle r;

            r = parent.getBounds();

            if ( r != null && rect.intersects( r ) )
                rect = rect.intersection( r );
            else
                rect = null;
        }

        if ( clipper != null && rect != null )
        {
            // Rectangle.intersection gives an empty rectangle, not null, when the clipper does not
            // overlap.
            rect = rect.intersection( clipper.getBounds() );
        }

        return rect;
    }

    /**
     * Does not measure again; call updateSize or updateLayout to get the new size.
     */
    public void setText( String text )
    {
        layout.setText( text );
    }

    public void updateSize()
    {
        layout.layoutText();

        if ( layout.getBounds() != null )
        {
            // Each axis takes the larger of text area and measured text, so a 200x40 area with
            // 150x60 text gives 200x60. Without a text area the measured text alone sets the size.
            if ( layout.getBounds().width >
                 layout.getTextRect().width )
                setWidth( layout.getBounds().width );
            else
                setWidth( layout.getTextRect().width );

            if ( layout.getBounds().height >
                 layout.getTextRect().height )
                setHeight( layout.getBounds().height );
            else
                setHeight( layout.getTextRect().height );
        }
        else
        {
            setWidth( layout.getTextRect().width );
            setHeight( layout.getTextRect().height );
        }
    }

    public void autoSize()
    {
        updateSize();
    }

    /**
     * Measures the text, then lays the label out again within its parent.
     */
    public void updateLayout()
    {
        updateSize();
        super.updateLayout();
    }

    /**
     * A fresh empty list on each call: the label has no children, and changes to the list go
     * nowhere.
     */
    public ArrayList getChildren()
    {
        return new ArrayList();
    }

    public void setHorizontalAlignment( int style )
    {
        layout.getHorizontalAlign().setHorizontal( style );
    }

    public void setVerticalAlignment( int style )
    {
        layout.getVerticalAlign().setVertical( style );
    }

    /**
     * Places the label within its parent (the component alignment), while setHorizontalAlignment
     * aligns the text within the label's text area.
     */
    public void setHorizontalTextPosition( int align )
    {
        super.setHorizontalAlignment( align );
    }

    public void setVerticalTextPosition( int align )
    {
        super.setVerticalAlignment( align );
    }

    /**
     * These aliases all place the label within its parent, not the text within the label.
     */
    public void setHorizontalTextAlignment( int align )
    {
        setHorizontalTextPosition( align );
    }

    public void setVerticalTextAlignment( int align )
    {
        setVerticalTextPosition( align );
    }

    public void setHorizontal( int align )
    {
        setHorizontalTextPosition( align );
    }

    public void setVertical( int align )
    {
        setVerticalTextPosition( align );
    }

    public void setAnchorHorizontal( int align )
    {
        setHorizontalTextPosition( align );
    }

    public void setAnchorVertical( int align )
    {
        setVerticalTextPosition( align );
    }

    public void setHorizontalAlignmentText( String alignment )
    {
        parseHorizontalAlignment( alignment );
    }

    /**
     * Case is ignored and any unrecognized value gives left; a null argument throws
     * NullPointerException.
     */
    public void parseHorizontalAlignment( String alignment )
    {
        String mode = alignment.toLowerCase();
        int align = Alignment.LEFT;

        if ( mode.equals( "center" ) )
            align = Alignment.CENTER;
        else if ( mode.equals( "right" ) )
            align = Alignment.RIGHT;
        else if ( mode.equals( "left" ) )
            align = Alignment.LEFT;

        layout.getHorizontalAlign().setHorizontal( align );
    }

    public void setVerticalAlignmentText( String alignment )
    {
        parseVerticalAlignment( alignment );
    }

    /**
     * Case is ignored, center gives Alignment.CENTER, and an unrecognized value gives
     * Alignment.BOTTOM.
     */
    public void parseVerticalAlignment( String alignment )
    {
        String mode = alignment.toLowerCase();
        int align = Alignment.BOTTOM;

        if ( mode.equals( "center" ) )
            align = Alignment.CENTER;
        else if ( mode.equals( "up" ) || mode.equals( "top" ) )
            align = Alignment.BOTTOM;
        else if ( mode.equals( "down" ) || mode.equals( "bottom" ) )
            align = Alignment.TOP;

        layout.getVerticalAlign().setVertical( align );
    }

    /**
     * Without a text area the label takes the size of its text.
     */
    public boolean isAutoSize()
    {
        return layout.getBounds() == null;
    }

    /**
     * With auto size set the text area is dropped, so the label follows the length of its text.
     */
    public void setAutoSize( boolean flag )
    {
        // False leaves the current text area in place; only setTextArea sets one again.
        if ( flag )
            layout.setBounds( null );
    }

    public boolean isAutoFit()
    {
        return layout.getAutoFit();
    }

    /**
     * Calls super first so the layout takes the scale the render box ended up with, then measures
     * again.
     */
    public void setScaleX( float scale )
    {
        super.setScaleX( scale );
        layout.setScale( renderBox.getScaleX() );
        updateSize();
    }

    /**
     * Scales the glyphs of the text, then measures it again.
     */
    public void setFontScale( float scale )
    {
        // A later setScaleX or applyScaleX replaces this with the render box's horizontal scale.
        layout.setScale( scale );
        updateSize();
    }

    public void setWordWrap( boolean flag )
    {
        // Takes effect at the next measure.
        layout.setWrapLines( flag );
    }

    /**
     * Text that does not fit the text area is scaled down to fit it.
     */
    public void setTruncate( boolean flag )
    {
        layout.setAutoFit( flag );
    }

    public void setTextArea( Dimension size )
    {
        // A null size removes the text area, like setAutoSize(true); setLabelSize and setMaxSize
        // both end here.
        layout.setBounds( size );
    }

    public void setLabelSize( Dimension size )
    {
        setTextArea( size );
    }

    public void setMaxSize( Dimension size )
    {
        setTextArea( size );
    }

    public void setLineSpacing( int spacing )
    {
        layout.setLineGap( spacing );
    }

    public boolean isMultiline()
    {
        return layout.getLines().size() > 1;
    }

    public String getText()
    {
        return layout.getText();
    }

    public int getLineCount()
    {
        return layout.getLines().size();
    }

    protected void applyScaleX( float scale )
    {
        super.applyScaleX( scale );

        // Measures again only when the layout's scale differs from the render box's, so repeating
        // the same scale costs nothing.
        if ( layout.getScale() != renderBox.getScaleX() )
        {
            layout.setScale( renderBox.getScaleX() );
            updateSize();
        }
    }

    public Rectangle getTextBounds()
    {
        return layout.getTextRect();
    }

    /**
     * The layout is replaced by its own copy so the copy does not share text state with this
     * label.
     */
    public Component2 copy()
    {
        // Expects super.copy to return a TextLabel; the cast fails otherwise.
        TextLabel copy = ( TextLabel ) super.copy();

        copy.layout = layout.copy();

        return copy;
    }

    public ArrayList getLines()
    {
        return layout.getLines();
    }

    public String toString()
    {
        return getText();
    }

}
