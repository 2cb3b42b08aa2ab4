/*
 * Takes a thumbnail index from a button in a SceneState menu and shows it. While the thumbnail
 * group has no LayeredComponent first member, the index only goes to the menu's bookmark
 * component. Otherwise the member's old value moves to the bookmark component, the member takes
 * the new index and is faded in. For event 1010 the menu is the event source and the button its
 * selected item; for other events the menu is the one on view and the button is the source. A
 * button without "THUMBNAIL_INDEX" falls back to the nearest earlier sibling that has one.
 */
import java.util.ArrayList;

public class ThumbnailAction extends Behavior {
    private String thumbnailGroupName;

    public ThumbnailAction() {
    }

    public boolean execute(Event event) {
        Menu menu;
        if (event.getEventType() == 1010) {
            menu = (Menu) event.getSource();
        } else {
            menu = ScopeManager.getSystemScope().getMenuView();
        }
        if (menu == null) {
            return successResult;
        }
        if (!(menu instanceof SceneState)) {
            return successResult;
        }
        // Events other than 1010 must come from a Button.
        if (!(event.getSource() instanceof Button) && event.getEventType() != 1010) {
            return successResult;
        }
        Button button = null;
        if (event.getEventType() != 1010) {
            button = (Button) event.getSource();
        } else {
            button = (Button) menu.getSelectedItem();
        }
        // Also ends the action when the selected item is null, since instanceof is false for null.
        if (!(button instanceof Button)) {
            return successResult;
        }
        Integer thumbIndex = (Integer) button.getExtraInfo().get("THUMBNAIL_INDEX");
        if (thumbIndex == null) {
            // The walk starts one before the container's selected index. Example: with selected
            // index 3, the buttons at 2, then 1, then 0 are checked, stopping at the first that
            // carries an index.
            int i = ((SceneState) menu).getButtonContainer().getSelectedIndex() - 1;
            ArrayList children = ((SceneState) menu).getButtonContainer().getChildrenCopy();
            for (; thumbIndex == null && i >= 0; i--) {
                button = (Button) children.get(i);
                thumbIndex = (Integer) button.getExtraInfo().get("THUMBNAIL_INDEX");
            }
        }
        if (thumbIndex == null) {
            return successResult;
        }
        LayeredComponent bookmarkComp = ((SceneState) menu).getBookmarkComponent();

        ArrayList bookmarks = (ArrayList) ((SceneState) menu).getGroupMembers(getThumbnailGroupName());

        // When the group is missing, empty, or its first member is not a LayeredComponent, the
        // value is set and the view refreshed with no fade.
        if (bookmarks == null || bookmarks.size() == 0 || !(bookmarks.get(0) instanceof LayeredComponent)) {
            //there are no bookmark yet
            bookmarkComp.setValue(thumbIndex);
            EventDispatcher.getInstance().refresh();
            return successResult;
        }

        LayeredComponent comp = (LayeredComponent) bookmarks.get(0);
        // The bookmark component must take the member's previous value before the member is
        // overwritten; in the other order both would end up holding the new index.
        bookmarkComp.setValue(comp.getValue());
        comp.setValue(thumbIndex);

        applyThumbnail(comp);
        return successResult;
    }

    private void applyThumbnail(Component2 component) {

        // Blocks while animation is suspended, before any task is added.
        AnimationThread.getInstance().waitIfSuspended();
        AbstractTimer timer = new TimeTicker(60L);

        ComponentInfo info = new ComponentInfo(component);

        int[] originalTransparency = {255};
        int[] zeroTransparency = {0};

        // fade the component in from fully transparent to opaque
        AnimationTask animation = new AnimationTask(new IntArrayInterpolator(), info, zeroTransparency, originalTransparency, 0L, 300L);
        // The timer is registered paused with the transparency task from {0} to {255}, and
        // AnimationThread is then resumed.
        timer.setPaused(true);
        timer.addCondition(animation);
        AnimationThread.getInstance().addTask(timer);
        AnimationThread.getInstance().Resume();
    }

    public void setThumbnailGroupName(String value) {
        thumbnailGroupName = value;
    }

    public String getThumbnailGroupName() {
        return thumbnailGroupName;
    }


}
