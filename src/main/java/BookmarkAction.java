/*
 * Removes the selected bookmark button from the bookmark container of the menu on screen, or with
 * persistAll every button in it. It then lays the menu out again, saves what is left and
 * broadcasts event 1007. The container is looked up in ObjectRegistry, and groupId names a
 * container that takes focus once no bookmark remains selected. Every early return happens before
 * dispatch processing is switched on; the steps after that must reach the Resume and
 * setProcessing(false) calls at the end.
 */
import java.util.ArrayList;

public class BookmarkAction extends ActionBase {
    /**
     * When true and no child is selected, the first child is used. After a successful removal, the
     * first child is removed again and again until the container is empty.
     */
    public boolean persistAll = false;
    private String groupId = null;
    private String bookmarkGroupName = null;

    public BookmarkAction() {
    }

    public void setGroupId(String id) {
        groupId = id;
    }

    public boolean execute(Event event) {
        ArrayList children = new ArrayList();
        // Lookup order is the fixed "BOOKMARKS_GROUP" entry, then the name set through
        // setBookmarkGroupName. Only when no name is set does it search for an object carrying the
        // "BOOKMARKS_BUTTON_GROUP" group.
        ContainerField persistContainer = (ContainerField) ObjectRegistry.getInstance().getObject("BOOKMARKS_GROUP");
        if (persistContainer == null) {
            if (bookmarkGroupName != null) {
                persistContainer = (ContainerField) ObjectRegistry.getInstance().getObject(bookmarkGroupName);
            } else {
                Identification identification = new Identification();
                identification.addGroup("BOOKMARKS_BUTTON_GROUP");
                persistContainer = (ContainerField) ObjectRegistry.getInstance().findObject(identification);
            }
            if (persistContainer == null) {
                return successResult;
            }
        }
        ContainerField bookmarkContainer = null;
        if (groupId != null) {
            bookmarkContainer = (ContainerField) ObjectRegistry.getInstance().getObject(groupId);
        }
        Menu currentMenu = ScopeManager.getSystemScope().getMenuView();
        if (currentMenu == null) {
            return successResult;
        }
        // The action works only when the bookmark container belongs to the menu now on view;
        // otherwise it returns without changing anything.
        if (!persistContainer.getMenu().equals(currentMenu)) {
            return successResult;
        }
        Button button = (Button) persistContainer.getSelectedChild();
        if (button == null) {
            if (persistAll && persistContainer.getChildrenCopy().size() > 0) {
                button = (Button) persistContainer.getChildrenCopy().get(0);
            }
            if (button == null) {
                return successResult;
            }
        }
        // Only buttons tagged with "PERSISTABLE_GROUP" can be removed; any other selection ends
        // the action here.
        if (!button.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
            return successResult;
        }

        AnimationThread.getInstance().waitIfSuspended();
        EventDispatcher.getInstance().setProcessing(true);
        if (removeBookmark(button)) {
            if (persistAll) {
                // The first child is re-read after each removal, and the loop breaks once the
                // children copy is empty, so get(0) is only reached on a non-empty list.
                for (; button != null; button = (Button) persistContainer.getChildrenCopy().get(0)) {
                    removeBookmark(button);
                    if (persistContainer.getChildrenCopy().size() == 0) {
                        break;
                    }
                }

            }
            button = (Button) persistContainer.getSelectedChild();
            // When removeBookmark returned false, this line is skipped and children keeps the
            // empty list made at the start; that list is what convertAndSaveBookmarks receives.
            children = persistContainer.getChildren2();
            // we have removed the last bookmark
            if (button == null) {
                // With no selected bookmark left, focus moves to the groupId container, which is
                // made fully opaque. The first button of the menu's active container, read back
                // after the switch, is marked selected.
                if (bookmarkContainer != null) {
                    currentMenu.setActiveContainer(bookmarkContainer);
                    bookmarkContainer.setAlpha(1.0F);
                    Menu bookmarksListingMenu = currentMenu;
                    ContainerField bookmarksListingContainer = (ContainerField) bookmarksListingMenu.getActiveContainer();
                    ArrayList bookmarksListingButtons = bookmarksListingContainer.getChildrenCopy();
                    Button bookmarksListingButton = (Button) bookmarksListingButtons.get(0);
                    bookmarksListingButton.setState("SELECTED_STATE");
                }
            }
        }
        // Layout, save, broadcast and resume run whether or not the removal succeeded.
        ItemNavigator.relayoutChildren(currentMenu, 0);
        Bookmarks.convertAndSaveBookmarks(children);

        EventDispatcher.getInstance().broadcast(new Event(1007));

        AnimationThread.getInstance().Resume();
        EventDispatcher.getInstance().refresh();
        EventDispatcher.getInstance().setProcessing(false);
        return successResult;
    }

    public void setBookmarkGroupName(String name) {
        bookmarkGroupName = name;
    }
}
