/*
 * Walks through a stored sequence of buttons for the current quest, selecting and activating one
 * per call while input is locked and the project is marked busy. On the first call, prepare
 * resolves the quest and its step list, parsing the steps from the quest object's extra info if
 * they are not yet known. execute then advances stepIndex and registers for a type 1002 event from
 * the target menu, and that event leads to the next step. finish resets the position and releases
 * the locks.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SequenceRunner extends Behavior
{
  /**
   * Zero means a new run, which makes prepare look up the quest and steps again.
   */
  private int stepIndex = 0;
  private ArrayList steps;
  private Identification currentQuest;
  private Map stepsByQuest;
  private Identification defaultQuest;
  private String questKey;
  private String returnState;
  private boolean pauseAtStart = false;
  private String infoKey;
  private String leadingId;

  public SequenceRunner()
  {
    this.stepsByQuest = new HashMap();
    this.defaultQuest = new Identification();
    this.defaultQuest.addGroup("CONTENT_PL");
  }

  public boolean execute(Event event)
  {
    // These stay set until finish runs, when the sequence ends or fails.
    EventDispatcher.getInstance().setInputLocked(true);
    AnimationThread.getInstance().waitIfSuspended();
    ProjectController.getInstance().setBusy(true);
    // Turns the awaited 1002 event into a 1301 event carrying the quest ID, registered to this
    // behavior and then fired.
    if (event.getEventType() == 1002)
    {
      EventDispatcher.getInstance().unregisterType(this, 1002);
      Event startEvent = new Event(event.getSource(), 1301);
      startEvent.getExtraInfo().put("ID", this.currentQuest.getID());
      EventDispatcher.getInstance().registerEvent(this, startEvent);
      EventDispatcher.getInstance().fire(startEvent);
      return this.successResult;
    }
    if (event.getEventType() == 1301)
      EventDispatcher.getInstance().unregisterEvent(this, event);
    // With no quest or no steps, the run ends as cancelled, so returnState is not shown.
    if (!prepare(event))
    {
      finish(true);
      return this.successResult;
    }
    if (this.stepIndex < this.steps.size())
    {
      // The 1301 source must be a Menu; its active control is reset before the step's button is
      // highlighted.
      if (event.getEventType() == 1301)
        ((Menu)event.getSource()).getActiveControl().applyState("NORMAL_STATE");
      StepEntry step = (StepEntry)this.steps.get(this.stepIndex);
      Button button = step.button;
      button.setState("SELECTED_STATE");
      if (button.getParent() != null)
      {
        Component2 parent = button.getParent().getParent();
        if ((parent != null) && ((parent instanceof Menu)))
          ItemNavigator.relayoutItem((Menu)parent);
      }
      // A step flagged last is highlighted but not activated, and the run ends without showing
      // returnState.
      if (step.last)
      {
        finish(true);
        return this.successResult;
      }
      button.refresh();
      // The button's ID names the menu to move to; without it the sequence stops.
      if (!button.getExtraInfo().containsKey("ID"))
      {
        finish(true);
        return this.successResult;
      }
      this.stepIndex += 1;
      String id = (String)button.getExtraInfo().get("ID");
      Menu menu = (Menu)ObjectRegistry.getInstance().getObject(id);
      // Highlights the next step's button in the target menu ahead of the next call.
      if (this.stepIndex < this.steps.size())
      {
        Button nextButton = ((StepEntry)this.steps.get(this.stepIndex)).button;
        menu.getActiveControl().applyState("NORMAL_STATE");
        nextButton.setState("SELECTED_STATE");
        nextButton.refresh();
      }
      EventDispatcher.getInstance().registerEventFor(this, new Event(menu, 1002), null);
      EventDispatcher.getInstance().fireFrom(new Event(1001), button);
      // Returns false instead of successResult while the sequence is still in progress.
      return false;
    }
    // Running past the end of the list is the only ending that shows returnState.
    finish(false);
    return this.successResult;
  }

  private void finish(boolean cancelled)
  {
    this.stepIndex = 0;
    this.steps = null;
    ProjectController.getInstance().setBusy(false);
    EventDispatcher.getInstance().clearRegistrations();
    EventDispatcher.getInstance().setInputLocked(false);
    AnimationThread.getInstance().Resume();
    if ((this.returnState != null) && (!cancelled))
      UiManager.getInstance().showState(this.returnState);
  }

  private boolean prepare(Event event)
  {
    Iterator iterator;
    Object key;
    if (this.stepIndex == 0)
    {
      QuestState questState = (QuestState)event.getExtraInfo().get("QSTATE");
      this.currentQuest = null;
      if (questState != null)
        this.currentQuest = questState.getQuests().findMatch(this.defaultQuest);
      if (this.currentQuest == null)
      {
        if (this.questKey != null)
          this.currentQuest = ((Identification)GlobalStore.get(this.questKey));
        if (this.currentQuest == null)
          return false;
      }
      // Steps are parsed from extra info only for a quest not yet in the map.
      if (this.stepsByQuest.get(this.currentQuest) == null)
      {
        PlaybackControl2 questObject;
        if (this.infoKey != null)
        {
          // The registry must hold a PlaybackControl2 under the quest ID.
          questObject = (PlaybackControl2)ObjectRegistry.getInstance().getObject(this.currentQuest.getID());
          if (questObject.getExtraInfo() != null)
            loadSteps((String)questObject.getExtraInfo().get(this.infoKey));
        }
        for (iterator = this.stepsByQuest.keySet().iterator(); iterator.hasNext();)
        {
          key = iterator.next();
          if (key.equals(this.currentQuest))
            this.steps = ((ArrayList)this.stepsByQuest.get(key));
        }
      }
      else
      {
        this.steps = ((ArrayList)this.stepsByQuest.get(this.currentQuest));
      }
      if (this.steps == null)
        return false;
      if (this.pauseAtStart)
        ScopeManager.getSystemScope().resetAll();
    }
    return true;
  }

  // Entries are terminated by "|*$"; text after the last separator is ignored.
  private void loadSteps(String value)
  {
    if ((value == null) || (value.trim().equals("")))
      return;
    ArrayList ids = new ArrayList();
    int start = 0;
    int index = value.indexOf("|*$");
    // The value "a|*$b|*$" yields ids a and b; because the loop needs index > 0, a value that
    // starts with the separator yields none.
    while (index > 0)
    {
      ids.add(value.substring(start, index));
      start = index + 3;
      index = value.indexOf("|*$", start);
    }
    if (ids.size() > 0)
    {
      if ((this.leadingId != null) && (!this.leadingId.trim().equals("")))
        ids.add(0, this.leadingId);
      for (index = 0; index < ids.size(); index++)
        if (!addStep(this.currentQuest, ids.get(index).toString(), index == ids.size() - 1))
        {
          if (this.stepsByQuest.containsKey(this.currentQuest))
            this.stepsByQuest.remove(this.currentQuest);
          return;
        }
    }
  }

  public boolean addStep(Identification quest, String id)
  {
    return addStep(quest, id, false);
  }

  public boolean addStep(Identification quest, String id, boolean last)
  {
    // Returns false, adding nothing, when no object is registered under id.
    Button button = (Button)ObjectRegistry.getInstance().getObject(id);
    if (button == null)
      return false;
    ArrayList questSteps = (ArrayList)this.stepsByQuest.get(quest);
    // The list is created on first use, and a repeated id is appended again.
    if (questSteps == null)
    {
      questSteps = new ArrayList();
      this.stepsByQuest.put(quest, questSteps);
    }
    questSteps.add(new StepEntry(this, button, last));
    return true;
  }

  public void setDefaultQuest(Identification defaultQuest)
  {
    this.defaultQuest = defaultQuest;
  }

  public void setQuestKey(String questKey)
  {
    this.questKey = questKey;
  }

  public void setPauseAtStart(boolean pauseAtStart)
  {
    this.pauseAtStart = pauseAtStart;
  }

  public void setReturnState(String returnState)
  {
    this.returnState = returnState;
  }

  public void setInfoKey(String infoKey)
  {
    this.infoKey = infoKey;
  }

  public void setLeadingId(String leadingId)
  {
    this.leadingId = leadingId;
  }
}
