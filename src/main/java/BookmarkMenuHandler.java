/*
 * When the current menu is the script or keyboard menu, execute either opens a bookmark-naming
 * mode or, if that mode is already open and the event is not keyboard input, closes it. Opening
 * pauses playback, captures a bookmark, registers ok and cancel listeners and shows the keyboard
 * menu with a suggested label. Closing undoes those steps, and when the ok button sent the event
 * it calls toggleChapterGroup to reinsert the sorted bookmark buttons under the chapter button.
 * The bookmarkMode, addButton and the two stored events carry state from the opening call to the
 * closing one. A separate int array of page positions is shifted by the increment and removal
 * methods.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkMenuHandler extends Behavior {
    /**
     * Reassigned on every execute call, first to the current menu view and then to the registered
     * SCRIPTMENU; getChapterBaseIndex reads it, so it relies on execute having run.
     */
    private Menu scriptMenu;

    /**
     * Incremented at the end of every toggleChapterGroup call, whether the chapter button was
     * expanded or collapsed.
     */
    int expandCount;

    /**
     * Sixteen page indices starting as 0 to 15; the shift methods below change only the entries
     * after a given index, and getPageIndices hands out this same array.
     */
    private int[] positions = new int[]{0,  1,  2,  3,  4,  5,  6,  7,  8,  9,  10, 11, 12, 13, 14, 15};

    /**
     * Bookmark rows placed with a Y below this value are hidden in toggleChapterGroup.
     */
    private final int minVisibleY = 163;

    /**
     * Vertical spacing between inserted bookmark rows; the first row sits one spacing below the
     * chapter button.
     */
    private final int rowHeight = 47;

    /**
     * Rows whose Y reaches or passes this value are hidden, which also drives the down-arrow
     * image.
     */
    private int maxVisibleY = 915;

    private int counter = 1;

    /**
     * Kept as a field so the closing path removes the same event objects that prepareBookmarkState
     * registered.
     */
    private Event groupEvent;

    /**
     * Cancel-button event; only this handler listens for it, so cancelling closes the mode without
     * reaching the bookmark controller.
     */
    private Event dialogEvent;
    /**
     * Set by prepareBookmarkState and cleared on close; it decides which branch execute takes.
     */
    boolean bookmarkMode = false;
    /**
     * Script menu's selected child at the time the mode opened, or null if that child was
     * inactive; it is reselected on close, and an ID of FEATURE_50_ADD_BUTTON keeps
     * toggleChapterGroup from moving the selection.
     */
    private StatefulGroup addButton;


    /**
     * Returns false on every path except the bookmark-limit case, which returns the inherited
     * successResult.
     */
    public boolean execute(Event event) {

        // The offset is reset on every call, even when the menu check below fails.
        ModeState.getInstance().setOffset(0);
        scriptMenu = ScopeManager.getSystemScope().getMenuView();


        // Everything else runs only while the current view is the script menu or the keyboard
        // menu.
        if ((scriptMenu.getIdentification().getID().equals("SCRIPTMENU")) || (scriptMenu.getIdentification().getID().equals("keyboardMenu"))) {

            AnimationThread.getInstance().waitIfSuspended();

            // The current view may be the keyboard menu, so the script menu is fetched by its ID
            // before field 2 is read.
            scriptMenu = (Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU");

            // Field 2 of the script menu is taken to be the chapter list container;
            // getChapterBaseIndex makes the same assumption.
            ContainerField chapterContainer = (ContainerField) scriptMenu.getFields().get(2);
            // Keyboard input while the mode is open falls through to the Resume and processQueue
            // calls below without closing the mode.
            if (bookmarkMode && event.getEventType() == EventType.KEYBOARD_INPUT) {

            } else if (bookmarkMode) {

                // Closing path: the rate goes back to 1 after prepareBookmarkState set it to 0.
                PlayerController.getInstance().setRate(1.0f);

                // The arrow key listeners that prepareBookmarkState removes with index 2 are
                // registered again.
                if (ModeState.getInstance().getIndex() == 2) {
                    EventDispatcher.getInstance().attachListener(AppContext.getInstance().leftKeyHandler, new Event(37, "SYS_OBJECT"), null);
                    EventDispatcher.getInstance().addListener(AppContext.getInstance().verticalKeyHandler, new Event(38, "SYS_OBJECT"));
                    EventDispatcher.getInstance().addListener(AppContext.getInstance().verticalKeyHandler, new Event(40, "SYS_OBJECT"));
                    EventDispatcher.getInstance().addListener(AppContext.getInstance().verticalKeyHandler, new Event(2000038, "SYS_OBJECT"));
                    EventDispatcher.getInstance().addListener(AppContext.getInstance().verticalKeyHandler, new Event(2000040, "SYS_OBJECT"));
                }
                // addButton is null when the selected child was inactive at open time, so nothing
                // is reselected.
                if (addButton != null) {
                    addButton.activate("SELECTED_STATE");
                }

                // Clearing the flag and removing all three listeners returns the handler to its
                // state before prepareBookmarkState.
                bookmarkMode = false;
                EventDispatcher.getInstance().removeListener(AppContext.getInstance().bookmarkController, groupEvent);
                EventDispatcher.getInstance().removeListener(this, groupEvent);
                EventDispatcher.getInstance().removeListener(this, dialogEvent);

                // Only an event from the ok button rebuilds the chapter list; the cancel event
                // just closes the mode.
                if (event.getSource().getIdentification().getID().equals(KeyboardMenu.okButton.getIdentification().getID())) {
                    // A value of 4 picks chapterBookmarkKeys[3].
                    int actualChapter = 4;
                    ProjectController.getInstance().isActive();
                    if (expandCount < 2) {
                        toggleChapterGroup(chapterContainer, "FEATURE_50_CHAPTERS_GROUP", MenuConstants.chapterBookmarkKeys[actualChapter - 1]);
                    } else {
                        toggleChapterGroup(chapterContainer, "FEATURE_50_CHAPTERS_GROUP", MenuConstants.chapterBookmarkKeys[actualChapter - 1]);
                    }
                }

                // State 1 hides every chapter-group object, state 2 hides RECT_50 and any other
                // state hides RECT_25, undoing the display step of the opening branch.
                if (ModeState.getInstance().getState() == 1) {
                    for (int i = 0; i < scriptMenu.getObjectsInGroup("FEATURE_50_CHAPTERS_GROUP").size(); i++) {
                        ((StatefulGroup) scriptMenu.getObjectsInGroup("FEATURE_50_CHAPTERS_GROUP").get(i)).setVisible(false);
                    }

                } else if (ModeState.getInstance().getState() == 2) {
                    ((ColorRect) ((Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU")).getObjectById("RECT_50")).setVisible(false);

                } else {

                    ((ColorRect) ((Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU")).getObjectById("RECT_25")).setVisible(false);
                }

            } else {
                // With 25 or more registered bookmark entries the mode is not opened; event 1008
                // is sent instead.
                if (ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST").size() >= 25) {
                    EventDispatcher.getInstance().sendEvent(new Event(1008));
                    // This return skips the shared Resume and processQueue at the end, so Resume
                    // is called here as well.
                    AnimationThread.getInstance().Resume();
                    return successResult;
                }

                // The keyboard menu's position depends on whether the mode state is 3.
                if (ModeState.getInstance().getState() == 3) {
                    KeyboardMenu.keyboardMenu.setX(812);
                    KeyboardMenu.keyboardMenu.setY(500);
                } else {
                    KeyboardMenu.keyboardMenu.setX(817);
                    KeyboardMenu.keyboardMenu.setY(138);
                }
                // Sets bookmarkMode, so the next qualifying execute call takes the closing branch.
                prepareBookmarkState();

                showMenu("keyboardMenu", event, false);

                // The label is written only when the keyboard menu has a KBD_LBL_GRP object; the
                // first one gets the string-table "Bookmark" entry, a space and the controller's
                // label.
                List list = ((Menu) ObjectRegistry.getInstance().getObject("keyboardMenu")).getObjectsInGroup("KBD_LBL_GRP");
                if (list.size() > 0) {
                    TextInputField textField = (TextInputField) list.get(0);
                    textField.setText(StringTable.getInstance().getString("Bookmark") + " " + AppContext.getInstance().bookmarkController.getBookmarkLabel());
                    textField.autoSize();
                    KeyboardMenu.highlightLabel();
                }


                // Opening display step: state 1 hides the chapter-group objects, state 2 shows
                // RECT_50 and any other state shows RECT_25.
                if (ModeState.getInstance().getState() == 1) {
                    for (int i = 0; i < scriptMenu.getObjectsInGroup("FEATURE_50_CHAPTERS_GROUP").size(); i++) {
                        ((StatefulGroup) scriptMenu.getObjectsInGroup("FEATURE_50_CHAPTERS_GROUP").get(i)).setVisible(false);
                    }

                } else if (ModeState.getInstance().getState() == 2) {
                    ((ColorRect) scriptMenu.getObjectById("RECT_50")).setVisible(true);

                } else {
                    ((ColorRect) scriptMenu.getObjectById("RECT_25")).setVisible(true);
                }
            }

            // Both the opening and closing branches end here, resuming animation and handling
            // events queued by showMenu or the listener changes.
            AnimationThread.getInstance().Resume();
            EventDispatcher.getInstance().processQueue();
        }
        return false;
    }

    /**
     * When the chapter button at the base index is marked expanded, removes the old bookmark rows
     * and reinserts the sorted ones beneath it; otherwise it only marks that button collapsed.
     */
    private void toggleChapterGroup(ContainerField chapterContainer, String bookmarkGroup, String groupNameKey) {

        // This list is fetched once, before removal, while the removal loop queries the registry
        // again on each pass.
        ArrayList list = ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST");
        Component2 chapterButton = (Button) chapterContainer.getChildrenCopy().get(getChapterBaseIndex());
        if (chapterButton.getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED") {

            //get the currently selected child
            StatefulGroup stateGroup = chapterContainer.getSelectedChild();

            // The selected group is stopped before the children around it are removed.
            stateGroup.stop();
            //remove all existing ones first
            for (int i = 0; i < ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST").size() - 1; i++) {
                Button dummy = (Button) chapterContainer.getChildrenCopy().get(getChapterBaseIndex() + 1); //get dummy
                chapterContainer.removeChild(dummy);
            }

            //then add
            chapterContainer.relayout();
            // Sorted in place by SceneTimeComparator, so the insertion order below follows that
            // comparator.
            sortBookmarks(list);

            int y = rowHeight;

            int scrollPosition = 0;
            Button firstVisibleButton = null;

            // Walks the sorted list from its end, inserting each at the next slot after the base,
            // so the last sorted entry sits directly under the chapter button. With the chapter
            // button at Y 200, rows land at 247, 294 and so on up to 905 for the fifteenth, and
            // the sixteenth at 952 is hidden because it reaches maxVisibleY.
            for (int i = list.size() - 1; i >= 0; i--) {

                //add the button
                chapterContainer.insertChild((Button) list.get(i), getChapterBaseIndex() + scrollPosition + 1);

                ((Button) list.get(i)).setY(chapterButton.getY() + y);

                ((Button) list.get(i)).setVisible(true);

                y += rowHeight;
                scrollPosition++;


                if (((Button) list.get(i)).getY() >= maxVisibleY) {
                    ((Button) list.get(i)).setVisible(false);
                }
                if (((Button) list.get(i)).getY() < minVisibleY) {
                    ((Button) list.get(i)).setVisible(false);
                }
                // Because the loop moves downward on screen, this ends up holding the last visible
                // row placed, which is the lowest visible one.
                if (((Button) list.get(i)).isVisible()) {
                    firstVisibleButton = ((Button) list.get(i));
                }


            }

            // Layout is recomputed once all rows are inserted, before the last child's visibility
            // is checked.
            chapterContainer.relayout();

            // The down-arrow image is shown only while the container's last child is hidden.
            if (((Button) chapterContainer.getChildrenCopy().get(chapterContainer.getChildrenCopy().size() - 1)).isVisible()) {
                ((Component2) scriptMenu.getObjectsInGroup("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(false);
            } else {
                ((Component2) scriptMenu.getObjectsInGroup("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(true);
            }

            // Selection falls back in order: the previously selected group if still visible, then
            // the lowest visible bookmark row, then the chapter button itself.
            if (addButton == null || !addButton.getIdentification().getID().equals("FEATURE_50_ADD_BUTTON")) {

                if (stateGroup.isVisible()) {

                    stateGroup.activate("SELECTED_STATE");

                } else if (firstVisibleButton != null) {
                    firstVisibleButton.activate("SELECTED_STATE");
                } else {
                    Button child = ((Button) chapterContainer.getChildrenCopy().get(getChapterBaseIndex()));
                    child.activate("SELECTED_STATE");
                }
            }


        } else {


            ((Button) chapterContainer.getChildrenCopy().get(getChapterBaseIndex())).setColor(Colors.COLLAPSED_COLOR);
            ((Button) chapterContainer.getChildrenCopy().get(getChapterBaseIndex())).getExtraInfo().put("CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_COLLAPSED");

            // In the collapsed case only the base button's color and state change before this
            // relayout.
            chapterContainer.relayout();
        }

        expandCount++;
    }


    public void onStringChange(String chapterMarker) {

    }

    /**
     * Adds 1 to every entry after index y; incrementFrom(3) raises positions[4] through
     * positions[15], so positions[4] becomes 5. A y of 15 or more changes nothing, and -1 shifts
     * every entry.
     */
    public void incrementFrom(int y) {
        for (int i = y + 1; i < positions.length; i++) {
            positions[i]++;
        }

    }

    /**
     * Same range as incrementFrom, but each entry is raised by scrollingOffset instead of 1.
     */
    public void rowsAdded(int y, int scrollingOffset) {
        for (int i = y + 1; i < positions.length; i++) {
            positions[i] = positions[i] + scrollingOffset;
        }
    }

    /**
     * Delegates to rowsAdded with the same arguments.
     */
    public void setPageCount(int y, int scrollingOffset) {
        rowsAdded(y, scrollingOffset);
    }

    /**
     * Subtracts 1 from every entry after index y, mirroring incrementFrom.
     */
    public void bookmarkRemoved(int y) {
        for (int i = y + 1; i < positions.length; i++) {
            positions[i]--;
        }

    }

    /**
     * Subtracts scrollingOffset from every entry after index y, mirroring rowsAdded.
     */
    public void rowsRemoved(int y, int scrollingOffset) {
        for (int i = y + 1; i < positions.length; i++) {
            positions[i] = positions[i] - scrollingOffset;
        }
    }

    /**
     * Returns the live array, so callers see later shifts and their writes change this handler's
     * positions.
     */
    public int[] getPageIndices() {
        return positions;
    }

    private void sortBookmarks(ArrayList list) {
        Collections.sort(list, new SceneTimeComparator());
    }

    /**
     * Returns 17 when the first child of script-menu field 2 is marked expanded, else 1; bookmark
     * rows are inserted starting one past this index.
     */
    private int getChapterBaseIndex() {
        ContainerField chapterContainer = (ContainerField) scriptMenu.getFields().get(2);
        Button chapterButton = (Button) chapterContainer.getChildrenCopy().get(0);


        if (chapterButton.getExtraInfo().get("CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED") {

            return 17;
        } else {
            return 1;
        }

    }

    /**
     * Opening steps: pauses playback, captures a bookmark, remembers the selected child, registers
     * ok and cancel listeners and sets bookmarkMode.
     */
    private void prepareBookmarkState() {
        PlayerController.getInstance().setRate(0);
        AppContext.getInstance().bookmarkController.captureBookmark();
        // Read from the script menu before the keyboard menu is shown by execute.
        addButton = scriptMenu.getSelectedChild();
        // An inactive selection is treated as no add button.
        if (!addButton.isActive()) {
            addButton=null;
        }
        // Both events use type 1001 and differ only in the button identification they carry.
        groupEvent = new Event(1001, KeyboardMenu.okButton.getIdentification());
        dialogEvent = new Event(1001, KeyboardMenu.cancelButton.getIdentification());
        bookmarkMode = true;
        EventDispatcher.getInstance().addListener(AppContext.getInstance().bookmarkController, groupEvent);
        EventDispatcher.getInstance().addListener(this, groupEvent);
        EventDispatcher.getInstance().addListener(this, dialogEvent);
        // With index 2 the arrow listeners are removed while the keyboard menu is up; the closing
        // branch of execute adds them back under the same condition.
        if (ModeState.getInstance().getIndex() == 2) {
                EventDispatcher.getInstance().removeListener(AppContext.getInstance().verticalKeyHandler, new Event(2000038, "SYS_OBJECT"));
                EventDispatcher.getInstance().removeListener(AppContext.getInstance().verticalKeyHandler, new Event(2000040, "SYS_OBJECT"));
                EventDispatcher.getInstance().removeListener(AppContext.getInstance().verticalKeyHandler, new Event(38, "SYS_OBJECT"));
                EventDispatcher.getInstance().removeListener(AppContext.getInstance().verticalKeyHandler, new Event(40, "SYS_OBJECT"));
            EventDispatcher.getInstance().removeListener(AppContext.getInstance().leftKeyHandler, new Event(37, "SYS_OBJECT"));
        }
    }

    /**
     * Switches the visible menu to the one registered under id, optionally hiding the current one
     * first.
     */
    protected void showMenu(String id, Event event, boolean clearHistory) {
        Menu currentMenu = ScopeManager.getSystemScope().getMenuView();
        // The current menu is returned to its normal state whether or not it is hidden.
        currentMenu.applyState("NORMAL_STATE");

        if (clearHistory) {

            currentMenu.setVisible(false);
            currentMenu.onHide();

            // The menu at position menuCount() - 1 gets event 1002 queued once the current menu is
            // hidden.
            Menu previousMenu = ScopeManager.getSystemScope().getMenuViewAt(ScopeManager.getSystemScope().menuCount() - 1);
            EventDispatcher.getInstance().queueEvent(new Event(previousMenu, 1002));
        }

        Menu targetMenu = (Menu) ObjectRegistry.getInstance().getObject(id);

        targetMenu.onShow();
        targetMenu.activate("SELECTED_STATE");

        StatefulGroup sg = targetMenu.getSelectedChild();
        sg.applyState("NORMAL_STATE");
        // The ok button is selected whatever id was passed in.
        KeyboardMenu.okButton.activate("SELECTED_STATE");

        targetMenu.setVisible(true);
        EventDispatcher.getInstance().queueEvent(new Event(targetMenu, 1002));
        // Events queued for the target, and for the previous menu when clearHistory is set, are
        // dispatched right away.
        EventDispatcher.getInstance().processQueue();
    }
}
