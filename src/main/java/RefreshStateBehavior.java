/*
 * Restores the view stack after a state pop: execute waits while animation is suspended, pops
 * state and snapshots it, and if no menu remains and resumeWhenEmpty is set, stops playback and
 * resumes animation. Otherwise it removes a SceneState menu, gives each menu and its children
 * handlers from HandlerRegistry for the snapshot, toggles the first button when a view was
 * removed, restores restoreId's scope and the selection, and refreshes. Both exit paths end with
 * playback set false and animation resumed.
 */
import java.util.ArrayList;

public class RefreshStateBehavior extends Behavior {

    private Identification restoreId;
    private boolean resumeWhenEmpty = false;


    public boolean execute(Event event) {
        AnimationThread.getInstance().waitIfSuspended();
        ScopeManager.getSystemScope().popState();
        Snapshot snapshot = ScopeManager.getSystemScope().snapshotState();
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        // With a null menu and resumeWhenEmpty false, execution continues into the rebinding
        // below.
        if (menu == null && resumeWhenEmpty) {
            EventDispatcher.getInstance().setPlaying(false);
            AnimationThread.getInstance().Resume();
            return true;
        }
        boolean needDeactivate = false;
        if (menu instanceof SceneState) {
            ScopeManager.getSystemScope();
            ScopeManager.removeView(menu.getIdentification());
            needDeactivate = true;
        }
        int size = ScopeManager.getSystemScope().menuCount();
        // Menus are fetched by 1-based index, from 1 up to menuCount inclusive.
        for (int i = 1; i <= size; i++) {
            menu = ScopeManager.getSystemScope().getMenuViewAt(i);
            // assign handlers to each menu and its children
            menu.setHandle(HandlerRegistry.getInstance().find(menu.getIdentification(), snapshot));
            ArrayList children = menu.getChildren();
            for (int c = 0; c < children.size(); c++) {
                StatefulGroup sg = (StatefulGroup) children.get(c);
                // Each child must be a StatefulGroup, or the cast throws.
                sg.setHandle(HandlerRegistry.getInstance().find(sg.getIdentification(), snapshot));
            }
        }
        if (needDeactivate) {
            // menu now holds the last view fetched in the loop, or the removed SceneState if the
            // loop did not run.
            menu.getStateGroup().deactivate("NORMAL_STATE");
            ((Button) menu.getButtons().get(0)).activate("SELECTED_STATE");
            ((Button) menu.getButtons().get(0)).deactivate("SELECTED_STATE");
        }
        if (restoreId != null) {
            ScopeManager.getSystemScope().restoreScope(restoreId);
        }
        LayoutUtils.restoreSelection();
        SceneManager.getInstance().refresh();
        EventDispatcher.getInstance().setPlaying(false);
        AnimationThread.getInstance().Resume();
        return successResult;
    }


    public void setRestoreId(Identification restoreId) {
        this.restoreId = restoreId;
    }


    public void setResumeWhenEmpty(boolean resumeWhenEmpty) {
        this.resumeWhenEmpty = resumeWhenEmpty;
    }
}
