/**
 * Builds a panel's rows when its actions are built. buildRows appends one item list and five item
 * bindings to the children, and each binding gets a PlayerEventInfo with a set of flags and one of
 * the three label keys. The key setters must run before buildActions or rebuild, because the keys
 * are read at that moment. Binding component classes are loaded by name on first use and cached in
 * static fields that every instance shares.
 */
public class ListLayout
  extends BasePanel
{
  private String selectedKey;
  private String normalKey;
  private String focusKey;
  /**
   * These fields are filled lazily by buildRows and then reused by every instance.
   */
  static Class componentClassOne;
  static Class componentClassTwo;
  static Class componentClassThree;
  
  public ListLayout(MenuContext paramMenuContext)
  {
    super(paramMenuContext);
  }
  
  public void setSelectedKey(String paramString)
  {
    this.selectedKey = paramString;
  }
  
  public void setNormalKey(String paramString)
  {
    this.normalKey = paramString;
  }
  
  public void setFocusKey(String paramString)
  {
    this.focusKey = paramString;
  }
  
  /**
   * Superclass actions are built first, then the rows are appended.
   */
  protected void buildActions()
  {
    super.buildActions();
    buildRows();
  }
  
  /**
   * A missing class becomes NoClassDefFoundError, which is unchecked. Callers need no handling,
   * and a bad name fails while the rows are built.
   */
  private static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  private void buildRows()
  {
    // These locals feed only the third and fourth binding rules: {25} with 500, and {522, 342}
    // with 500.
    int i = 500;
    int j = 25;
    int k = 342;
    int m = 522;
    
    // The list's info sets only flag 1024.
    PlayerEventInfo localPlayerEventInfo1 = new PlayerEventInfo();
    localPlayerEventInfo1.setFlag(1024);
    
    ItemList localItemList = new ItemList();
    localItemList.setInfo(localPlayerEventInfo1);
    localItemList.setSelector(new Selector("ss_select"));
    
    this.children.add(localItemList);
    
    // Flags 2, 256 and 16 appear on all five bindings. Flag 1024 is added only for the focus
    // binding and the first and last selected-key bindings.
    PlayerEventInfo localPlayerEventInfo2 = new PlayerEventInfo();
    localPlayerEventInfo2.setFlag(2);
    localPlayerEventInfo2.setFlag(256);
    localPlayerEventInfo2.setFlag(16);
    localPlayerEventInfo2.setFlag(1024);
    localPlayerEventInfo2.setLabel(this.focusKey);
    
    ItemBinding localItemBinding1 = new ItemBinding();
    // The class named aed is loaded once and serves bindings one, two and five.
    localItemBinding1.setComponentClass(componentClassOne == null ? (componentClassOne = loadClass("aed")) : componentClassOne);
    
    localItemBinding1.setInfo(localPlayerEventInfo2);
    // new int[1] is a single zero paired with 0L; bindings two and five use the same rule.
    localItemBinding1.setRule(2, new int[1], 0L);
    
    this.children.add(localItemBinding1);
    
    PlayerEventInfo localPlayerEventInfo3 = new PlayerEventInfo();
    localPlayerEventInfo3.setFlag(2);
    localPlayerEventInfo3.setFlag(256);
    localPlayerEventInfo3.setFlag(16);
    localPlayerEventInfo3.setLabel(this.normalKey);
    
    ItemBinding localItemBinding2 = new ItemBinding();
    localItemBinding2.setComponentClass(componentClassOne == null ? (componentClassOne = loadClass("aed")) : componentClassOne);
    
    localItemBinding2.setInfo(localPlayerEventInfo3);
    localItemBinding2.setRule(2, new int[1], 0L);
    
    this.children.add(localItemBinding2);
    
    PlayerEventInfo localPlayerEventInfo4 = new PlayerEventInfo();
    localPlayerEventInfo4.setFlag(2);
    localPlayerEventInfo4.setFlag(256);
    localPlayerEventInfo4.setFlag(16);
    localPlayerEventInfo4.setFlag(1024);
    localPlayerEventInfo4.setLabel(this.selectedKey);
    
    ItemBinding localItemBinding3 = new ItemBinding();
    // The class named ahn is loaded for this binding only.
    localItemBinding3.setComponentClass(componentClassTwo == null ? (componentClassTwo = loadClass("ahn")) : componentClassTwo);
    
    localItemBinding3.setInfo(localPlayerEventInfo4);
    // Unlike the aed bindings, this rule carries {25} and 500 from the locals above.
    localItemBinding3.setRule(2, new int[] { j }, i);
    
    this.children.add(localItemBinding3);
    
    PlayerEventInfo localPlayerEventInfo5 = new PlayerEventInfo();
    localPlayerEventInfo5.setFlag(2);
    localPlayerEventInfo5.setFlag(256);
    localPlayerEventInfo5.setFlag(16);
    localPlayerEventInfo5.setLabel(this.selectedKey);
    
    ItemBinding localItemBinding4 = new ItemBinding();
    // The PositionHolder class is cached in its own static field.
    localItemBinding4.setComponentClass(componentClassThree == null ? (componentClassThree = loadClass("PositionHolder")) : componentClassThree);
    
    localItemBinding4.setInfo(localPlayerEventInfo5);
    // This rule carries two values, {522, 342}, with the same 500.
    localItemBinding4.setRule(2, new int[] { m, k }, i);
    
    this.children.add(localItemBinding4);
    
    PlayerEventInfo localPlayerEventInfo6 = new PlayerEventInfo();
    localPlayerEventInfo6.setFlag(2);
    localPlayerEventInfo6.setFlag(256);
    localPlayerEventInfo6.setFlag(16);
    localPlayerEventInfo6.setFlag(1024);
    localPlayerEventInfo6.setLabel(this.selectedKey);
    
    ItemBinding localItemBinding5 = new ItemBinding();
    localItemBinding5.setComponentClass(componentClassOne == null ? (componentClassOne = loadClass("aed")) : componentClassOne);
    
    localItemBinding5.setInfo(localPlayerEventInfo6);
    localItemBinding5.setRule(2, new int[1], 0L);
    
    this.children.add(localItemBinding5);
  }
  
  /**
   * Rebuilding simply reruns buildActions, which reads the current label keys again.
   */
  public void rebuild()
  {
    buildActions();
  }
}
