/*
 * A node in a 2D scene tree with two layout boxes: box keeps the values callers set, renderBox the
 * values derived from them and from the parent's render box (scaled position and size, combined
 * alpha, visibility and depth). The setters share one path: markDirty, then an apply step that
 * writes both boxes, then the same setter on each child with the child's stored value, so each
 * child re-derives against its parent. markDirty climbs to the nearest registered ancestor and
 * invalidates it in the RenderQueue. Painting is either direct, or in CACHED mode renders the
 * subtree into a cache image and draws that image scaled and with the node's alpha.
 */
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Component2 implements Cloneable
{
  protected Rectangle clipRect;
  /**
   * Render mode, one of RenderMode.DIRECT, CACHED or CACHED_CHILD as read by paint and paintInto;
   * setState changes it so that the children follow.
   */
  public int state;
  /**
   * Values as given by callers; x and y are offsets from the parent, not screen positions.
   */
  protected LayoutBox box;
  /**
   * Derived values: absolute position, size times the inherited X scale, alpha times the parent's
   * alpha, and visibility and depth combined with the parent's; painting and getBounds place the
   * node from this box.
   */
  protected LayoutBox renderBox;
  public Component2 parent;
  /**
   * When true, the parent's X scale is not inherited, and in the alignment branch of applyX and
   * applyY the offsets are not multiplied by the parent's scale.
   */
  protected boolean relative = false;
  /**
   * When true, position ignores the parent's render box, depth is not added to the parent's depth,
   * and getBounds skips the parent clip; scale is still inherited.
   */
  protected boolean absolute = false;
  /**
   * Only stops the parent's alpha (Y scale) from multiplying this node's alpha; inheritance of the
   * X scale is governed by relative.
   */
  private boolean ignoreParentScale = false;
  /**
   * Set when markDirty invalidates this registered node. While it is set, further markDirty calls
   * stop here without queueing again. setRegistered or setUpdatePending clears it.
   */
  protected boolean updatePending = false;
  /**
   * Forces getBounds to rebuild cachedBounds; markDirty sets it, and so does paintInto while it
   * changes the parent's render box.
   */
  public boolean boundsDirty = true;
  protected boolean selected = false;
  protected boolean registered = false;
  /**
   * Makes a CACHED node re-render its cache image on the next paint.
   */
  protected boolean needsRedraw = false;
  protected boolean cached = false;
  /**
   * Makes getWidth and getHeight resize this node to the parent's size whenever the two differ.
   */
  protected boolean matchParentSize = false;
  /**
   * When true and the node is not absolute, position is the parent's render origin plus the offset
   * times the parent's scale, and alignment is ignored; the int alignment setters turn it off.
   */
  private boolean autoPosition = true;
  protected boolean exclusive = false;
  /**
   * Extra rectangle that getBounds intersects the bounds with.
   */
  protected Boundable clipper;
  protected ArrayList subElements;
  protected Identification id;
  protected HashMap extraInfo;
  /**
   * Per-node cache controller; getCache falls back to RenderFactory's default when this is null.
   */
  private PanelController cache;
  protected boolean clipToBounds = true;
  protected boolean enabled = true;
  /**
   * Source of instanceId; init and copy each increment it.
   */
  private static int instanceCounter = 0;
  private int instanceId;
  /**
   * Parent render values that a child's paintInto saves while it neutralises this node's
   * transform, and restores afterwards.
   */
  float savedScaleX = 0.0F;
  float savedScaleY = 0.0F;
  int savedX = 0;
  int savedY = 0;
  /**
   * Result of the last getBounds; null when the node lies outside its parent.
   */
  private Rectangle cachedBounds = new Rectangle();
  protected int playState = StatusCodes2.STATE_DEFAULT;

  public Identification getIdentification() {
    return this.id;
  }

  public HashMap getExtraInfo()
  {
    return this.extraInfo;
  }

  public void setNeedsRedraw(boolean newNeedsRedraw) {
    this.needsRedraw = newNeedsRedraw;
  }

  public boolean isClipToBounds() {
    return this.clipToBounds;
  }

  public void setClipToBounds(boolean clipToBounds) {
    this.clipToBounds = clipToBounds;
  }

  public boolean isRegistered() {
    return this.registered;
  }

  public void setRegistered(boolean registered) {
    // Clearing the pending flag lets the next markDirty queue this node again.
    this.registered = registered;
    this.updatePending = false;
  }

  public Component2(Component2 parent)
  {
    // init must run first so the boxes exist before setParent derives the layout from them.
    init();
    if (parent != null) {
      setParent(parent);
      this.renderBox = new LayoutBox(parent.getRenderBox());
    }
  }

  public Component2()
  {
    init();
  }

  /**
   * Gives each node a fresh instance id, plus empty boxes, identification and extra info; state
   * starts as DIRECT.
   */
  private void init()
  {
    this.state = RenderMode.DIRECT;
    this.instanceId = (instanceCounter++);
    this.box = new LayoutBox();
    this.renderBox = new LayoutBox();
    this.id = new Identification();
    this.extraInfo = new HashMap();
  }

  public int getState()
  {
    return this.state;
  }

  private PanelController getCache()
  {
    if (this.cache == null) {
      return RenderFactory.getDefaultCache();
    }

    return this.cache;
  }

  /**
   * Switching to DIRECT returns only children in CACHED_CHILD to DIRECT, recursively. Any other
   * mode puts every child that is not CACHED into CACHED_CHILD, and that call recurses too, so the
   * whole subtree under a cached node paints into its image. A CACHED child keeps its own cache
   * and is left alone.
   */
  public void setState(int mode)
  {
    this.state = mode;
    // Set for every mode, so a node that has just become cached renders its image on the next
    // paint.
    this.needsRedraw = true;

    markDirty();
    ArrayList children = getChildren();
    if (mode == RenderMode.DIRECT) {
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        if (component.state == RenderMode.CACHED_CHILD) {
          component.setState(mode);
        }
      }
    }
    else for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        if (component.state != RenderMode.CACHED)
          component.setState(RenderMode.CACHED_CHILD);
      }
  }

  public LayoutBox getRenderBox()
  {
    return this.renderBox;
  }

  public LayoutBox getSelector()
  {
    return getRenderBox();
  }

  /**
   * Returns false only for CACHED_CHILD or an unknown state, as such nodes are drawn through their
   * cached ancestor's paintInto.
   */
  public boolean paint(Graphics2D g)
  {
    if (this.state == RenderMode.DIRECT) {
      RenderContext rc = new RenderContext();
      rc.setGraphics(g);
      paintSelf(rc);

      ArrayList children = getChildren();
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        // Registered children are skipped because they are drawn on their own. Children whose
        // getBounds is null are also skipped, since they lie outside this node's bounds.
        if ((!component.isRegistered()) && (component.getBounds() != null)) {
          component.paint(g);
        }
      }
      return true;
    }

    if (this.state == RenderMode.CACHED)
    {
      // The cache image is rebuilt when a change asked for it, or when the cache controller does
      // not accept this node.
      if ((this.needsRedraw) || (!getCache().accepts(this)))
      {
        // Re-deriving the layout first makes the render box match the stored values before the
        // image is built.
        applyLayout(getX(), getY(), getWidth(), getHeight(), getScaleY(), getScaleX(), getAlignment(), isVisible(), getDepth());
        this.needsRedraw = false;
        boolean visible = isVisible();
        // The node is made visible only for rendering, so the cached image holds its content
        // whatever its visibility; the old visibility is restored right after.
        setVisible(true);
        boolean success = paintInto(null);
        setVisible(visible);
        // If the cache could not provide a context, the node switches to DIRECT for good and
        // paints directly this frame.
        if (!success)
        {
          setState(RenderMode.DIRECT);
          paint(g);
          return true;
        }

      }

      RenderContext rc = getCache().resolve(this);

      Composite originalComposite = g.getComposite();
      // Alpha is the render Y scale, so a cached node draws with its own alpha times its parent's.
      g.setComposite(CompositeFactory.create(this.renderBox.getScaleY()));
      // The source is the unscaled size at the cache offset and the destination is the render box,
      // so the image is stretched by the render scale: a box of 100x50 with render scale 2 at
      // render (30,40) copies offset to offset+(100,50) onto (30,40)-(230,140).
      g.drawImage(rc.getImage(), getRenderBox().getX(), getRenderBox().getY(), getRenderBox().getX() + getRenderBox().getWidth(), getRenderBox().getY() + getRenderBox().getHeight(), rc.getOffsetX(), rc.getOffsetY(), rc.getOffsetX() + getWidth(), rc.getOffsetY() + getHeight(), null);
      g.setComposite(originalComposite);
      return true;
    }
    return false;
  }

  /**
   * A CACHED node creates and fills its own cache image and ignores context. A CACHED_CHILD node
   * paints itself and its children into the ancestor's context. A DIRECT node paints nothing
   * itself but passes context on to its children, so context must be non-null in the last two
   * modes.
   */
  public boolean paintInto(RenderContext context)
  {
    if (this.state == RenderMode.CACHED) {
      RenderContext rc = getCache().create(this);

      if (rc == null) {
        return false;
      }

      float originalScaleX = getScaleX();
      float originalScaleY = getScaleY();
      int originalX = getX();
      int originalY = getY();

      // If the parent was scaled, this node's render scale included that factor, so setScaleX has
      // to run even when the node's own scale is 1, to drop that factor.
      boolean forceScale = false;

      // Temporarily neutralise the parent's transform while rendering into the cache
      for (Component2 parent = getParent(); parent != null; parent = null) {
        // The loop body runs once, for the direct parent only; ancestors further up keep their
        // transforms.
        parent.savedScaleX = parent.renderBox.getScaleX();
        parent.savedScaleY = parent.renderBox.getScaleY();
        parent.savedX = parent.renderBox.getX();
        parent.savedY = parent.renderBox.getY();
        parent.renderBox.setScaleX(1.0F);
        parent.renderBox.setScaleY(1.0F);
        parent.renderBox.setX(0);
        parent.renderBox.setY(0);
        // Makes the parent's getBounds rebuild itself from the changed render box.
        parent.boundsDirty = true;

        if (parent.savedScaleX != 1.0F) {
          forceScale = true;
        }
      }

      if ((forceScale) || (originalScaleX != 1.0F)) {
        setScaleX(1.0F);
      }
      // The Y scale is alpha; forcing it to 1 keeps alpha out of the cached pixels, because paint
      // applies it when it draws the image.
      setScaleY(1.0F);
      // With the parent at origin and scale 1, setting x and y to the cache offset places the
      // render box exactly at that offset in the cache image, and the setters move the children
      // along with it.
      setX(rc.getOffsetX());
      setY(rc.getOffsetY());

      Rectangle savedClip = rc.getGraphics().getClipBounds();
      if (!this.clipToBounds) {
        rc.getGraphics().setClip(null);
      }
      Rectangle clipBounds = new Rectangle(rc.getOffsetX(), rc.getOffsetY(), this.renderBox.getWidth(), this.renderBox.getHeight());
      rc.getGraphics().setClip(clipBounds);

      // Clears the region so the previous image does not show through the repaint.
      rc.getGraphics().clearRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

      paintSelf(rc);
      ArrayList children = getChildren();
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        component.paintInto(rc);
      }
      rc.getGraphics().setClip(savedClip);

      for (Component2 parent = getParent(); parent != null; parent = null) {
        // The parent is restored before this node, so that setX and setY below re-derive against
        // its real render box.
        if (parent.savedScaleX != 1.0F) {
          parent.renderBox.setScaleX(parent.savedScaleX);
        }
        parent.renderBox.setScaleY(parent.savedScaleY);
        parent.renderBox.setX(parent.savedX);
        parent.renderBox.setY(parent.savedY);
        parent.boundsDirty = true;
      }

      if ((forceScale) || (originalScaleX != 1.0F)) {
        setScaleX(originalScaleX);
      }

      setScaleY(originalScaleY);
      // Restoring x and y re-derives the render position of this node, and through the setters its
      // children's, against the restored parent.
      setX(originalX);
      setY(originalY);

      return true;
    }
    if (this.state == RenderMode.CACHED_CHILD) {
      // The caller's clip is saved here and put back after this subtree has painted.
      Rectangle clipBounds = context.getGraphics().getClipBounds();
      if (!this.clipToBounds) {
        context.getGraphics().setClip(null);
      }
      paintSelf(context);

      Rectangle bounds = getBounds();
      if ((bounds != null) && (clipBounds != null))
        bounds.intersection(clipBounds);
      ArrayList children = getChildren();
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        component.paintInto(context);
      }

      context.getGraphics().setClip(clipBounds);
      return true;
    }
    if (this.state == RenderMode.DIRECT) {
      ArrayList children = getChildren();
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        component.paintInto(context);
      }
      return true;
    }

    return false;
  }

  /**
   * Empty here; subclasses override it to draw the node's own content, while paint and paintInto
   * handle the children.
   */
  public void paintSelf(RenderContext context)
  {
  }

  /**
   * Adds this node to the RenderQueue and recurses only into children that do not clip to bounds.
   * Clipping children stay unqueued and are drawn through this node's paint. A null child list
   * ends the walk.
   */
  public void registerTree()
  {
    RenderQueue.getInstance().add(this);
    List children = getChildren();
    if (children == null) {
      return;
    }
    for (int i = 0; i < children.size(); i++) {
      Component2 child = (Component2)children.get(i);
      // child != this guards against a node that lists itself as its own child.
      if ((child != this) && (!child.isClipToBounds()))
        child.registerTree();
    }
  }

  /**
   * Mirrors registerTree, removing the same set of nodes from the queue.
   */
  public void unregisterTree() {
    RenderQueue.getInstance().remove(this);
    List children = getChildren();
    if (children == null) {
      return;
    }
    for (int i = 0; i < children.size(); i++) {
      Component2 child = (Component2)children.get(i);
      if ((child != this) && (!child.isClipToBounds()))
        child.unregisterTree();
    }
  }

  public Alignment getAlignment()
  {
    return this.box.getAlignment();
  }

  /**
   * Copies the two alignment components instead of keeping the object, so later changes to the
   * argument have no effect. Unlike the int setters, this leaves autoPosition as it is, so the
   * alignment only moves the node once auto positioning is off.
   */
  public void setAlignment(Alignment alignment) {
    markDirty();
    this.box.getAlignment().setHorizontal(alignment.getHorizontal());
    this.box.getAlignment().setVertical(alignment.getVertical());
    // Re-applying the stored offsets recomputes the render positions under the new alignment.
    setX(getX());
    setY(getY());
  }

  /**
   * The int setters turn autoPosition off, because applyX and applyY ignore alignment while it is
   * on.
   */
  public void setAlignment(int align) {
    markDirty();
    setAutoPosition(false);
    this.box.getAlignment().setAlignment(align);
    setX(getX());
    setY(getY());
  }

  public void setHorizontalAlignment(int align) {
    markDirty();
    setAutoPosition(false);
    this.box.getAlignment().setHorizontal(align);
    setX(getX());
    setY(getY());
  }

  public void setHorizontalAlignment(String align) {
    // Matching ignores case; an unknown word changes nothing, and a null argument throws.
    if (align.toLowerCase().equals("left"))
      setHorizontalAlignment(Alignment.LEFT);
    else if (align.toLowerCase().equals("right"))
      setHorizontalAlignment(Alignment.RIGHT);
    else if (align.toLowerCase().equals("center"))
      setHorizontalAlignment(Alignment.CENTER);
  }

  public void setVerticalAlignment(int align) {
    markDirty();
    setAutoPosition(false);
    this.box.getAlignment().setVertical(align);
    setX(getX());
    setY(getY());
  }

  public void setVerticalAlignment(String align) {
    // Works like the horizontal form, with the words top, bottom and center.
    if (align.toLowerCase().equals("top"))
      setVerticalAlignment(Alignment.ALIGN_TOP);
    else if (align.toLowerCase().equals("bottom"))
      setVerticalAlignment(Alignment.ALIGN_BOTTOM);
    else if (align.toLowerCase().equals("center"))
      setVerticalAlignment(Alignment.CENTER);
  }

  public float getScaleX()
  {
    return this.box.getScaleX();
  }

  /**
   * Cascades only when this node's stored or render scale actually changed. Each child re-runs
   * setScaleX with its own scale, to multiply in the new parent factor. Width and height are then
   * set again, because render size is size times the render X scale.
   */
  public void setScaleX(float newScaleX) {
    float originalScaleX = getScaleX();
    float originalRenderScaleX = this.renderBox.getScaleX();
    applyScaleX(newScaleX);
    if ((originalScaleX != getScaleX()) || (originalRenderScaleX != this.renderBox.getScaleX()))
    {
      markDirty();
      ArrayList children = getChildren();
      for (int i = 0; i < children.size(); i++) {
        Component2 component = (Component2)children.get(i);
        component.setScaleX(component.getScaleX());
      }
      setWidth(getWidth());
      setHeight(getHeight());
    }
  }

  /**
   * Relative nodes keep their own scale; other nodes multiply it by the parent's render scale, so
   * 1.5 under a parent at 2 gives 3.
   */
  protected void applyScaleX(float scale) {
    float renderScale = scale;
    if ((getParent() != null) && (!isRelative())) {
      renderScale = scale * getParent().getRenderBox().getScaleX();
    }
    this.box.setScaleX(scale);
    this.renderBox.setScaleX(renderScale);
  }

  public boolean isVisible() {
    return this.box.isVisible();
  }

  /**
   * Children re-apply their own visibility, so a hidden parent hides the subtree in renderBox
   * while each child's stored flag stays as it was.
   */
  public void setVisible(boolean visible) {
    markDirty();
    applyVisible(visible);
    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setVisible(component.isVisible());
    }
  }

  /**
   * Render visibility is the node's own flag AND the parent's render visibility.
   */
  private void applyVisible(boolean visible) {
    boolean realVisible = visible;
    if (getParent() != null) {
      realVisible = (visible) && (getParent().getRenderBox().isVisible());
    }
    this.box.setVisible(visible);
    this.renderBox.setVisible(realVisible);
  }

  public void setSize(Dimension size)
  {
    setWidth(size.width);
    setHeight(size.height);
  }

  /**
   * Calling each child's getWidth here also resizes the children that match their parent's size.
   */
  public void setWidth(int w) {
    markDirty();
    applyWidth(w);
    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setWidth(component.getWidth());
    }
  }

  /**
   * Render width is truncated, so 101 under render scale 0.5 gives 50. Without auto positioning,
   * right and center alignment depend on render width, so the x position is recomputed.
   */
  protected void applyWidth(int w) {
    int renderWidth = (int)(w * getRenderBox().getScaleX());
    this.box.setWidth(w);
    this.renderBox.setWidth(renderWidth);
    if (!this.autoPosition)
      setX(getX());
  }

  /**
   * This getter can change state: with matchParentSize it calls setWidth, which marks the node
   * dirty and cascades to the children.
   */
  public int getWidth()
  {
    if ((this.parent != null) && (this.matchParentSize) && (this.box.getWidth() != this.parent.getWidth())) {
      setWidth(this.parent.getWidth());
    }

    return this.box.getWidth();
  }

  public void setHeight(int h)
  {
    markDirty();
    applyHeight(h);
    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setHeight(component.getHeight());
    }
  }

  /**
   * Height is also scaled by the render X scale, because the Y scale is alpha; the same truncation
   * and re-positioning apply.
   */
  protected void applyHeight(int h) {
    int renderHeight = (int)(h * getRenderBox().getScaleX());
    this.box.setHeight(h);
    this.renderBox.setHeight(renderHeight);
    if (!this.autoPosition)
      setY(getY());
  }

  public int getHeight()
  {
    if ((this.parent != null) && (this.matchParentSize) && (this.box.getHeight() != this.parent.getHeight())) {
      setHeight(this.parent.getHeight());
    }

    return this.box.getHeight();
  }

  public void setX(int x)
  {
    markDirty();
    applyX(x);

    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setX(component.getX());
    }
  }

  /**
   * Applies both axes before touching the children, so each child runs setX and setY once, against
   * the final parent position.
   */
  public void setLocation(Point location) {
    markDirty();
    applyX(location.x);
    applyY(location.y);

    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setX(component.getX());
      component.setY(component.getY());
    }
  }

  /**
   * With auto positioning and no absolute flag, render x is the parent's render x plus x times the
   * parent's render scale: a parent at 100 with scale 2 and x = 10 gives 120. Otherwise the
   * horizontal alignment picks the anchor. Absolute nodes and nodes without a parent use 0, 1920
   * and 1 as the parent's origin, width and scale. Any alignment other than LEFT, RIGHT or CENTER
   * leaves render x equal to x.
   */
  protected void applyX(int x) {
    this.box.setX(x);
    int parentX = 0;
    int parentWidth = 1920;
    float parentScaleX = 1.0F;
    int newX = x;
    if ((this.autoPosition) && (!this.absolute)) {
      if (getParent() != null) {
        newX = getParent().getRenderBox().getX() + (getParent().getRenderBox().getScaleX() == 1.0F ? x : (int)(x * getParent().getRenderBox().getScaleX()));
      }

    }
    else
    {
      if ((!this.absolute) && (getParent() != null)) {
        parentX = getParent().getRenderBox().getX();
        parentWidth = getParent().getRenderBox().getWidth();
        parentScaleX = getParent().getRenderBox().getScaleX();
      }

      if (getAlignment().getHorizontal() == Alignment.LEFT)
      {
        if (isRelative()) {
          newX = parentX + x;
        }
        else newX = parentX + (parentScaleX == 1.0F ? x : (int)(x * parentScaleX));
      }
      else if (getAlignment().getHorizontal() == Alignment.RIGHT)
      {
        // The offset runs from the parent's right edge to this node's right edge: a parent at 100
        // with width 400 and scale 1, x = 10 and render width 50 give 440.
        int rightEdge = parentX + parentWidth;
        if (isRelative()) {
          newX = rightEdge - x - getRenderBox().getWidth();
        }
        else newX = rightEdge - (parentScaleX == 1.0F ? x : (int)(x * parentScaleX)) - getRenderBox().getWidth();
      }
      else if (getAlignment().getHorizontal() == Alignment.CENTER)
      {
        // Non-relative centring puts the node's middle x past the parent's middle; with the
        // numbers above that is 100 + 10 + 200 - 25 = 285. The relative form subtracts x instead:
        // 500 - 10 - 25 - 200 = 265.
        int rightEdge = parentX + parentWidth;
        if (isRelative()) {
          newX = rightEdge - x - getRenderBox().getWidth() / 2 - parentWidth / 2;
        }
        else newX = parentX + (parentScaleX == 1.0F ? x : (int)(x * parentScaleX)) + parentWidth / 2 - getRenderBox().getWidth() / 2;
      }
    }

    this.renderBox.setX(newX);
  }

  public void setY(int y)
  {
    // Always propagates to the children; only setYPropagating can stop at a cached node.
    setYPropagating(y, false);
  }

  /**
   * With stop set, a CACHED node updates itself but leaves its children's render positions as they
   * were.
   */
  public void setYPropagating(int y, boolean stop)
  {
    markDirty();
    applyY(y);
    if ((this.state == RenderMode.CACHED) && (stop)) return;

    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setY(component.getY());
    }
  }

  /**
   * Mirrors applyX on the vertical axis, with 0 and 1080 as the default parent origin and height.
   * Offsets are scaled by the parent's render X scale, the same factor used for size, because the
   * Y scale is alpha.
   */
  public void applyY(int y) {
    this.box.y = y;
    int parentY = 0;
    int parentHeight = 1080;
    float parentScaleY = 1.0F;
    int newY = y;
    if ((this.autoPosition) && (!this.absolute)) {
      if (this.parent != null) {
        newY = this.parent.renderBox.y + (this.parent.renderBox.scaleX == 1.0F ? y : (int)(y * this.parent.renderBox.scaleX));
      }

    }
    else
    {
      if ((!this.absolute) && (getParent() != null)) {
        parentY = getParent().getRenderBox().getY();
        parentHeight = getParent().getRenderBox().getHeight();
        parentScaleY = getParent().getRenderBox().getScaleX();
      }

      if (getAlignment().getVertical() == Alignment.ALIGN_TOP)
      {
        if (isRelative()) {
          newY = parentY + y;
        }
        else newY = parentY + (parentScaleY == 1.0F ? y : (int)(y * parentScaleY));
      }
      else if (getAlignment().getVertical() == Alignment.ALIGN_BOTTOM)
      {
        int bottomEdge = parentY + parentHeight;
        if (isRelative()) {
          newY = bottomEdge - y - getRenderBox().getHeight();
        }
        else newY = bottomEdge - (parentScaleY == 1.0F ? y : (int)(y * parentScaleY)) - getRenderBox().getHeight();
      }
      else if (getAlignment().getVertical() == Alignment.CENTER)
      {
        int bottomEdge = parentY + parentHeight;
        if (isRelative()) {
          newY = bottomEdge - y - getRenderBox().getHeight() / 2 - parentHeight / 2;
        }
        else newY = parentY + (parentScaleY == 1.0F ? y : (int)(y * parentScaleY)) + parentHeight / 2 - getRenderBox().getHeight() / 2;
      }
    }
    this.renderBox.y = newY;
  }

  public int getX() {
    return this.box.getX();
  }

  public int getY() {
    return this.box.getY();
  }

  public float getScaleY() {
    return this.box.getScaleY();
  }

  /**
   * Unlike setScaleX, this always marks the node dirty and cascades, even when the value has not
   * changed.
   */
  public void setScaleY(float newScaleY)
  {
    markDirty();
    applyScaleY(newScaleY);
    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setScaleY(component.getScaleY());
    }
  }

  /**
   * Alpha multiplies down the tree unless ignoreParentScale is set: 0.5 under a parent at 0.5
   * gives 0.25.
   */
  private void applyScaleY(float scale) {
    float renderScale = scale;
    if ((this.parent != null) && (!this.ignoreParentScale)) {
      renderScale = scale * this.parent.getRenderBox().getScaleY();
    }
    this.box.setScaleY(scale);
    this.renderBox.setScaleY(renderScale);
  }

  /**
   * Most callers loop over the result without checking for null, so implementations should return
   * an empty list rather than null.
   */
  public abstract ArrayList getChildren();

  /**
   * Only stores the link and does not add this node to the parent's children; the render values of
   * the whole subtree are then re-derived against the new parent.
   */
  public void setParent(Component2 parent)
  {
    this.parent = parent;

    applyLayout(getX(), getY(), getWidth(), getHeight(), getScaleY(), getScaleX(), getAlignment(), isVisible(), getDepth());
  }

  /**
   * The order matters. X scale comes before width and height, because render size uses it. Size
   * and alignment come before x and y, because right and center alignment use render width.
   * Children re-run applyLayout with their stored values, so the whole subtree is rebuilt from
   * box.
   */
  private void applyLayout(int x, int y, int width, int height, float scaleY, float scaleX, Alignment alignment, boolean visible, int depth)
  {
    markDirty();
    applyScaleX(scaleX);
    applyWidth(width);
    applyHeight(height);
    applyScaleY(scaleY);
    this.box.getAlignment().setHorizontal(alignment.getHorizontal());
    this.box.getAlignment().setVertical(alignment.getVertical());
    applyX(x);
    applyY(y);
    applyVisible(visible);
    applyDepth(depth);
    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.applyLayout(component.getX(), component.getY(), component.getWidth(), component.getHeight(), component.getScaleY(), component.getScaleX(), component.getAlignment(), component.isVisible(), component.getDepth());
    }
  }

  public Component2 getParent()
  {
    return this.parent;
  }

  public boolean isRelative() {
    return this.relative;
  }

  /**
   * Only the flag changes; the render values follow on the next setter call or layout pass.
   */
  public void setRelative(boolean relative) {
    markDirty();
    this.relative = relative;
  }

  /**
   * Does not mark the node dirty; a registered node is instead re-added to the queue by
   * applyDepth.
   */
  public void setDepth(int depth) {
    applyDepth(depth);

    ArrayList children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 component = (Component2)children.get(i);
      component.setDepth(component.getDepth());
    }
  }

  /**
   * Render depth adds the parent's render depth unless the node is absolute: 2 under a parent at 5
   * gives 7.
   */
  private void applyDepth(int depth) {
    int renderDepth = depth;
    if ((!this.absolute) && (this.parent != null)) {
      renderDepth = depth + getParent().getRenderBox().getDepth();
    }
    this.box.setDepth(depth);
    boolean touch = false;
    // A registered component is re-added so the queue picks up its new depth
    if ((this.registered) && (this.renderBox.getDepth() != renderDepth))
    {
      touch = true;
      RenderQueue.getInstance().remove(this);
    }
    this.renderBox.setDepth(renderDepth);
    if (touch)
      RenderQueue.getInstance().add(this);
  }

  public int getDepth()
  {
    return this.box.getDepth();
  }

  public boolean isUpdatePending() {
    return this.updatePending;
  }

  public void setUpdatePending(boolean updatePending) {
    this.updatePending = updatePending;
  }

  /**
   * Climbs from this node to the first registered ancestor, setting boundsDirty on each node it
   * passes. That ancestor is invalidated in the RenderQueue once, and later calls stop at it while
   * updatePending stays set. A node with no registered ancestor only gets its flags set.
   */
  public void markDirty()
  {
    this.boundsDirty = true;
    if (this.updatePending) return;
    if (this.registered) {
      this.updatePending = true;
      RenderQueue.getInstance().invalidate(this);
    } else if (this.parent != null) {
      this.parent.markDirty();
    }
  }

  /**
   * Returns a new Rectangle, so callers can change it without altering the cached bounds.
   */
  public Rectangle getBoundsCopy() {
    Rectangle bounds = getBounds();
    return (bounds == null) ? null : new Rectangle(bounds);
  }

  /**
   * Rebuilt only when boundsDirty is set: the render box, intersected with the parent's bounds
   * unless the node is absolute or does not clip, then with the clipper's bounds. For example,
   * render (90,0,20,10) inside parent bounds (0,0,100,100) gives (90,0,10,10). A node outside its
   * parent, or under a parent with null bounds, gets null, and that null is kept until the next
   * markDirty.
   */
  public Rectangle getBounds()
  {
    if (this.boundsDirty) {
      this.boundsDirty = false;
      this.cachedBounds = new Rectangle();
      this.cachedBounds.x = this.renderBox.getX();
      this.cachedBounds.y = this.renderBox.getY();
      this.cachedBounds.width = this.renderBox.getWidth();
      this.cachedBounds.height = this.renderBox.getHeight();
      if ((!this.absolute) && (this.parent != null) && (this.clipToBounds)) {
        Rectangle parentRect = this.parent.getBounds();
        if ((parentRect == null) || (!this.cachedBounds.intersects(parentRect)))
        {
          this.cachedBounds = null;
          return this.cachedBounds;
        }
        this.cachedBounds = this.cachedBounds.intersection(parentRect);
      }
      if (this.clipper != null) {
        this.cachedBounds = this.cachedBounds.intersection(this.clipper.getBounds());
      }
    }

    return this.cachedBounds;
  }

  public Rectangle getClipRect() {
    return this.clipRect;
  }

  public void setClipRect(Rectangle clipRect) {
    this.clipRect = clipRect;
  }

  public int getInstanceId() {
    return this.instanceId;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Uses the unclipped render rectangle; a parent is required, since this.parent is used without a
   * null check.
   */
  public boolean overlapsParent() {
    Rectangle rect = new Rectangle(this.renderBox.getX(), this.renderBox.getY(), this.renderBox.getWidth(), this.renderBox.getHeight());
    Rectangle parentBounds = this.parent.getBounds();
    if ((parentBounds != null) && (rect.intersects(parentBounds))) {
      return true;
    }
    return false;
  }

  public void setClipper(Boundable clipper) {
    markDirty();
    this.clipper = clipper;
  }

  public Boundable getClipper() {
    return this.clipper;
  }

  public void setSubElements(ArrayList subElements) {
    this.subElements = subElements;
  }

  public ArrayList getSubElements() {
    return this.subElements;
  }

  public boolean isExclusive() {
    return this.exclusive;
  }

  public void setExclusive(boolean exclusive) {
    this.exclusive = exclusive;
  }

  public boolean isAbsolute() {
    return this.absolute;
  }

  public void setAbsolute(boolean absolute) {
    this.absolute = absolute;
  }

  public void setIgnoreParentScale(boolean ignore) {
    this.ignoreParentScale = ignore;
  }

  public boolean isAutoPosition() {
    return this.autoPosition;
  }

  public void setAutoPosition(boolean autoPosition) {
    this.autoPosition = autoPosition;
  }

  public List findAll(String group) {
    return findMatching(group, true);
  }

  /**
   * This node matches when its identification equals one that holds just the group. With isExact,
   * every child subtree is searched the same way. Otherwise only StatefulGroup children are
   * searched in depth, and other children are added when they carry the group, without looking
   * below them.
   */
  public List findMatching(String group, boolean isExact) {
    List ret = new ArrayList();
    Identification newid = new Identification();
    newid.addGroup(group);
    if (getIdentification().equals(newid))
      ret.add(this);
    List kids = getChildren();
    for (int i = 0; i < kids.size(); i++) {
      Component2 child = (Component2)kids.get(i);
      if ((isExact) || ((child instanceof StatefulGroup))) {
        ret.addAll(child.findMatching(group, isExact));
      } else if (child.getIdentification().hasGroup(group)) {
        ret.add(child);
      }
    }
    return ret;
  }

  /**
   * Builds the full list through findAll, so the whole tree is walked; the result may be this node
   * itself.
   */
  public Component2 findFirst(String group) {
    List list = findAll(group);
    if (list.size() > 0)
    {
      return (Component2)list.get(0);
    }
    return null;
  }

  public void setMatchParentSize(boolean matchParentSize) {
    this.matchParentSize = matchParentSize;
  }

  public boolean isCached() {
    return this.cached;
  }

  public void setCache(PanelController cache) {
    this.cache = cache;
  }

  public int getPlayState() {
    return this.playState;
  }

  public void setPlayState(int playState) {
    this.playState = playState;
  }

  /**
   * A node that is not registered is drawn by its parent; a registered one is drawn when it has
   * changed since the last frame.
   */
  public boolean isReady() {
    // True from the moment markDirty queues this node until setRegistered or
    // setUpdatePending(false) clears the flag.
    return this.updatePending;
  }

  /**
   * The first descendant, at any depth, whose identification has the given ID; null if none.
   */
  public Component2 findElement(String name) {
    // Depth-first in child order, checking each child before its subtree; this node itself is
    // never compared.
    List children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 child = (Component2)children.get(i);
      if (name.equals(child.getIdentification().getID()))
        return child;
      Component2 found = child.findElement(name);
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Every descendant, at any depth, whose identification has the given ID or belongs to the
   * group of that name.
   */
  public List findElements(String name) {
    // Each match is followed by its own matches, so the results come in depth-first order.
    List ret = new ArrayList();
    List children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      Component2 child = (Component2)children.get(i);
      if (name.equals(child.getIdentification().getID()) || child.getIdentification().hasGroup(name))
        ret.add(child);
      ret.addAll(child.findElements(name));
    }
    return ret;
  }

  /**
   * A copy with its own geometry and extra info, not registered and not cached. The children list
   * and identification are shared; subclasses with their own lists copy them.
   */
  public Component2 copy() {
    Component2 c;
    try {
      c = (Component2)super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.getMessage());
    }
    // Fresh boxes keep changes to the copy's geometry from reaching the original.
    c.box = new LayoutBox(this.box);
    c.renderBox = new LayoutBox(this.renderBox);
    c.extraInfo = new HashMap(this.extraInfo);
    c.cachedBounds = (this.cachedBounds == null) ? null : new Rectangle(this.cachedBounds);
    // The copied rectangle is replaced on the copy's first getBounds, as the bounds are marked
    // dirty.
    c.boundsDirty = true;
    // The copy starts outside the queue, so markDirty on it climbs to the shared parent instead of
    // queueing the copy.
    c.registered = false;
    c.updatePending = false;
    c.cache = null;
    c.instanceId = (instanceCounter++);
    return c;
  }

  /**
   * Recomputes the render values of this node and its subtree from the values it was given.
   */
  public void updateLayout() {
    applyLayout(getX(), getY(), getWidth(), getHeight(), getScaleY(), getScaleX(), getAlignment(), isVisible(), getDepth());
  }

  /* Other names callers use for the members above */

  public Component2 getParentElement() {
    return getParent();
  }

  public void setParentElement(Component2 parent) {
    setParent(parent);
  }

  public void attachTo(Component2 parent) {
    setParent(parent);
  }

  public void setOwner(Component2 parent) {
    setParent(parent);
  }

  public boolean isAttached() {
    return isRegistered();
  }

  public boolean isAdded() {
    return isRegistered();
  }

  /**
   * Adds this node to the scene.
   */
  public void attach() {
    SceneManager.getInstance().add(this);
  }

  public void invalidate() {
    markDirty();
  }

  /**
   * A changed node is drawn again in full, its cached image included.
   */
  public void setChanged(boolean changed) {
    this.needsRedraw = changed;
    markDirty();
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setZOrder(int depth) {
    setDepth(depth);
  }

  /**
   * The node's switches as bits, for animation snapshots: bit 0 is the visibility it was given.
   */
  public int getFlags() {
    return isVisible() ? 1 : 0;
  }

  public void setFlags(int flags) {
    // Only bit 0 is read: flags 3 or 1 make the node visible, and flags 2 or 0 hide it.
    setVisible((flags & 1) != 0);
  }

  public List getComponentsInGroup(String group) {
    return findAll(group);
  }

  public void refresh() {
    markDirty();
  }

  public void markDirty(boolean dirty) {
    markDirty();
  }

  public boolean draw(Graphics2D g) {
    return paint(g);
  }

  public void setLayer(int depth) {
    setDepth(depth);
  }

  public void setPosX(int x) {
    setX(x);
  }

  public void setPosY(int y) {
    setY(y);
  }

  public void setLeft(int x) {
    setX(x);
  }

  public void setTop(int y) {
    setY(y);
  }

  public void setScale(float scale) {
    // Sets the X scale only, which scales width, height and the offsets on both axes; the Y scale
    // remains alpha.
    setScaleX(scale);
  }

  /**
   * The Y scale is the alpha the node is drawn with.
   */
  public void setAlpha(float alpha) {
    setScaleY(alpha);
  }

  public void setOpacity(float alpha) {
    setScaleY(alpha);
  }

  public void setTransparency(float alpha) {
    setAlpha(alpha);
  }

  /**
   * A fixed node keeps its own position instead of following its parent.
   */
  public void setFixed(boolean fixed) {
    setAbsolute(fixed);
  }

  public void setClip(Boundable clipper) {
    setClipper(clipper);
  }
}
