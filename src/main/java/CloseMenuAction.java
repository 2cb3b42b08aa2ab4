/*
 * Closes the open menus one step at a time. Each call to execute dispatches a close event to the
 * next step's button, registers this object as a listener for the follow-up event and returns, so
 * the same object is re-entered until all steps are done. While a sequence runs, the event
 * dispatcher is blocking, the animation thread is held suspended and the project is marked busy.
 * The last call undoes all three and resumes animations.
 */
import java.util.ArrayList;

public class CloseMenuAction extends Behavior {

    private ArrayList steps;
    private boolean useDefaultClose = true;
    private String menuGroup = "CLOSE_MENU_GROUP";
    private int closeEventId = 1001;
    private boolean interruptible = true;
    /**
     * Position in steps, kept between execute calls and reset to 0 when the sequence finishes.
     */
    private int stepIndex = 0;


    public CloseMenuAction() {
        steps = new ArrayList();
    }


    public boolean execute(Event e) {
        EventDispatcher.getInstance().setBlocking(true);
        AnimationThread.getInstance().waitIfSuspended();
        ProjectController.getInstance().setBusy(interruptible);

        // Default steps are rebuilt at the start of each sequence. With three menus open, there
        // are three steps sharing one Close button, and the fourth execute finds stepIndex 3 equal
        // to the size and finishes.
        if (useDefaultClose && stepIndex == 0) {
            buildSteps();
        }

        // Event types 1002 and 1400 are the ones this action registers for below, so on those it
        // unregisters itself; any other event deactivates a MenuComponent source.
        if (e.getEventType() != 1002 &&
            e.getEventType() != 1400) {
            if (e.getSource() != null && e.getSource() instanceof MenuComponent) {
                ((MenuComponent) e.getSource()).deactivate("NORMAL_STATE");
            }
        } else {
            EventDispatcher.getInstance().removeListener(this, e.getEventType());
        }

        if (stepIndex < steps.size()) {

            CloseStep s = (CloseStep) steps.get(stepIndex);
            Button next = s.button;

            if (e.getEventType() == 1002) {
                Menu m = (Menu) e.getSource();
                if (m.getFocusedItem() != null) {
                    m.getFocusedItem().deactivate("NORMAL_STATE");
                }
            } else {
                Menu m = ScopeManager.getSystemScope().getMenuView();
                if (m.getFocusedItem() != null) {
                    m.getFocusedItem().deactivate("NORMAL_STATE");
                }
            }
            stepIndex++;

            // The last menu in the system scope decides what to listen for next: type 1002 from
            // that menu, or 1400 when none is returned.
            int count = ScopeManager.getSystemScope().menuCount();
            Menu m = ScopeManager.getSystemScope().getMenuViewAt(count - 1);
            if (stepIndex < steps.size() && m != null && m.getFocusedItem() != null) {
                m.getFocusedItem().deactivate("NORMAL_STATE");
            }

            if (m != null) {
                EventDispatcher.getInstance().addListener(this, new Event(m, 1002), null);
            } else {
                EventDispatcher.getInstance().addListener(this, new Event(1400), null);
            }


            EventDispatcher.getInstance().dispatch(new Event(closeEventId), next);
            // Returning false leaves the sequence pending until the registered listener fires.
            return false;
        } else {

            stepIndex = 0;
            ProjectController.getInstance().setBusy(false);
            SceneManager.getInstance().repaint();
            EventDispatcher.getInstance().setBlocking(false);
            AnimationThread.getInstance().Resume();
        }

        return successResult;
    }


    private void buildSteps() {
        steps = new ArrayList();
        Button button = new Button("Close Button", "DEFAULT_SKIN");
        button.getIdentification().setGroup(menuGroup);

        for (int i = 0; i < ScopeManager.getSystemScope().menuCount(); i++) {
            steps.add(new CloseStep(this, null, button));
        }
    }


    public void addStep(Menu menu, Button btnID) {
        steps.add(new CloseStep(this, menu, btnID));
        useDefaultClose = false;
    }


    public void addStepByName(String btnName) {
        Button btn = (Button) ObjectRegistry.getInstance().getObject(btnName);
        steps.add(new CloseStep(this, null, btn));
        useDefaultClose = false;
    }


    public void setMenuGroup(String menuGroup) {
        this.menuGroup = menuGroup;
    }


    public void setCloseEventId(int closeEventId) {
        this.closeEventId = closeEventId;
    }


    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

}
