/**
 * Geometry of a component: position, size, scale, visibility, depth and alignment. Component2 keeps
 * two of them: box holds the values the caller set, renderBox the values after the parent's are
 * combined in. The Y scale doubles as the alpha value used when the component is drawn.
 */
public class LayoutBox
{
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;
  public float scaleX = 1.0F;
  /**
   * Also serves as the alpha, so setting it changes both the Y scale and the opacity.
   */
  public float scaleY = 1.0F;
  public boolean visible = true;
  public int depth = 0;
  /**
   * Never null, because both constructors create one.
   */
  private Alignment alignment;

  public LayoutBox()
  {
    this.alignment = new Alignment();
  }

  /**
   * Copies every value of other; the alignment is copied, not shared.
   */
  public LayoutBox(LayoutBox other)
  {
    // other must not be null.
    this.x = other.x;
    this.y = other.y;
    this.width = other.width;
    this.height = other.height;
    this.scaleX = other.scaleX;
    this.scaleY = other.scaleY;
    this.visible = other.visible;
    this.depth = other.depth;
    this.alignment = new Alignment(other.alignment);
  }

  public int getX() {
    return this.x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return this.y;
  }

  public void setY(int y) {
    this.y = y;
  }

  public int getWidth() {
    return this.width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return this.height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public float getScaleX() {
    return this.scaleX;
  }

  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  public float getScaleY() {
    return this.scaleY;
  }

  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  /**
   * The text and image scale, which is the X scale.
   */
  public float getScale() {
    return this.scaleX;
  }

  /**
   * The alpha the component is drawn with, which is the Y scale.
   */
  public float getAlpha() {
    return this.scaleY;
  }

  /**
   * Same value as getAlpha: the Y scale.
   */
  public float getOpacity() {
    return this.scaleY;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public int getDepth() {
    return this.depth;
  }

  /**
   * Same as getDepth.
   */
  public int getOrder() {
    return getDepth();
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public Alignment getAlignment() {
    // Returns the box's own object, so changes made through it affect this box.
    return this.alignment;
  }
}
