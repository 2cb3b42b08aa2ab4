/*
 * Walks through the menus stacked in the system scope, one menu per call. Each call deactivates a
 * selected item and dispatches event 1001 to a button. On a call with currentStep 0 it builds the
 * step list; each later step is driven by a one-shot registration for event 1002 on the menu just
 * below the top. currentStep is the state shared between calls and returns to 0 when a sequence
 * ends. When no step is left, the playlist menu's selection goes back to its first button and the
 * UI lock is released.
 */
import java.util.ArrayList;

public class PlaylistSequenceAction extends Behavior {
    /**
     * Rebuilt on every call where currentStep is 0; each entry carries a menu view and the
     * startState button to dispatch to.
     */
    private ArrayList steps;
    private int currentStep;
    private Button startState;
    private Menu playlist;
    private String defaultPlaylistId;

    public PlaylistSequenceAction() {
        currentStep = 0;
        steps = new ArrayList();
        defaultPlaylistId = Project.getInstance().getActiveDisc().DefaultFeaturePl_ID;
    }

    public boolean execute(Event event) {
        EventDispatcher.getInstance().setProcessing(true);
        AnimationThread.getInstance().waitIfSuspended();
        UiManager.getInstance().setLocked(true);
        // For example, with menuCount 4 the loop creates entries for menu indices 4, 3 and 2, so
        // three calls complete a sequence.
        if (currentStep == 0) {
            int i = ScopeManager.getSystemScope().menuCount();
            steps = new ArrayList();
            for (int j = i; j > 1; j--) {
                steps.add(new PlaylistStepEntry(this, ScopeManager.getSystemScope().getMenuViewAt(j), startState));
            }

        }
        // The 1002 registration is dropped as soon as it fires; each step below registers again
        // for the next callback.
        if (event.getEventType() == 1002) {
            EventDispatcher.getInstance().unregister(this, event);
        }
        if (currentStep < steps.size()) {
            PlaylistStepEntry playliststepentry = (PlaylistStepEntry) steps.get(currentStep);
            Button button = playliststepentry.state;
            // For a 1002 callback, the selected item of the menu that sent it is deactivated;
            // otherwise the selected item of the menu now on view is deactivated.
            if (event.getEventType() == 1002) {
                ((Menu) event.getSource()).getSelectedItem().deactivate();
            } else {
                ScopeManager.getSystemScope().getMenuView().getSelectedItem().deactivate();
            }
            currentStep++;
            int k = ScopeManager.getSystemScope().menuCount();
            Menu menu = ScopeManager.getSystemScope().getMenuViewAt(k - 1);
            // A step that is not the last returns false, leaving processing set, animation waiting
            // and the UI locked until the next 1002 callback. The last step resets currentStep and
            // resumes processing and animation; the UI lock is released only in the else branch
            // below.
            if (currentStep < steps.size()) {
                menu.getSelectedItem().deactivate();
                EventDispatcher.getInstance().register(this, new Event(menu, 1002), null);
                EventDispatcher.getInstance().dispatch(new Event(1001), button);
                return false;
            } else {
                EventDispatcher.getInstance().register(this, new Event(menu, 1002), null);
                EventDispatcher.getInstance().dispatch(new Event(1001), button);
                currentStep = 0;
                SceneManager.getInstance().redraw();
                EventDispatcher.getInstance().setProcessing(false);
                AnimationThread.getInstance().Resume();
                return successResult;
            }
        } else {
            // Reached when the step list is empty, as with menuCount 1 or less on a first call.
            // playlist is dereferenced here, so setPlaylist must have been called before.
            ContainerField containerfield = (ContainerField) playlist.getActiveContainer();
            containerfield.getSelectedChild().changeState("NORMAL_STATE");
            Button button1 = (Button) containerfield.getChildrenCopy().get(0);
            button1.setState("SELECTED_STATE");
            currentStep = 0;
            SceneManager.getInstance().redraw();
            EventDispatcher.getInstance().setProcessing(false);
            AnimationThread.getInstance().Resume();
            UiManager.getInstance().setLocked(false);
            return successResult;
        }
    }

    public void setStartState(Button button) {
        startState = button;
    }

    public void setPlaylist(Menu menu) {
        playlist = menu;
    }
}
