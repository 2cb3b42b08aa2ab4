/*
 * Stacks a list of text labels vertically inside one component and sizes the component to fit
 * them. layout parents each label, places it at a running y offset and widens the component to the
 * rightmost label edge. paint only hands off to the superclass once bounds exist.
 */
import java.awt.Graphics2D;
import java.util.ArrayList;

public class ItemLayout extends Component2
{
  public ArrayList items;
  public int selectedIndex;
  public float progress;
  public int scrollOffset = 0;
  private int lineSpacing = 0;
  private boolean painted = false;
  public boolean laidOut = false;

  public ArrayList getItems()
  {
    return this.items;
  }

  public int getLineSpacing()
  {
    return this.lineSpacing;
  }

  public void setLineSpacing(int lineSpacing)
  {
    this.lineSpacing = lineSpacing;
  }

  public void layout()
  {
    // Layout runs once; clearing the public laidOut flag lets it run again.
    if (this.laidOut)
      return;
    this.laidOut = true;
    setWidth(0);
    setHeight(0);
    int y = 0;
    Component2 element;
    for (int j = 0; j < this.items.size(); j++)
    {
      // Every item must be a TextLabel, or this cast throws ClassCastException.
      element = (TextLabel)this.items.get(j);
      element.setParent(this);
      if (element.getX() + element.getWidth() > getWidth())
        setWidth(element.getX() + element.getWidth());
      element.setY(y);
      // Spacing is also added after the last item, so heights 20 and 30 with spacing 5 give y
      // values 0 and 25 and a total height of 60.
      y += element.getHeight() + this.lineSpacing;
    }
    setHeight(y);
    this.needsRedraw = true;
  }

  public ArrayList getChildren()
  {
    ArrayList ret = new ArrayList();
    if (this.items != null)
      ret.addAll(this.items);
    return ret;
  }

  public boolean paint(Graphics2D graphics)
  {
    // Without bounds, nothing is drawn, painted stays unset and true is returned.
    if (getBounds() == null)
      return true;
    this.painted = true;
    return super.paint(graphics);
  }

  public String toString()
  {
    String text = "";
    for (int i = 0; i < this.items.size(); i++)
    {
      TextLabel label = (TextLabel)this.items.get(i);
      text = text + label.getText();
    }
    return text;
  }
}
