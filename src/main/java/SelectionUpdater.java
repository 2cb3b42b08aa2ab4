/*
 * Runs as a menu behavior that, on each execution, hides the buttons in the hide groups and shows
 * hidden buttons in the show groups. Group names are added beforehand with addHideName and
 * addShowName. A hidden button moves from the button list into the menu's selected items. A shown
 * button leaves that set and is registered with the navigator. The changes happen between
 * waitIfSuspended and Resume on the animation thread.
 */
import java.util.ArrayList;
import java.util.List;

public class SelectionUpdater extends Behavior
{
  private Menu menu;
  private ArrayList hideNames;
  private ArrayList showNames;
  
  public SelectionUpdater(Menu paramMenu)
  {
    this.menu = paramMenu;
    this.hideNames = new ArrayList();
    this.showNames = new ArrayList();
  }
  
  public boolean execute(Event paramEvent)
  {
    Identification localIdentification1 = new Identification();
    for (int j = 0; j < this.hideNames.size(); j++) {
      localIdentification1.addGroup((String)this.hideNames.get(j));
    }
    Identification localIdentification2 = new Identification();
    for (int i = 0; i < this.showNames.size(); i++) {
      localIdentification2.addGroup((String)this.showNames.get(i));
    }
    // Hiding searches with findButtons, while showing searches with findHiddenButtons.
    List localList1 = this.menu.findButtons(localIdentification1);
    List localList2 = this.menu.findHiddenButtons(localIdentification2);
    // When nothing matched, the method returns early without touching the animation thread.
    if ((localList2.size() == 0) && (localList1.size() == 0)) {
      return this.successResult;
    }
    AnimationThread.getInstance().waitIfSuspended();
    for (int k = 0; k < localList1.size(); k++)
    {
      Button localButton = (Button)localList1.get(k);
      // Hidden buttons are parked in the selected items; the show loop below takes them back out.
      this.menu.getSelectedItems().add(localButton);
      localButton.setVisible(false);
      localButton.deactivate("SELECTED_STATE");
      this.menu.getButtonList().remove(localButton);
      SceneManager.getInstance().hide(localButton);
    }
    for (int m = 0; m < localList2.size(); m++)
    {
      Button localButton = (Button)localList2.get(m);
      this.menu.getSelectedItems().remove(localButton);
      SceneManager.getInstance().show(localButton);
      localButton.setVisible(true);
      // Shown buttons are registered with the navigator but not added back to getButtonList.
      this.menu.getNavigator().register(localButton);
    }
    AnimationThread.getInstance().Resume();
    return this.successResult;
  }
  
  public void addShowName(String paramString)
  {
    this.showNames.add(paramString);
  }
  
  public void addHideName(String paramString)
  {
    this.hideNames.add(paramString);
  }
}
