import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Component that shows one state element at a time from the active group, keyed by stateName, and
 * registers itself in ObjectRegistry under its identification on construction.
 */
public class StatefulGroup
    extends Component2
    implements HandleHolder,
    Identifiable,
    PlaybackControl2 {
  protected int priority;

  protected ArrayList children;
  protected Colors activeGroup;
  protected String stateName;

  protected String textValue = null;
  protected String altText = null;

  protected ArrayList textEntries;

  protected boolean active = false;
  protected boolean consumed = true;
  protected boolean enabled = true;
  protected boolean appendChildren = true;

  protected boolean autoPlay = false;
  protected HashMap priorities;
  protected ArrayList filters;
  protected String groupName;
  protected boolean deferred = false;
  protected boolean wrapped = false;

  private ArrayList sourceGroups;

  private boolean savedVisibility = false;
  private Bounds savedBounds = null;
  protected Bounds baseBounds = null;

  public StatefulGroup(Component2 p, String n) {
    super(p);
    init(n);
  }

  /**
   * Returns true if this component is now active.
   * @return true if this component is now active
   */
  public boolean isActive() {
    return active;
  }

  public String getStateName() {
    return stateName;
  }

  public int getPriorityFor(Event e) {
    // Keys are matched with equals by a linear scan, so an Event key that is equal but not the
    // same object still finds its override; with no match the shared priority is returned.
    for (Iterator it = priorities.keySet().iterator(); it.hasNext(); ) {
      Event ce = (Event) it.next();
      if (ce.equals(e)) {
        return ( (Integer) priorities.get(ce)).intValue();
      }
    }
    return priority;
  }

  public void setPriority(int p) {
    priority = p;
  }

  public void setPriorityFor(Event e, int p) {
    priorities.put(e, new Integer(p));
  }

  public boolean passesFilters(Object target) {
    // Every filter is evaluated, even after one rejects; an empty filter list passes everything.
    boolean pass = true;
    for (Iterator i = filters.iterator(); i.hasNext(); ) {
      Condition c = (Condition) i.next();
      pass &= c.accepts(target);
    }
    return pass;
  }

  public void addFilter(Condition c) {
    filters.add(c);
  }

  /* The names Identifiable gives the members above */

  public boolean execute(Event e) {
    return dispatchEvent(e);
  }

  public boolean checkConditions(Object target) {
    return passesFilters(target);
  }

  public void addCondition(Condition c) {
    addFilter(c);
  }

  public StatefulGroup(String n) {
    init(n);
  }

  private void init(String n) {
    children = new ArrayList();
    // The identification must be set before registering, since the registry stores the component
    // under id.
    id.setID(n);
    priority = 0;
    filters = new ArrayList();
    priorities = new HashMap();
    stateName = "NORMAL_STATE";
    ObjectRegistry.getInstance().register(this, id);
    textEntries = new ArrayList();
  }

  /**
   * Gets a new item property holder that can be used to access this components properties.
   *
   * @return ItemProperties
   */
  public Handle getHandle() {
    ItemProperties ret = new ItemProperties();
    // Bounds are copied so later changes to this component do not alter the handle.
    ret.setFirstBounds(new Bounds(this));

    if (this.savedBounds != null) {
      ret.setSecondBounds(new Bounds(savedBounds));
    }

    if (parent != null) {
      ret.setFirstTarget( ( (StatefulGroup) parent).getIdentification());
    }
    ret.setFlag(active);
    ret.setStringTwo(groupName);
    ret.setStringOne(stateName);
    ret.setEnabled(enabled);
    ret.setHandler(getHandler());
    ret.setSelected(isSelected());
    // The handle carries savedVisibility, not the current selection, matching what setHandle
    // restores into savedVisibility.
    ret.setVisible(savedVisibility);
    return ret;
  }

  /**
   * Sets all of the properties for the component from another handle.
   *
   * @param handle Handle
   */
  public void setHandle(Handle handle) {
    ItemProperties ip = (ItemProperties) handle;
    applyBounds(ip.getFirstBounds());
    // custom selection property
    setSelected(ip.isSelected());
    savedVisibility = ip.isVisible();
    // Parent is set once from the handler and then overwritten below from the first target, or
    // cleared when there is none.
    setParentElement(ip.getHandler());
    if (ip.getSecondBounds() != null) {
      this.savedBounds = new Bounds(ip.getSecondBounds());
    }else{
      this.savedBounds = null;
    }
    if (ip.getFirstTarget() != null){
      Identification i = ip.getFirstTarget();
      setParentElement((StatefulGroup) ObjectRegistry.getInstance().findObject(i));
    }else{
      setParentElement(null);
    }
    setGroupName(ip.getStringTwo());
    // Reference comparison: a different String object with equal text still forces changeState
    // with empty set to true.
    if (stateName != ip.getStringOne()){
      changeState(ip.getStringOne(),true);
      stateName = ip.getStringOne();
    }
    markDirty(true);
  }

  public Handle getProperties() {
    return getHandle();
  }

  /**
   * The parent, which a handle records as its handler.
   */
  public Component2 getHandler() {
    return getParent();
  }

  /**
   * Moves and sizes this group to the given bounds.
   */
  private void applyBounds(Bounds b) {
    setX(b.getX());
    setY(b.getY());
    setWidth(b.getExtent().width);
    setHeight(b.getExtent().height);
  }

  public void addChild(Component2 o) {
    // Appending goes through insertChild so the parent link and the grow-to-fit sizing are
    // applied.
    insertChild(children.size(), o);
  }

  public void removeChild(Component2 c) {
    children.remove(c);
  }

  public void clearChildren() {
    children.clear();
  }

  public void insertChild(int n, Component2 o) {
    o.setParentElement(this);
    children.add(n, o);
    // Grows only, never shrinks: the group is widened to cover the child's right edge, e.g. child
    // at x 10 with width 40 makes width at least 50.
    if (getWidth() < o.getX() + o.getWidth()) {
      setWidth(o.getX() + o.getWidth());
    }
    if (getHeight() < o.getY() + o.getHeight()) {
      setHeight(o.getY() + o.getHeight());
    }
  }

  public ArrayList getChildren() {
    // Returns a copy, so callers can iterate while children are added or removed.
    ArrayList ret = new ArrayList();
    if (children != null) {
      ret.addAll(children);
    }
    return ret;
  }

  public void activate(String id) {
    EventDispatcher.getInstance().fireEvent(new Event(this, 1114));
    active = true;
    // Deferred groups fire the event at once; otherwise they listen for it and react when it
    // arrives.
    if (deferred){
      EventDispatcher.getInstance().fireEvent(new Event(this, 1300));
    }else{
      EventDispatcher.getInstance().addListener(new Event(1300), this);
    }
    if (autoPlay) {
      EventDispatcher.getInstance().addListener(new Event(1001), this);
    }
  }

  public void deactivate(String id) {
    // Deactivating an inactive group fires nothing, so the event is sent once per activation.
    if (!active) {
      return;
    }
    active = false;
    EventDispatcher.getInstance().fireEvent(new Event(this, 1350));
  }

  public void stop() {
    if (!active) {
      return;
    }
    active = false;
    EventDispatcher.getInstance().fireEvent(new Event(this, 1350));
  }

  /**
   * Does nothing.
   */
  public void linkParent(StatefulGroup top){
  }

  /**
   * Forces a parent and reapplies the group name.
   * @param parent Component2
   */
  @Override public void setParentElement(Component2 parent) {
    super.setParentElement(parent);
    // Reapplying the name lets the group lookup use the new identification context after
    // reparenting.
    setGroupName(groupName);
  }

  public void setGroupName(String name){
    if (name == null){
      return;
    }
    // If no group matches the new name, the old name is restored and a fallback lookup is tried
    // with the requested name as backup.
    String old = groupName; //save in case of error..
    groupName = name;
    Identification id = getIdentification();
    Colors colors  = SkinRegistry.getInstance().findGroup(id.getID(),groupName);
    if (activeGroup != colors){
      // Switching with empty set to true reloads the current state's element from the new group.
      if (colors != null) switchState(stateName, true, colors,false,false);
      else {
        groupName = old;
        resolveGroup(name);
      }
    }
  }

  /**
   * Loads the groups for the group name, targetName, and switches to the
   * default group if one is found.
   */
  public void loadGroups(String targetName) {
    if (targetName == null) {
      return;
    }
    groupName = targetName;
    // Must precede findGroupById, which returns null while sourceGroups is null.
    sourceGroups = SkinRegistry.getInstance().loadGroups(targetName, true);
    Colors grp = findGroupById(Colors.DEFAULT_GROUP);
    if (activeGroup != grp && grp != null) {
      switchState(stateName, true, grp,false,false);
    }

    // now change the text of any previously set labels in the group
    applyTextEntries();
  }
  
  public ArrayList getSourceGroups() {
    // Throws NullPointerException if loadGroups has never been called.
    return new ArrayList(this.sourceGroups);
  }

  public void resolveGroup(String backupName){
    Colors grp = SkinRegistry.getInstance().findFallbackGroup(groupName,backupName);
    if (activeGroup != grp && grp != null){
      switchState(stateName, true, grp,false,false);
    }
  }

  public void selectGroupById(int index){
    applyGroup(index,false,false);
  }



  public void applyGroup(int index,boolean growWidth, boolean growHeight) {
    Colors grp = findGroupById(index);
    if (activeGroup != grp && grp != null) {
      switchState(stateName, true, grp,growWidth,growHeight);
    }
  }

  public Colors findGroupById(int index) {
    if (sourceGroups == null) {
      return null;
    }
    for (int i = 0; i < sourceGroups.size(); i++) {
      Colors grp = (Colors) sourceGroups.get(i);
      if (grp.getGroupId() == index) {
        return grp;
      }
    }
    return null;
  }

  public String getTextValue() {
    return textValue;
  }

  public String getAltText() {
    return altText;
  }

  public void addText(String name, String value){
    addTextEntry(name,value,false,false);

  }


  public void addTextEntry(String name, String value,  boolean growWidth, boolean growHeight){
    addTextEntryFull(name, value,growWidth,growHeight,false);
  }

  public void addTextEntryFull(String name, String value,  boolean growWidth, boolean growHeight,boolean autoResize){
    TextEntry lvp = new TextEntry();
    lvp.setName(name);
    lvp.setValue(value);
    textEntries.add(lvp);
    // The entry is kept so a later loadGroups can reapply it to newly loaded groups.
    applyTextEntry(lvp, growWidth, growHeight, autoResize);
  }

  private void applyTextEntries() {
    for (int i = 0; i < textEntries.size(); i++) {
      applyTextEntry( (TextEntry) textEntries.get(i),true,true,false);
    }
  }

  private void applyTextEntry(TextEntry ltx,boolean growWidth,boolean growHeight,boolean autoResize){
    if (sourceGroups == null){
      return;
    }
    for (int i=0;i<sourceGroups.size();i++){
      applyTextEntryToGroup((Colors)sourceGroups.get(i),ltx,growWidth,growHeight,autoResize);
    }
  }


  private void applyTextEntryToGroup(Colors c, TextEntry pair,
                                     boolean growWidth, boolean growHeight, boolean autoResize) {
    if (pair == null || c == null) {
      return;
    }
    for (Object o : c.getElements()){

      // Each group element is cast to Component2; other element types raise ClassCastException.
      Component2 parent = (Component2)o;
      if (parent != null) {
        Component2 p = parent.findElement(pair.getName());
        if (p != null && p instanceof BaseComponent2) {
          ( (BaseComponent2) p).setSecondaryText(pair.getValue());
          sizeElement(p, growWidth, growHeight, autoResize);
        }else if (p != null && p instanceof TextLabel){
          ( (TextLabel) p).setText(pair.getValue());
          ( (TextLabel) p).updateSize();
          sizeElement(p, growWidth, growHeight, autoResize);
        }
      }
    }
  }

  private void sizeElement(Component2 o, boolean growWidth, boolean growHeight,
                           boolean autoResize) {
    if (growWidth) {
      // The element's width becomes its right edge (x plus width); without autoResize the group
      // takes that width even if smaller.
      o.setWidth(o.getX() + o.getWidth());
      if (!autoResize || o.getWidth() > getWidth()) {
        setWidth(o.getWidth());
      }
    }
    if (growHeight) {
      o.setHeight(o.getY() + o.getHeight());
      if (!autoResize || o.getHeight() > getHeight()) {
        setHeight(o.getHeight());
      }
    }
    // Zero-sized parents and group take the element's size so freshly built layouts are not
    // invisible.
    if (o.getParentElement().getWidth() == 0) {
      o.getParentElement().setWidth(o.getWidth());
    }
    if (o.getParentElement().getHeight() == 0) {
      o.getParentElement().setHeight(o.getHeight());
    }
    if (getWidth() == 0) {
      setWidth(o.getWidth());
    }
    if (getHeight() == 0) {
      setHeight(o.getHeight());
    }
  }

  public void setText2(String value){
    setTextValue(value,false,false,false);
  }

  public void setTextWithFlags(String value,boolean growWidth, boolean growHeight){
    setTextValue(value,growWidth,growHeight,false);
  }

  public void setTextValue(String value,boolean growWidth, boolean growHeight,boolean autoResize){
    textValue = value;
    applyTextOfType(value,growWidth,growHeight,autoResize, Constants2.TEXT);
  }

  public void setAltText(String value){
    setAltTextValue(value,false,false,false);
  }

  public void setAltTextWithFlags(String value,boolean growWidth, boolean growHeight){
    setAltTextValue(value,growWidth,growHeight,false);
  }

  public void setAltTextValue(String value,boolean growWidth, boolean growHeight,boolean autoResize){
    altText = value;
    applyTextOfType(value,growWidth,growHeight,autoResize, Constants2.MODE_SECOND);
  }

  public void setTextOfType(String text, boolean growWidth,
                                 boolean growHeight, int type) {
    applyTextOfType(text, growWidth, growHeight, false, type);
  }



  public void applyTextOfType(String value,boolean growWidth, boolean growHeight,boolean autoResize,int type){
    if (sourceGroups == null){
      return;
    }
    for (int i=0;i<sourceGroups.size();i++){
      applyTextToGroup(value,(Colors)sourceGroups.get(i),growWidth,growHeight,autoResize,type);
    }
  }

  private void applyTextToGroup(String value, Colors c,
                                boolean growWidth, boolean growHeight,
                                boolean autoResize, int type) {
    // A null value is ignored, so text cannot be cleared through this path.
    if (value == null || c == null) {
      return;
    }
    for (Object o : c.getElements()){
      Component2 parent = (Component2)o;
      if (parent != null) {
        applyTextToElement(value,parent,growWidth,growHeight,autoResize,parent,type);
      }
    }
  }

  private boolean applyTextToElement(String value, Component2 element,
                                     boolean growWidth, boolean growHeight,
                                     boolean autoResize,Component2 parent,int type) {
    boolean dirty = false;
    // Containers are searched recursively; only the first element that accepts the text is
    // changed.
    if (element instanceof PanelGroup) {
      return applyTextToContainer(value, (PanelGroup)element, growWidth, growHeight, autoResize,parent,type);
    }else if (type == Constants2.TEXT && element instanceof TextLabel){
      ((TextLabel)element).setText(value);
      ((TextLabel)element).updateSize();
      dirty = true;
    } else if (type == Constants2.TEXT && element instanceof TextBox) {
      ((TextBox)element).setText(value);
      dirty = true;
    }else if (type == Constants2.MODE_SECOND && element instanceof BaseComponent2) {
      ((BaseComponent2)element).setSecondaryText(value);
      dirty = true;
    }

    if (dirty) {
      if (growWidth) {
        // The parent is widened to cover the element's right edge; it never shrinks.
        parent.setWidth(Math.max(parent.getWidth(), element.getX() + element.getWidth()));
        if (!autoResize || parent.getWidth() > getWidth()) {
          setWidth(parent.getWidth());
        }
      }
      if (growHeight) {
        parent.setHeight(Math.max(parent.getHeight(), element.getY() + element.getHeight()));
        if (!autoResize || parent.getHeight() > getHeight()) {
          setHeight(parent.getHeight());
        }
      }

      if (element.getParentElement().getWidth() == 0) {
        element.getParentElement().setWidth(element.getWidth());
      }
      if (element.getParentElement().getHeight() == 0) {
        element.getParentElement().setHeight(element.getHeight());
      }

      if (getWidth() == 0) {
        setWidth(element.getWidth());
      }
      if (getHeight() == 0) {
        setHeight(element.getHeight());
      }
    }
    return dirty;
  }

  private boolean applyTextToContainer(String value, PanelGroup cont,
                                       boolean growWidth, boolean growHeight,
                                       boolean autoResize,Component2 parent,int type) {
    ArrayList o = cont.getChildList();
    for (int i = 0; i < o.size(); i++) {
      // Stops at the first match, leaving later matching elements unchanged.
      if (applyTextToElement(value, (Component2) o.get(i), growWidth, growHeight, autoResize,parent,type)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Switches to the given state using the current group.
   * @param id String
   * @param empty boolean Switches even if the state is already the current one.
   */
  public void changeState(String id, boolean empty) {
    switchState(id, empty, null,false,false);
  }

  /* Other names callers use for changeState, getTextValue and setText2 */

  public void setState(String id) {
    changeState(id, false);
  }

  public void applyState(String id) {
    changeState(id, false);
  }

  public void applyState(String id, boolean empty) {
    changeState(id, empty);
  }

  public void setState(String id, boolean empty) {
    changeState(id, empty);
  }

  public void changeState(String id) {
    changeState(id, false);
  }

  /**
   * Activates keeping the current state.
   */
  public void activate() {
    activate(stateName);
  }

  /**
   * Deactivates back to the normal state, as CloseMenuAction does.
   */
  public void deactivate() {
    deactivate("NORMAL_STATE");
  }

  public void switchState(String id) {
    changeState(id, false);
  }

  public void setItemState(String id) {
    changeState(id, false);
  }

  /**
   * Moves the group to the vertical offset, as the animation level slider does with its handle
   * (up raises the level and lowers the offset).
   */
  public void setOffset(int offset) {
    setY(offset);
  }

  public void restoreState(String id) {
    changeState(id, false);
  }

  public void revertToState(String id) {
    changeState(id, false);
  }

  public void setText(String value) {
    setText2(value);
  }

  /**
   * A focusable group fires event 1300 itself when activated (see activate).
   */
  public void setFocusable(boolean focusable) {
    setDeferred(focusable);
  }

  /**
   * Whether the group was last reached by wrapping around the end of a looping row; navigation
   * sets it.
   */
  public boolean isWrapped() {
    return wrapped;
  }

  public void setWrapped(boolean wrapped) {
    this.wrapped = wrapped;
  }

  /**
   * Takes this group out of its parent group.
   */
  public void remove() {
    if (getParentElement() != null) {
      ((StatefulGroup)getParentElement()).removeChild(this);
    }
  }

  public void highlight(String state) {
    activate(state);
  }

  public void unhighlight(String state) {
    deactivate(state);
  }

  /**
   * Running means active: stop ends it.
   */
  public boolean isRunning() {
    return isActive();
  }

  public String getCaption() {
    return getTextValue();
  }

  public String getLabel() {
    return getTextValue();
  }

  public void setLabel(String value) {
    setText2(value);
  }
  private void switchState(String id, boolean empty, Colors grp,boolean growWidth, boolean growHeight) {
    // Without an active group and no group passed there is nothing to look up a state element in.
    if ( (activeGroup == null && grp == null)){
      return;
    }
    if (!empty && stateName.equals(id)) {
      return;
    }
    Component2 toAdd = null;
    if (grp != null){
      // An explicitly passed group takes precedence over the active one for finding the state
      // element.
      toAdd = grp.getStateElement(id);
    }else{
      toAdd = activeGroup.getStateElement(id);
    }
    // An unknown state leaves stateName and the children untouched.
    if (toAdd != null) {
      if (activeGroup != null) {
        Component2 toRem = activeGroup.getStateElement(stateName);
        // The previous state's element is removed using the old stateName, so stateName must be
        // updated only after this.
        children.remove(toRem);
      }
      if (grp != null) activeGroup = grp;
      if (appendChildren) {
        children.add(toAdd);
      }else{
        // Prepending places the state element first in the children list instead of last.
        children.add(0,toAdd);
      }
      toAdd.setParentElement(this);
      // A child that has no play state of its own inherits one when this group is assigned or
      // inheriting.
      if ( (playState == StatusCodes2.STATE_ASSIGNED || playState == StatusCodes2.STATE_INHERITED) &&
          toAdd.getPlayState() ==StatusCodes2.STATE_DEFAULT){
        toAdd.setPlayState(StatusCodes2.STATE_INHERITED);
      }

      // Grows to fit the new element, or takes its size outright when grow is requested, which can
      // also shrink.
      if (getWidth() < toAdd.getWidth() || growWidth) {
        setWidth(toAdd.getWidth());
      }
      if (getHeight() < toAdd.getHeight() || growHeight) {
        setHeight(toAdd.getHeight());
      }
      stateName = id;
      updateLayout();
      markDirty(true);
    }
  }
  /**
   * Finds a child group by name.
   * @param id String
   * @return StatefulGroup
   */
  public StatefulGroup findChild(String id) {
    return findChildByName(id,true);
  }

  public StatefulGroup findChildByName(String id,boolean complex){
     // The simple path compares against an identification built from the name alone, among direct
     // children only.
     if (!complex){
        Identification ident = new Identification();
        ident.addGroup(id);
        List l = getChildren();
        for (int i=0;i<l.size();i++){
          Component2 s = (Component2)l.get(i);
          if (s instanceof StatefulGroup && s.getIdentification().equals(ident)){
            return (StatefulGroup)s;
          }
        }
        return null;
      }else{
        List children =findElements(id);
        if (children.size() > 0){
          // The complex path returns the first match from findElements and assumes it is a
          // StatefulGroup.
          return (StatefulGroup)children.get(0);
        }else{
          return null;
        }
      }
  }


  public void restoreBounds() {
    // Without a prior saveBounds there is nothing to restore, and selection is left as is.
    if (savedBounds == null) {
      return;
    }
    setSelected(savedVisibility);
    applyBounds(savedBounds);
  }

  public void saveBounds() {
    // Saving happens only for parented groups; the current bounds and selection are kept for
    // restoreBounds and replaced by baseBounds, where one is set.
    if (getParentElement() == null) {
      return;
    }
    savedBounds = new Bounds(this);
    savedVisibility = isSelected();
    setSelected(true);
    if (baseBounds != null)
      applyBounds(baseBounds);
  }

  public void setDeferred(boolean deferred){
    this.deferred = deferred;
  }

  public void setConsumed(boolean pass){
    this.consumed = pass;
  }



  /**
   * Fires an event to the event controller.
   * @param e Event
   */
  public boolean dispatchEvent(Event e) {
    Event n = null;
    // Code 10 is forwarded as event 1001 carrying the same data; other events are copied
    // unchanged.
    if (e.getCode() == 10) {
      n = new Event(this, 1001);
      n.setData(e.getData());
    }
    else {
      n = new Event(e);
    }
    EventDispatcher.getInstance().sendEvent(n, this);
    // The return value reports whether the event counts as consumed, not whether sending
    // succeeded.
    return consumed;
  }



    public String toString() {
      String ret = id + " "+super.toString();
      return ret;
    }

    /**
     * Returns true if the component is enabled.
     *
     * @return boolean indicates the component is enabled
     */
    public boolean isEnabled() {
      return enabled;
    }

    /**
     * Sets whether the component is enabled.
     *
     * @param b boolean Indicates if the component is enabled
     */
    public void setEnabled(boolean b) {
      enabled = b;
    }

    public void enableWithState(String state){
      enabled = true;
      changeState(state,false);
    }

    public void disableWithState(String state){
      enabled = false;
      changeState(state,false);
    }

    /**
     * Indicates if the component automatically begins playing when it is made the active choice.
     * @return boolean Indicates if the component begins playing when it is made the active choice
     */
    public boolean isAutoPlay() {
      return autoPlay;
    }

    /**
     * Indicates if the component automatically begins playing when it is made the active choice.
     *
     * @param b boolean inicates if the component should begin playing when it is the active choice
     */
    public void setAutoPlay(boolean b) {
      autoPlay = b;
    }


  public String getGroupName(){
    return groupName;
  }

  public void detachToState(String state) {
    changeState(state, false);
    // Assumes the parent is a StatefulGroup; the state change happens before detaching.
    if (getParentElement() != null) {
      ((StatefulGroup)getParentElement()).removeChild(this);
    }
}


}
