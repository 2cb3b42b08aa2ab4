import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Map;

/**
 * Text element that draws a TextLayout inside the inherited render box and reports bounds from the
 * measured text.
 */
public class TextLabel extends Component2
{
    private TextLayout layout;

    public TextLabel( BitmapFont font )
    {
        super();
        layout = new TextLayout( font );
    }

    public void paint( RenderContext context )
    {
        Graphics2D g;

        g = context.getGraphics();

        // A hidden label or a zero vertical scale draws nothing, not even the logging outline.
        if ( !renderBox.isVisible( ) || renderBox.getScaleY( ) == 0 )
            return;

        Composite comp = g.getComposite();

        // The vertical scale doubles as the opacity of the text; the previous composite is
        // restored right after so later painting is unaffected.
        g.setComposite( CompositeFactory.create( renderBox.getScaleY() ) );

        layout.draw( g, renderBox.getX( ), renderBox.getY( ) );

        g.setComposite( comp );

        // Logging mode outlines the box in blue; verbose draws the full box, otherwise it is inset
        // by one pixel on each side.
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

    /**
     * Only paints itself when the inherited draw reports it did not handle the drawing; returns
     * whatever that draw decided.
     */
    public boolean draw( Graphics2D g )
    {
        if ( !super.draw( g ) )
        {
            RenderContext context;

            context = new RenderContext();
            context.setGraphics( g );
            paint( context );
            return false;
        }

        return true;
    }

    /**
     * Text bounds are relative to the box origin, so they are shifted by its position before
     * clipping.
     */
    public Rectangle getBounds()
    {
        Rectangle shapeRect = layout.getTextBounds();

        Rectangle rect = new Rectangle( renderBox.getX( ) + shapeRect.x,
                                        renderBox.getY( ) + shapeRect.y,
                                        shapeRect.width, shapeRect.height );


        // With clipping on, a label lying wholly outside its parent (or with no parent bounds)
        // yields null.
        if ( parent != null && clipToBounds )
        {
            Rectangle r;

            r = parent.getBounds();

            if ( r != null && rect.intersects( r ) )
                rect = rect.intersection( r );
            else
                rect = null;
        }

        // The clipper only narrows an existing rectangle; a null from the parent step stays null.
        if ( clipper != null && rect != null )
        {
            rect = rect.intersection( clipper.getBounds() );
        }

        return rect;
    }

    public void setText( String text )
    {
        layout.setText( text );
    }

    /**
     * Size is the larger of preferred size and measured text on each axis, so the label never
     * shrinks below its text. Example: preferred 100x20, text 80x30 gives 100x30.
     */
    public void updateSize()
    {
        layout.measure();

        if ( layout.getPreferredSize() != null )
        {
            if ( layout.getPreferredSize().width >
                 layout.getTextBounds().width )
                setWidth( layout.getPreferredSize().width );
            else
                setWidth( layout.getTextBounds().width );

            if ( layout.getPreferredSize().height >
                 layout.getTextBounds().height )
                setHeight( layout.getPreferredSize().height );
            else
                setHeight( layout.getTextBounds().height );
        }
        else
        {
            setWidth( layout.getTextBounds().width );
            setHeight( layout.getTextBounds().height );
        }
    }

    /**
     * A label never has children; each call returns a new empty list.
     */
    public ArrayList getChildren()
    {
        return new ArrayList();
    }

    public void setHorizontalAlignment( int style )
    {
        layout.getHorizontalAlignment().setHorizontal( style );
    }

    public void setVerticalAlignment( int style )
    {
        layout.getVerticalAlignment().setVertical( style );
    }

    public void setHorizontalAlignmentText( String alignment )
    {
        parseHorizontalAlignment( alignment );
    }

    /**
     * Unknown or empty values fall back to LEFT; matching ignores case. A null argument throws.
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

        layout.getHorizontalAlignment().setHorizontal( align );
    }

    public void setVerticalAlignmentText( String alignment )
    {
        parseVerticalAlignment( alignment );
    }

    /**
     * Unknown values fall back to BOTTOM. Note that "up"/"top" map to BOTTOM and "down"/"bottom"
     * to TOP as written here.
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

        layout.getVerticalAlignment().setVertical( align );
    }

    public boolean isAutoSize()
    {
        return layout.isAutoSize();
    }

    public boolean isAutoFit()
    {
        return layout.isAutoFit();
    }

    /**
     * The horizontal scale sets the font scale, so the label is re-measured afterwards.
     */
    public void setScaleX( float scale )
    {
        super.setScaleX( scale );
        layout.setFontScale( renderBox.getScaleX() );
        updateSize();
    }

    public void setWordWrap( boolean flag )
    {
        layout.setWordWrap( flag );
    }

    public void setTruncate( boolean flag )
    {
        layout.setTruncate( flag );
    }

    public void setTextArea( Dimension size )
    {
        layout.setTextArea( size );
    }

    public void setLineSpacing( int spacing )
    {
        layout.setLineSpacing( spacing );
    }

    public void setMaxLines( int lines )
    {
        layout.setMaxLines( lines );
    }

    public boolean isMultiline()
    {
        return layout.isMultiline();
    }

    public void setSelectable( boolean flag )
    {
        layout.setSelectable( flag );
    }

    public String getText()
    {
        return layout.getText();
    }

    public int getLineCount()
    {
        return layout.getLineCount();
    }

    public void setPadding( int padding )
    {
        layout.setPadding( padding );
    }

    public Map getAttributes()
    {
        return layout.getAttributes();
    }

    public void setAttributes( Map attributes )
    {
        layout.setAttributes( attributes );
    }

    protected void applyScaleX( float scale )
    {
        super.applyScaleX( scale );

        // Re-measures only when the font scale really changed, avoiding repeated layout work.
        if ( layout.getFontScale() != renderBox.getScaleX() )
        {
            layout.setFontScale( renderBox.getScaleX() );
            updateSize();
        }
    }

    public Rectangle getTextBounds()
    {
        return layout.getTextBounds();
    }

    /**
     * The layout is replaced by its own copy so the duplicate does not share text state with this
     * label.
     */
    public Component2 duplicate()
    {
        TextLabel copy = ( TextLabel ) super.duplicate();

        copy.layout = layout.copy();

        return copy;
    }

    public ArrayList getLines()
    {
        return layout.getLines();
    }

    public boolean isTruncated()
    {
        return layout.isTruncated();
    }

    public String toString()
    {
        return getText();
    }

}
