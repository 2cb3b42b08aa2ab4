/*
 * Wraps a single BaseComponent2 content child, created from the given id, and copies its width and
 * height at construction. Every setter forwards to the content and then calls refresh; most also
 * set needsRedraw. The two layer setters replace the content child and put the new one at the
 * front or the end of the children list.
 */
import java.awt.Image;

public class LayeredComponent extends StatefulGroup
{
  private BaseComponent2 content;
  
  public LayeredComponent(Component2 paramComponent2, String paramString1, String paramString2)
  {
    super(paramComponent2, paramString1);
    init(paramString2);
  }
  
  /**
   * Both constructors share this. The content is added to the children before its size is copied.
   */
  private void init(String paramString)
  {
    this.content = new BaseComponent2(this, paramString);
    this.children.add(this.content);
    setWidth(this.content.getWidth());
    setHeight(this.content.getHeight());
  }
  
  public LayeredComponent(String paramString1, String paramString2)
  {
    super(paramString1);
    init(paramString2);
  }
  
  /**
   * Neither state hook does anything here.
   */
  public void activate(String paramString) {}
  
  public void deactivate(String paramString) {}
  
  /**
   * Selection is delegated to the content's index; getValue reads that same index back.
   */
  public void setValue(int paramInt)
  {
    this.content.selectIndex(paramInt);
    refresh();
    this.needsRedraw = true;
  }
  
  /**
   * Shows the picture of the chapter, which is the content image at that index.
   */
  public void setChapter(int chapter)
  {
    setValue(chapter);
  }

  public int getValue()
  {
    return this.content.getCurrentIndex();
  }
  
  /**
   * Switches content scaling and refreshes. Unlike the other setters, it leaves needsRedraw
   * unchanged.
   */
  public void setEnabled2(boolean paramBoolean)
  {
    this.content.setScaled(paramBoolean);
    refresh();
  }
  
  /**
   * The old content is removed and the new one is inserted at child index 0 and given this group
   * as owner.
   */
  public void setBottomLayer(BaseComponent2 paramBaseComponent2)
  {
    this.children.remove(this.content);
    this.content = paramBaseComponent2;
    this.children.add(0, this.content);
    this.content.setOwner(this);
    refresh();
    this.needsRedraw = true;
  }
  
  /**
   * The same swap as setBottomLayer, except the new content is appended at the end of the
   * children.
   */
  public void setTopLayer(BaseComponent2 paramBaseComponent2)
  {
    this.children.remove(this.content);
    this.content = paramBaseComponent2;
    this.children.add(this.content);
    this.content.setOwner(this);
    refresh();
    this.needsRedraw = true;
  }
  
  public void setImage(Image paramImage)
  {
    this.content.setRawImage(paramImage);
    refresh();
    this.needsRedraw = true;
  }
  
  public void setCaption(String paramString)
  {
    this.content.setImageId(paramString);
    refresh();
    this.needsRedraw = true;
  }
  
  public BaseComponent2 getContent()
  {
    return this.content;
  }
}
