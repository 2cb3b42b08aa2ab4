/**
 * Holds a menu entry's group, order, optional data and menu ID, which default to -1 or null; every
 * constructor chains into the (group, order, data) form and sets MenuID afterward when one is
 * given.
 */
public class MenuEntry
{
  public int MenuID = -1;
  public int group = -1;
  public int order = -1;
  public Object data = null;

  protected MenuEntry(int menuId, int group, int order)
  {
    this(group, order, null);
    this.MenuID = menuId;
  }

  public MenuEntry(int group)
  {
    this(group, -1);
  }

  public MenuEntry(int group, int order)
  {
    this(group, order, null);
  }

  public MenuEntry(int group, int order, Object data)
  {
    this.group = group;
    this.order = order;
    this.data = data;
  }

  public MenuEntry(int menuId, int group, int order, Object data)
  {
    this(group, order, data);
    this.MenuID = menuId;
  }
}
