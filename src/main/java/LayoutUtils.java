import java.util.List;
import java.util.Map;

/**
 * Places components in rows and applies positions worked out by a layout.
 */
public class LayoutUtils
{
    /**
     * Puts child right after the item before it in row: beside it for a HORIZONTAL row, below it
     * otherwise, spacing pixels apart. The first item goes to 0. With relative set each item is
     * attached to the one before it, so the offset is from that item and not from the row.
     */
    public static void placeInRow(List row, Component2 child, int orientation, int spacing, boolean relative)
    {
        // A child not in the row gets index -1 and goes to 0, like the first item.
        int index = row.indexOf(child);
        int pos = 0;
        if (index > 0)
        {
            Component2 prev = (Component2) row.get(index - 1);
            // Vertical rows use the previous item's Y and height instead.
            if (orientation == Alignment.HORIZONTAL)
                pos = (relative ? 0 : prev.getX()) + prev.getWidth() + spacing;
            else
                pos = (relative ? 0 : prev.getY()) + prev.getHeight() + spacing;
        }
        if (orientation == Alignment.HORIZONTAL)
            child.setX(pos);
        else
            child.setY(pos);
    }

    /**
     * Moves each item that has an entry in positions (an int[] {x, y}) there.
     */
    public static void applyPositions(List items, Map positions)
    {
        for (int i = 0; i < items.size(); i++)
        {
            Component2 item = (Component2) items.get(i);
            int[] pos = (int[]) positions.get(item);
            // Items without an entry keep their place, so positions may cover only some items.
            if (pos != null)
            {
                item.setX(pos[0]);
                item.setY(pos[1]);
            }
        }
    }

    /**
     * Shows the selected item of the menu on top in its selected state again.
     */
    public static void restoreSelection()
    {
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        // With no menu or no selected item, there is nothing to restore.
        if ((menu != null) && (menu.getSelectedItem() != null))
            menu.getSelectedItem().activate("SELECTED_STATE");
    }
}
