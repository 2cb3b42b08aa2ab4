/*
 * Runs the script menu's chapter and bookmark navigation list. Each execute call reads keys from
 * the clicked button's extra info and then does one of these: expands or collapses a header's
 * rows, seeks playback to a chapter or bookmark, deletes a bookmark, or opens the on-screen
 * keyboard to rename one. Rows are placed by hand in 47-pixel steps and shown or hidden against
 * the y bounds 163 and 915, and rows added or removed are reported to the shared bookmark model.
 * Renaming takes two calls: enterEditMode subscribes this handler to the keyboard's OK and Cancel
 * events and sets editing, so the next execute finishes the edit instead of dispatching.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChapterMenuHandler extends Behavior
{
    /**
     * Looked up again from the registry at the start of every execute call, so the handler holds
     * no menu reference between calls.
     */
    private Menu scriptMenu;
    /**
     * Field 2 of the script menu: the scrolling list of chapter headers, chapter rows and bookmark
     * rows that all layout code moves.
     */
    private ContainerField navList;
    /**
     * Field 1 of the script menu. Its children at index 3 and 4 carry the EDIT_BUTTON_STATE and
     * DELETE_BUTTON_STATE flags.
     */
    private ContainerField toolList;
    /**
     * The bookmark row being renamed. It is set when edit mode starts and read again on the
     * follow-up call triggered by the OK event.
     */
    private Button editButton;
    private final int rowHeight = 47;
    private final int topLimit = 163;
    private final int bottomLimit = 915;
    /**
     * These two events are kept so the exact listener registrations made in enterEditMode can be
     * removed when the edit ends.
     */
    private Event editEventOne;
    private Event editEventTwo;
    /**
     * True between enterEditMode and the next execute call; while true, execute treats its event
     * as the keyboard's answer.
     */
    boolean editing = false;
    int sequence = 1;
    /**
     * The script menu's selected child, captured when editing starts and reactivated when editing
     * ends. It is null if that child was not active.
     */
    private StatefulGroup activeButton;
    
    public ChapterMenuHandler()
    {
    }
    
    public boolean execute(Event event)
    {
        // Blocks until the animation thread is running, so the layout changes below do not overlap
        // a suspended frame. Resume is called at the end.
        AnimationThread.getInstance().waitIfSuspended();
        scriptMenu = (Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU");
        navList = (ContainerField) scriptMenu.getFields().get(2);
        toolList = (ContainerField) scriptMenu.getFields().get(1);
        // Second half of a rename: playback rate goes back to 1.0 (enterEditMode set it to 0), and
        // both keyboard listeners are removed whether OK or Cancel fired.
        if (editing)
        {
            PlayerController.getInstance().setRate(1.0f);
            activeButton.activate("SELECTED_STATE");
            EventManager.getInstance().removeListener(this, editEventOne);
            EventManager.getInstance().removeListener(this, editEventTwo);
            editing = false;
            // Only the OK button commits the edit. A Cancel event, or OK with an empty label,
            // leaves the button text unchanged.
            if (event.getSource().getIdentification().getID().equals(KeyboardMenu.okButton.getIdentification().getID()))
            {
                if (!KeyboardMenu.keyboardLabel.getText().equals(""))
                {
                    // The text is written under both the selected and the normal label group
                    // names, so the row shows the new name in either state. The bookmarks are then
                    // saved.
                    editButton.addText("bookmark_button_selected", KeyboardMenu.keyboardLabel.getText());
                    editButton.addText("bookmark_button_normal", KeyboardMenu.keyboardLabel.getText());
                    editButton.setText2(KeyboardMenu.keyboardLabel.getText());
                    Bookmarks.convertAndSaveBookmarks(ObjectRegistry.getInstance().findAllObjectsById("BOOKMARKS_GROUP"));
                    System.out.println(navList.getSelectedIndex());
                }
            }
            // Hides whichever overlay rectangle the edit branch showed. It picks RECT_50 in state
            // 2 and RECT_25 otherwise, as the show step does.
            if (ModeState.getInstance().getState() == 2)
            {
                ((ColorRect) ((Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU")).getChildById("RECT_50")).setVisible(false);
            }
            else
            {
                ((ColorRect) ((Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU")).getChildById("RECT_25")).setVisible(false);
            }
        }
        else
        {
            // The header's state is toggled before the rows are expanded or collapsed. A header
            // that is in neither state, for example CHAPTER_BUTTON_NORMAL, is left unchanged.
            if (event.getSource().getExtraInfo().get("CHAPTER_BUTTON_TYPE") == "BOOKMARK_BUTTON_TOP_LEVEL")
            {
                if (((Button) event.getSource()).getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_COLLAPSED")
                {
                    toggleChapter(((Button) event.getSource()));
                    expandBookmarks();
                    navList.updateLayout();
                }
                else if (((Button) event.getSource()).getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED")
                {
                    toggleChapter(((Button) event.getSource()));
                    collapseBookmarks();
                    navList.updateLayout();
                }
            }
             else if (event.getSource().getExtraInfo().get("CHAPTER_BUTTON_TYPE") == "CHAPTER_BUTTON_TOP_LEVEL")
            {
                // Chapter headers work like bookmark headers, except that chapter rows are built
                // new on each expand and unregistered on collapse. The scroll offset is also
                // reset.
                if (((Button) event.getSource()).getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_COLLAPSED")
                {
                    toggleChapter(((Button) event.getSource()));
                    expandChapters();
                    navList.updateLayout();
                }
                else if (((Button) event.getSource()).getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED")
                {
                    toggleChapter(((Button) event.getSource()));
                    collapseChapters();
                    navList.updateLayout();
                }
                ModeState.getInstance().setOffset(0);
            }
             else if (event.getSource().getExtraInfo().get("CHAPTER_BUTTON_TYPE") == "CHAPTER_BUTTON")
            {
                ModeState.getInstance().setOffset(0);
                // When Link_50 is linked, the controller and sync bar tweens stop before the skip
                // and restart from the new player position after it. When unlinked, only the movie
                // bar is re-animated.
                if (((Button) ObjectRegistry.getInstance().getObject("Link_50")).getExtraInfo().get("Linked_State") == "Linked")
                {
                    ControllerManager.getInstance().stopTweens();
                    SyncBarController.getInstance().stopTweens();
                }
                // CHAPTER_BUTTON_NUMBER is zero-based, as createChapterButtons stores i - 1. The
                // row labelled Chapter 1 therefore skips to mark 0.
                PlayerController.getInstance().skipToMark(((Integer) ((Button) event.getSource()).getExtraInfo().get("CHAPTER_BUTTON_NUMBER")).intValue());
                if (((Button) ObjectRegistry.getInstance().getObject("Link_50")).getExtraInfo().get("Linked_State") == "Linked")
                {
                ControllerManager.getInstance().syncToPlayer();
                SyncBarController.getInstance().animateBars();
                }
                else
                {
                SyncBarController.getInstance().stopMovieTween();
                SyncBarController.getInstance().animateMovieBar();
                }
            }
             else if (ModeState.getInstance().getActionMode() == 2)
            {
                // Delete mode: the selected row is removed, and then the row above it is selected.
                // Its index is read before removal because removeBookmark changes the list.
                ModeState.getInstance().setOffset(0);
                ((Button) ((ContainerField) scriptMenu.getFields().get(1)).getChildrenCopy().get(4)).getExtraInfo().put("DELETE_BUTTON_STATE", "DELETE_BUTTON_NORMAL");
                Button deleted = (Button) navList.getSelectedChild();
                int position = navList.getSelectedIndex();
                removeBookmark(deleted);
                selectAt(deleted, position);
                // With focus id 555 the highlight goes back to the tool list's selected button
                // instead of staying on the list row.
                if (ModeState.getInstance().getFocusId() == 555)
                {
                    navList.getSelectedChild().deactivate("NORMAL_STATE");
                    toolList.getSelectedChild().activate("SELECTED_STATE");
                }
                resetDeleteState();
                // Rows that followed the deleted one now start at the old index position, so they
                // move up one row to close the gap.
                shiftAfterDelete(position);
                navList.updateLayout();
            }
            else if (ModeState.getInstance().getActionMode() == 1)
            {
                // Edit mode: the selected row is remembered, listeners are armed, and the keyboard
                // menu opens on top without hiding the script menu (hidePrevious is false).
                ModeState.getInstance().setOffset(0);
                ((Button) ((ContainerField) scriptMenu.getFields().get(1)).getChildrenCopy().get(3)).getExtraInfo().put("EDIT_BUTTON_STATE", "EDIT_BUTTON_NORMAL");
                editButton = (Button) navList.getSelectedChild();
                navList.getSelectedIndex();
                enterEditMode();
                showMenu("keyboardMenu", event, false);
                List list = ((Menu) ObjectRegistry.getInstance().getObject("keyboardMenu")).getChildrenById("KBD_LBL_GRP");
                // Fills the keyboard's first KBD_LBL_GRP text field with the row's current name,
                // if such a field exists, so the user edits the old name instead of typing it
                // again.
                if (list.size() > 0)
                {
                    TextInputField field = (TextInputField) list.get(0);
                    field.setText(editButton.getTextValue());
                    field.autoSize();
                    KeyboardMenu.highlightLabel();
                }
                KeyboardMenu.keyboardMenu.setX(817);
                KeyboardMenu.keyboardMenu.setY(138);
                // In state 2 the keyboard stays at (817, 138) with RECT_50 shown. Otherwise
                // RECT_25 is shown and the keyboard moves to (812, 500).
                if (ModeState.getInstance().getState() == 2)
                {
                    ((ColorRect) scriptMenu.getChildById("RECT_50")).setVisible(true);
                }
                else
                {
                    ((ColorRect) scriptMenu.getChildById("RECT_25")).setVisible(true);
                    KeyboardMenu.keyboardMenu.setX(812);
                    KeyboardMenu.keyboardMenu.setY(500);
                }
                navList.updateLayout();
            }
            else
            {
                // A plain bookmark row. Its SCENE_TIME is scaled by 1,000,000,000 for the player,
                // so a value of 12 seeks to 12,000,000,000.
                long longValue = ((Long) ((Button) navList.getSelectedChild()).getExtraInfo().get("SCENE_TIME")).longValue();
                if (((Button) ObjectRegistry.getInstance().getObject("Link_50")).getExtraInfo().get("Linked_State") == "Linked")
                {
                    ControllerManager.getInstance().stopTweens();
                    SyncBarController.getInstance().stopTweens();
                }
                // The scene timer's 1402 listener is removed before the seek. It is added back,
                // with a new 1402 event scheduled after 1000, only in the linked branch. Unlinked,
                // the listener stays removed.
                EventManager.getInstance().removeListener(AppContext.getInstance().sceneTimer, new Event(AppContext.getInstance().sceneTimer, 1402));
                PlayerController.getInstance().setMediaTime2(longValue * 1000000000L);
                if (((Button) ObjectRegistry.getInstance().getObject("Link_50")).getExtraInfo().get("Linked_State") == "Linked")
                {
                    AppContext.getInstance().sceneTimer.reset();
                    ControllerManager.getInstance().seekTo(longValue * 1000000000L);
                    SyncBarController.getInstance().animateBars();
                    EventManager.getInstance().addListener(AppContext.getInstance().sceneTimer, new Event(AppContext.getInstance().sceneTimer, 1402));
                    EventManager.getInstance().scheduleEvent(1000L, new Event(AppContext.getInstance().sceneTimer, 1402));
                }
                else
                {
                SyncBarController.getInstance().stopMovieTween();
                SyncBarController.getInstance().animateMovieBar();
                }
            }
        }
        // The up arrow shows only while the first row is hidden above the list, and the down arrow
        // only while the last row is hidden below it. Both assume the list has at least one child.
        if (((Button) navList.getChildrenCopy().get(0)).isVisible())
        {
            ((Component2) scriptMenu.getChildrenById("FEATURE_ARROW_UP_IMAGE").get(0)).setVisible(false);
        }
        else
        {
            ((Component2) scriptMenu.getChildrenById("FEATURE_ARROW_UP_IMAGE").get(0)).setVisible(true);
        }
        if (((Button) navList.getChildrenCopy().get(navList.getChildrenCopy().size() - 1)).isVisible())
        {
            ((Component2) scriptMenu.getChildrenById("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(false);
        }
        else
        {
            ((Component2) scriptMenu.getChildrenById("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(true);
        }        
        AnimationThread.getInstance().Resume();
        EventManager.getInstance().repaint();
        // Returns false on every path.
        return false;
    }
    
    private void resetDeleteState()
    {
        ((Button) ((ContainerField) scriptMenu.getFields().get(1)).getChildrenCopy().get(4)).getExtraInfo().put("DELETE_BUTTON_STATE", "DELETE_BUTTON_NORMAL");
    }
    
    /**
     * i is the index of the deleted row. Row i - 1 is the one just above it, and it is activated
     * in place of the deleted row.
     */
    private void selectAt(Button button, int i)
    {
        button.deactivate("NORMAL_STATE");
        ((Button) navList.getChildrenCopy().get(i - 1)).activate("SELECTED_STATE");
        // If the newly selected row was scrolled above the top, every row moves down 47 and is
        // shown only if 163 <= y < 915. For example, y 116 becomes 163 and is shown.
        if (!((Button) navList.getChildrenCopy().get(i - 1)).isVisible())
        {
            for (int b = 0; b < navList.getChildrenCopy().size(); b++)
            {
                Button aButton = (Button) navList.getChildrenCopy().get(b);
                aButton.setY(aButton.getY() + 47);
                if (aButton.getY() < 163 || aButton.getY() >= 915)
                    aButton.setVisible(false);
                else
                    aButton.setVisible(true);
            }
        }
    }
    
    /**
     * Hides the row, drops it from the list, tells the model which chapter lost a bookmark, and
     * unregisters its ID. The bookmarks are saved from the registry's BOOKMARKS_GROUP after that
     * unregister.
     */
    private void removeBookmark(Button button)
    {
        button.setVisible(false);
        int chapterId = ((Integer) button.getExtraInfo().get("Associated_Chapter")).intValue();
        navList.removeChild(button);
        AppContext.getInstance().bookmarkModel.bookmarkRemoved(chapterId);
        ObjectRegistry.getInstance().unregister(button.getIdentification().getID());
        Bookmarks.convertAndSaveBookmarks(ObjectRegistry.getInstance().findAllObjectsById("BOOKMARKS_GROUP"));
    }
    
    /**
     * Rate 0 pauses playback while the keyboard is open. The two 1001 events select the OK and
     * Cancel buttons by identification.
     */
    private void enterEditMode()
    {
        PlayerController.getInstance().setRate(0.0f);
        ModeState.getInstance().setOffset(0);
        activeButton = scriptMenu.getSelectedChild();
        if (!activeButton.isActive())
            activeButton = null;
        editEventOne = new Event(1001, KeyboardMenu.okButton.getIdentification());
        editEventTwo = new Event(1001, KeyboardMenu.cancelButton.getIdentification());
        // editing is set before the listeners are added, so any event they deliver is handled by
        // the rename branch of execute.
        editing = true;
        EventManager.getInstance().addListener(this, editEventOne);
        EventManager.getInstance().addListener(this, editEventTwo);
    }
    
    /**
     * Bookmark rows stay registered while collapsed, so each expand finds the same buttons again
     * and orders them with SceneTimeComparator.
     */
    private void expandBookmarks()
    
    {
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST");
        sortGroup(list);
        int offset = 47;
        int added = 0;
        // Rows below the header first move down by the whole group height, 47 * n, and are hidden
        // if their bottom edge passes 915. With 3 bookmarks they move down 141.
        for (int i = navList.getSelectedIndex() + 1; i < navList.getChildrenCopy().size(); i++)
        {
            ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() + 47 * list.size());
            if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 > 915)
            {
                ((Button) navList.getChildrenCopy().get(i)).setVisible(false);
            }
        }
        // Rows are inserted from the end of the sorted list, each one index lower than the
        // previous. The last list entry therefore sits directly under the header at +47, the next
        // at +94, and so on.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            ((Button) list.get(i)).setX(((Button) navList.getChildrenCopy().get(navList.getSelectedIndex())).getX());
            ((Button) list.get(i)).setY(((Button) navList.getChildrenCopy().get(navList.getSelectedIndex())).getY() + offset);
            ((Button) list.get(i)).setVisible(true);
            navList.insertChild((Button) list.get(i), navList.getSelectedIndex() + 1 + added);
            // When a new row lands at or below 915 and the header is not yet at the top (163), the
            // whole list, including the new row, scrolls up 47. Rows above 163 are hidden.
            if (((Button) list.get(i)).getY() >= 915 && navList.getSelectedChild().getY() != 163)
            {
                for (int n = 0; n < navList.getChildrenCopy().size(); n++)
                {
                    ((Button) navList.getChildrenCopy().get(n)).setY(((Button) navList.getChildrenCopy().get(n)).getY() - 47);
                    if (((Button) navList.getChildrenCopy().get(n)).getY() < 163)
                    {
                        ((Button) navList.getChildrenCopy().get(n)).setVisible(false);
                    }
                }
            }
            // A row still at or below 915 after any scroll is hidden. This happens when the header
            // already sits at the top.
            if (((Button) list.get(i)).getY() >= 915)
            {
                ((Button) list.get(i)).setVisible(false);
            }
            ((Button) list.get(i)).getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
            ((Button) list.get(i)).getIdentification().addGroup("V_NAV_GRP");
            offset += 47;
            added++;
        }
        // Reports the inserted rows under the header's chapter_id. The count is the full group
        // size, hidden rows included.
        AppContext.getInstance().bookmarkModel.rowsAdded(((Integer) navList.getSelectedChild().getExtraInfo().get("chapter_id")).intValue(), list.size());
    }
    
    /**
     * Same layout as expandBookmarks, but for the 16 chapter buttons. The registry hands them out
     * in no set order, so they are sorted from the last chapter to the first: the rows go in from
     * the end of the list, so Chapter 1 stands under the header.
     */
    private void expandChapters()
    
    {
        createChapterButtons();
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("CHAPTER_GROUP_LIST");
        // The comparator compares b to a, so the list runs 15, 14, …, 0. The reverse insertion
        // below then places chapter 0 first under the header.
        Collections.sort(list, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return ((Integer) ((Button) b).getExtraInfo().get("CHAPTER_BUTTON_NUMBER")).compareTo((Integer) ((Button) a).getExtraInfo().get("CHAPTER_BUTTON_NUMBER"));
            }
        });
        int offset = 47;
        int added = 0;
        // The rest of this method uses the same placement and scrolling as expandBookmarks, with
        // all 16 new chapter rows.
        for (int i = navList.getSelectedIndex() + 1; i < navList.getChildrenCopy().size(); i++)
        {
            ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() + 47 * list.size());
            if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 > 915)
            {
                ((Button) navList.getChildrenCopy().get(i)).setVisible(false);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--)
        {
            ((Button) list.get(i)).setX(((Button) navList.getChildrenCopy().get(navList.getSelectedIndex())).getX());
            ((Button) list.get(i)).setY(((Button) navList.getChildrenCopy().get(navList.getSelectedIndex())).getY() + offset);
            ((Button) list.get(i)).setVisible(true);
            navList.insertChild((Button) list.get(i), navList.getSelectedIndex() + 1 + added);
            if (((Button) list.get(i)).getY() >= 915 && navList.getSelectedChild().getY() != 163)
            {
                for (int n = 0; n < navList.getChildrenCopy().size(); n++)
                {
                    ((Button) navList.getChildrenCopy().get(n)).setY(((Button) navList.getChildrenCopy().get(n)).getY() - 47);
                    if (((Button) navList.getChildrenCopy().get(n)).getY() < 163)
                    {
                        ((Button) navList.getChildrenCopy().get(n)).setVisible(false);
                    }
                }
            }
            if (((Button) list.get(i)).getY() >= 915)
            {
                ((Button) list.get(i)).setVisible(false);
            }
            ((Button) list.get(i)).getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
            ((Button) list.get(i)).getIdentification().addGroup("V_NAV_GRP");
            offset += 47;
            added++;
        }
        AppContext.getInstance().bookmarkModel.rowsAdded(((Integer) navList.getSelectedChild().getExtraInfo().get("chapter_id")).intValue(), list.size());
    }

    /**
     * The shift must run before hideBookmarks, because it finds the rows below the group by index
     * while the group is still in the list.
     */
    private void collapseBookmarks()
    {
        shiftBookmarksUp();
        hideBookmarks();
    }
    private void collapseChapters()
    {
        // The count is taken before the rows are removed and unregistered, and is passed to
        // rowsRemoved afterwards.
        int count = ObjectRegistry.getInstance().findAllObjectsById("CHAPTER_GROUP_LIST").size();
        shiftChaptersUp();
        removeChapterGroup();
        AppContext.getInstance().bookmarkModel.rowsRemoved(((Integer) navList.getSelectedChild().getExtraInfo().get("chapter_id")).intValue(), count);
        ObjectRegistry.getInstance().findAllObjectsById("CHAPTER_GROUP_LIST").clear();
    }
   
    /**
     * Any state other than EXPANDED, including COLLAPSED or NORMAL, becomes EXPANDED. The skin
     * group is switched to match.
     */
    private void toggleChapter(Button button)
    {
        if (button.getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED")
        {
            button.getExtraInfo().put("CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_COLLAPSED");
            button.selectGroupById(Colors.GROUP_COLLAPSED);
        }
        else
        {
            button.getExtraInfo().put("CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_EXPANDED");
            button.selectGroupById(Colors.GROUP_EXPANDED);
        }
    }
        
    /**
     * Removes bookmark rows from the list without unregistering them, so a later expandBookmarks
     * can find them again.
     */
    private void hideBookmarks()
    {
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST");
        for (int i = 0; i < list.size(); i++)
        {
            ((Button) list.get(i)).setVisible(false);
            navList.removeChild((Button) list.get(i));
        }
        AppContext.getInstance().bookmarkModel.rowsRemoved(((Integer) navList.getSelectedChild().getExtraInfo().get("chapter_id")).intValue(), list.size());
    }
    
    /**
     * Unlike hideBookmarks, this also unregisters each chapter row. The next expand builds a new
     * set with createChapterButtons.
     */
    private void removeChapterGroup()
    {
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("CHAPTER_GROUP_LIST");
        for (int i = 0; i < list.size(); i++)
        {
            ((Button) list.get(i)).setVisible(false);
            navList.removeChild((Button) list.get(i));
            ObjectRegistry.getInstance().unregister(((Button) list.get(i)).getIdentification().getID());
        }
    }
    
    private void shiftBookmarksUp()
    {
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST");
        // Starts at selected index + n, the last row of the group, and moves it and every later
        // row up 47 * n. Rows whose bottom edge fits within 915 are shown again.
        for (int i = navList.getSelectedIndex() + list.size(); i < navList.getChildrenCopy().size(); i++)
        {
            ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() - 47 * list.size());
            if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 <= 915)
                ((Button) navList.getChildrenCopy().get(i)).setVisible(true);
        }
        EventManager.getInstance().repaint();
    }
    
    private void shiftChaptersUp()
    {
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("CHAPTER_GROUP_LIST");
        for (int i = navList.getSelectedIndex() + list.size(); i < navList.getChildrenCopy().size(); i++)
        {
            ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() - 47 * list.size());
            if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 <= 915)
                ((Button) navList.getChildrenCopy().get(i)).setVisible(true);
        }
        EventManager.getInstance().repaint();
    }
    
    private void shiftAfterDelete(int position)
    {
        // Moves the row at the deleted index and every later row up 47, and shows any row whose
        // bottom edge is now within 915.
        for (int i = position; i < navList.getChildrenCopy().size(); i++)
        {
            ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() - 47);
            if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 <= 915)
                ((Button) navList.getChildrenCopy().get(i)).setVisible(true);
        }
        // If the selected row is a bookmark header whose group is now empty, it goes back to the
        // normal skin and state, so toggling it no longer expands anything.
        if ((Integer) navList.getSelectedChild().getExtraInfo().get("chapter_id") != null)
    {
            ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST");
            if (navList.getSelectedChild().getExtraInfo().get("CHAPTER_BUTTON_TYPE") == "BOOKMARK_BUTTON_TOP_LEVEL")
            {
                if (list.size() == 0)
                {
                    navList.getSelectedChild().selectGroupById(Colors.GROUP_NORMAL);
                    navList.getSelectedChild().getExtraInfo().put("CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_NORMAL");
                }
            }
        }
    }
    
    /**
     * Deactivates the current menu view. With hidePrevious set, it also hides that view, exits it,
     * and posts 1002 to the view at index menuCount() - 1. It then enters, activates, shows and
     * posts 1002 to the named menu.
     */
    protected void showMenu(String menuName, Event event, boolean hidePrevious)
    {

        Menu current = ScopeManager.getSystemScope().getMenuView();
        current.deactivate("NORMAL_STATE");
        if (hidePrevious)
        {
            current.setVisible(false);
            current.onExit();
               
            Menu previousMenu = ScopeManager.getSystemScope().getMenuViewAt(ScopeManager.getSystemScope().menuCount() - 1);
            EventManager.getInstance().postEvent(new Event(previousMenu, 1002));
        }

        Menu menu = (Menu) ObjectRegistry.getInstance().getObject(menuName);
        menu.onEnter();
        menu.activate("SELECTED_STATE");
        menu.setVisible(true);
        EventManager.getInstance().postEvent(new Event(menu, 1002));
        EventManager.getInstance().repaint();
    }
    
    /**
     * Sorts in place, and expandBookmarks then inserts the list from its end.
     */
    private void sortGroup(ArrayList list)
    {
        Collections.sort(list, new SceneTimeComparator());
    }
    
    /**
     * Builds 16 chapter buttons with IDs Chapter1 to Chapter16. Each label is the string table's
     * "Chapter" entry plus a space and the number.
     */
    private void createChapterButtons()
    {
        String normal;
        PanelGroup panelGroup;
        BaseComponent2 bg;
        TextLabel textLabel;
        int chapterCount = 16;

        for (int i = 1; i <= chapterCount; i++)
        {
            normal = "_n";
            String selected = "_s";
            Button button = new Button(null, new StringBuffer("Chapter").append(i).toString(), "DEFAULT_SKIN");
            button.setText2(new StringBuffer(String.valueOf(StringTable.getInstance().getString("Chapter"))).append(" ").append(i).toString());

            // ----------- Create the "normal" group -----------
            panelGroup = new PanelGroup(button, false);

            // bg
            bg = new BaseComponent2(panelGroup, new StringBuffer("bookmark_bg").append(normal).toString());

            // label
            textLabel = new TextLabel(FontManager.getInstance().getFont("Font_White"));
            textLabel.setText(button.getTextValue());
            textLabel.setX(0);
            textLabel.setY(0);
            textLabel.setHorizontalAlignment(Alignment.CENTER);
            textLabel.setVerticalAlignment(Alignment.CENTER);
            textLabel.setAnchorHorizontal(Alignment.CENTER);
            textLabel.setAnchorVertical(Alignment.CENTER);
            textLabel.autoSize();
            // The normal and selected labels carry the group names bookmark_button_normal and
            // bookmark_button_selected, the same names the rename branch writes text under.
            textLabel.getIdentification().addGroup("bookmark_button_normal");

            panelGroup.add(bg);
            panelGroup.add(textLabel);

            // ----------- Create the "selected" group -----------
            PanelGroup selectedGroup = new PanelGroup(button, false);

            // bg
            bg = new BaseComponent2(selectedGroup, new StringBuffer("bookmark_bg").append(selected).toString());

            // label
            textLabel = new TextLabel(FontManager.getInstance().getFont("Font_White"));
            textLabel.setText(button.getTextValue());
            textLabel.setX(0);
            textLabel.setY(0);
            textLabel.setHorizontalAlignment(Alignment.CENTER);
            textLabel.setVerticalAlignment(Alignment.CENTER);
            textLabel.setAnchorHorizontal(Alignment.CENTER);
            textLabel.setAnchorVertical(Alignment.CENTER);
            textLabel.autoSize();

            selectedGroup.add(bg);
            textLabel.autoSize();
            selectedGroup.add(textLabel);
            textLabel.getIdentification().addGroup("bookmark_button_selected");

            Colors gs = new Colors();
            // Each button's two-state skin starts in NORMAL and is registered under the button's
            // own ID, so loadGroups can load it by that ID.
            gs.setSkinId(Colors.GROUP_NORMAL);      // -------- make NORMAL the initial state
            gs.addState("NORMAL_STATE", panelGroup);
            gs.addState("SELECTED_STATE", selectedGroup);

            SkinRegistry.getInstance().addSkin(button.getIdentification().getID(), gs);
            button.loadGroups(button.getIdentification().getID());
            // CHAPTER_GROUP_LIST is the group that expandChapters, shiftChaptersUp and
            // removeChapterGroup look up.
            button.getIdentification().addGroup("CHAPTER_GROUP_LIST");
            button.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
            button.getIdentification().addGroup("V_NAV_GRP");
            button.getIdentification().addGroup("FEATURE_50_CHAPTERS_GROUP");
            button.getExtraInfo().put("CHAPTER_BUTTON_TYPE", "CHAPTER_BUTTON");
            button.getExtraInfo().put("CHAPTER_BUTTON_NUMBER", (new Integer(i - 1)));
        }
       
    }
    
    /**
     * Counts the visible rows and finds the first one. If any row is hidden, every row moves down
     * 47 times the number of hidden rows. For example, 20 rows with 16 visible move down 188.
     */
    private void rearrangeVisible()
    {
        int visibleCount = 0;
        int firstVisible = 0;
        boolean firstFlag = true;
        for (int i = 0; i < navList.getChildrenCopy().size(); i++)
        {
            if (((Button) navList.getChildrenCopy().get(i)).isVisible())
            {
                if (firstFlag)
                {
                    firstFlag = false;
                    firstVisible = i;
                }
                visibleCount++;
            }
        }
        if (visibleCount < navList.getChildrenCopy().size())
        {
            int shift = navList.getChildrenCopy().size() - visibleCount;
            // Rows before the first visible one are hidden if their bottom edge is at or above
            // 163. Rows from the first visible one onward are hidden if their bottom edge passes
            // 915.
            for (int i = 0; i < firstVisible; i++)
            {
                ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() + 47 * shift);
                if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 <= 163)
                    ((Button) navList.getChildrenCopy().get(i)).setVisible(false);
                else 
                ((Button) navList.getChildrenCopy().get(i)).setVisible(true);
            }
            for (int i = firstVisible; i < navList.getChildrenCopy().size(); i++)
            {
                ((Button) navList.getChildrenCopy().get(i)).setY(((Button) navList.getChildrenCopy().get(i)).getY() + 47 * shift);
                if (((Button) navList.getChildrenCopy().get(i)).getY() + 47 > 915)
                    ((Button) navList.getChildrenCopy().get(i)).setVisible(false);
                else
                    ((Button) navList.getChildrenCopy().get(i)).setVisible(true);
            }
        }
    }
    
}
