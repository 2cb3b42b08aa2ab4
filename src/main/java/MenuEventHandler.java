/**
 * Menu event handler interface.
 * Extends the root event handler interface.
 */
public interface MenuEventHandler extends DocumentItem
{


}
