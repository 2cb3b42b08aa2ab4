import java.util.List;

/**
 * Left/right keys of the script menu while the script is not linked to the movie: right from the
 * control buttons moves the focus onto the script text (its slider handles show selected; the
 * text is scrolled with up/down, see PollingOwner); left gives the focus back to the button that
 * had it.
 */
public class ScrollHandler extends Behavior {

    private boolean scrolling = false;
    private StatefulGroup lastSelected;

    public boolean execute(Event event) {
        Menu menu = ScopeManager.getSystemScope().getMenuView();
        if (menu == null)
            return successResult;

        // 39 and 37 are the AWT key codes for right and left. The scrolling flag ignores a repeat
        // of the same key, so lastSelected is not overwritten while scrolling.
        if (event.getEventType() == 39 && !scrolling) {
            // The menu changes are made between waitIfSuspended and the matching Resume.
            AnimationThread.getInstance().waitIfSuspended();
            lastSelected = menu.getSelectedChild();
            if (lastSelected != null)
                lastSelected.deactivate("NORMAL_STATE");
            setVisible(menu.findAll("FEATURE_SLIDER_IMAGE_SELECTED"), true);
            setVisible(menu.findAll("FEATURE_SLIDER_IMAGE"), false);
            AnimationThread.getInstance().Resume();
            scrolling = true;
            EventDispatcher.getInstance().refresh();
            return false;
        } else if (event.getEventType() == 37 && scrolling) {
            AnimationThread.getInstance().waitIfSuspended();
            setVisible(menu.findAll("FEATURE_SLIDER_IMAGE_SELECTED"), false);
            setVisible(menu.findAll("FEATURE_SLIDER_IMAGE"), true);
            // If no button was selected when scrolling began, none gets the focus back.
            if (lastSelected != null)
                lastSelected.activate("SELECTED_STATE");
            AnimationThread.getInstance().Resume();
            scrolling = false;
            EventDispatcher.getInstance().refresh();
            return false;
        }
        return successResult;
    }

    /**
     * Every item must be a Component2, or the cast throws.
     */
    private void setVisible(List items, boolean visible) {
        for (int i = 0; i < items.size(); i++) {
            ((Component2) items.get(i)).setVisible(visible);
        }
    }
}
