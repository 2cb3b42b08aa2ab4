/*
 * Keeps an ordered list of layout items, measures them in layout() and draws them in paint(),
 * skipping items that fall outside the graphics clip. layout() asks each item to lay itself out,
 * then sums widths into totalWidth and heights, or takes the tallest height, into maxHeight.
 * paint() uses those totals for its first culling test, so layout() should run before paint().
 * Items added through add or insert get this container set as theirs, and paint records in painted
 * whether it drew anything.
 */
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * LayoutContainer, contains LayoutItems, can be horizontal or vertical.
 *
 */
public class LayoutContainer
{
    /**
     * Clip used by paint when the graphics context reports none: a 1920 by 1080 area at the
     * origin.
     */
    private static final Rectangle DEFAULT_CLIP = new Rectangle(0, 0, 1920, 1080);

    private ArrayList items;
    private int offsetX;
    private int offsetY;
    private int totalWidth;
    protected int maxHeight;
    public boolean horizontal;
    private float scale;
    /**
     * Compact vertical layout
     */
    private boolean compact;
    /**
     * Reset to false at the start of every paint and set true once any item is drawn, so it stays
     * false when the whole container is culled.
     */
    private boolean painted = false;

    public LayoutContainer( boolean s )
    {
        items = new ArrayList();
        offsetX = offsetY = 0;
        scale = 1f;
        horizontal = s;
    }

    public void insert( int index, LayoutItem anItem )
    {
        // The index must lie between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException.
        items.add( index, anItem );
        anItem.setContainer( this );
    }

    public void add( LayoutItem anItem )
    {
        items.add( anItem );
        anItem.setContainer( this );
    }

    public LayoutItem removeLast()
    {
        // On an empty list the index is -1, so ArrayList throws IndexOutOfBoundsException.
        return (LayoutItem)items.remove( items.size() - 1 );
    }

    protected void paint( Graphics2D g2d, int x, int y )
    {

        painted = false;
        // Graphics.getClipBounds returns null when no clip is set, which is why the default clip
        // is needed.
        Rectangle clip = g2d.getClipBounds();
        if ( clip == null )
        {
            clip = DEFAULT_CLIP;
        }
        int right = clip.x + clip.width;
        int bottom = clip.y + clip.height;

        // Skips the whole container when it lies fully right of, below, left of or above the clip,
        // using the totals from the last layout(); with the default clip and x = 2000, 2000 > 1920
        // returns at once.
        if ( x > right || y > bottom ||
                x + getTotalWidth() < clip.x || y + getMaxHeight() < clip.y )
            return;

        int left = x;
        int top = y;
        // ri and bo accumulate the running right and bottom edges on both axes, whatever the
        // orientation; only one of them becomes the next origin.
        int ri = x;
        int bo = y;

        for( int i = 0; i < items.size(); i++ )
        {
            LayoutItem item = (LayoutItem) items.get( i );

            bo += item.getBounds().height;
            ri += item.getBounds().width;

            // An item is drawn only when its accumulated edges reach the clip's left and top;
            // skipped items still advance the origin. For example, with x = 0, clip.x = 100 and
            // two 60-wide items laid side by side, ri is 60 (skipped), then 120, so the second is
            // drawn at left 60.
            if ( ri >= clip.x && bo >= clip.y )
            {
                item.draw( g2d, left, top );
                painted = true;
            }
            // A horizontal container puts the next item below this one; otherwise it goes to the
            // right.
            if ( horizontal )
            {
                top = bo;
            }
            else
            {
                left = ri;
            }
            // Once the next origin is past the clip's right or bottom edge, every later item
            // starts even further out, so the loop stops.
            if ( top > bottom || left > right )
                break;
        }

    }


    public void layout()
    {
        totalWidth = 0;
        maxHeight  = 0;
        int iSize = items.size();

        // measure
        for( int i = 0; i < iSize; i++ )
        {
            LayoutItem item = (LayoutItem) items.get( i );

            // Each item lays out its own content first, because its bounds are read right after.
            item.layoutItems();

            // Width is the sum of all item widths; height is the sum of item heights for a
            // horizontal container, which stacks downward, and the tallest item otherwise.
            totalWidth += item.bounds.width;

            if ( horizontal )
                maxHeight += item.bounds.height;
            else if ( maxHeight < item.bounds.height )
                maxHeight = item.bounds.height;
        }

        // layout
        if ( !horizontal && compact )
        {
            // Compact alignment runs as a second pass, after every item has been measured, and
            // only for non-horizontal containers.
            for( int i = 0; i < iSize; i++ )
            {
                LayoutItem item = (LayoutItem) items.get( i );

                item.alignVertically();
            }
        }

    }

    public boolean isHorizontal()
    {
        return horizontal;
    }

    public void setHorizontal( boolean horizontal )
    {
        this.horizontal = horizontal;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetX( int offsetX )
    {
        this.offsetX = offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY( int offsetY )
    {
        this.offsetY = offsetY;
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale( float scale )
    {
        this.scale = scale;
    }

    /**
     * Zero until layout() has run, and only as current as the last layout() call.
     */
    public int getTotalWidth()
    {
        return totalWidth;
    }

    public int getMaxHeight()
    {
        return maxHeight;
    }

    public ArrayList getItems()
    {
        // Returns the internal list itself, so items added through it do not get this container
        // set.
        return items;
    }

    public String toString()
    {
        // Joins each item's toString with no separator; an empty container gives an empty string.
        String result = "";
        for ( int i = 0; i < items.size(); i++ )
        {
            LayoutItem item = (LayoutItem) items.get( i );
            result += item;
        }
        return result;
    }

    public boolean isCompact()
    {
        return compact;
    }

    public void setCompact( boolean compact )
    {
        this.compact = compact;
    }

    public boolean isPainted()
    {
        return painted;
    }

}
