import java.util.ArrayList;

/**
 * API command to create a bookmark and place the created bookmark in the
 * playlist menu. Creating, converting and saving the bookmarks is done in the
 * bookmarks class.
 */
public class BookmarkSnapper extends Behavior {

    /**
     * The menu the bookmark group belongs to.
     */
    private Menu playlist;

    /**
     * Manager passed on when the bookmark is created.
     */
    private BookmarkButtonBuilder bookmarkManager;

    /**
     * Id of an existing bookmark; while it is visible the focused item is
     * removed when the new bookmark is added.
     */
    private String bookmarkId = null;

    /**
     * Id of the group used when there is no BOOKMARKS_GROUP object.
     */
    private String groupId = null;

    /**
     * If the flag is set the buttons of all BOOKMARKS_BUTTON_GROUP groups are
     * collected into one list.
     */
    private boolean useButtonGroups = false;

    /**
     * If the flag is set it looks for the group feature in the playlist. If
     * there is no group feature the command will not create a bookmark.
     */
    private boolean requireGroupFeature = true;

    /**
     * The flag defines whether the created bookmark is selected after the
     * creation of the bookmark. Default is true.
     */
    private boolean selectAfterSnap = true;

    /**
     * The time the bookmark is saved with.
     */
    private long time;

    /**
     * The chapter the bookmark is saved with.
     */
    private int chapter;

    public BookmarkSnapper(Menu playlist, BookmarkButtonBuilder bookmarkManager) {
        super();
        this.bookmarkManager = bookmarkManager;
        this.playlist = playlist;
    }

    public void setSelectAfterSnap(boolean selectAfterSnap) {
        this.selectAfterSnap = selectAfterSnap;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;

    }

    /**
     * Creates a bookmark for the current playlist, then saves all bookmarks. Always returns
     * successResult, also when nothing was created.
     */
    public boolean execute(Event event) {
        Log.logInfo("entered SnapBookmark receive");
        boolean featureGroupIsMissing = false;

        String nameOfTheCurrentPlaylist = Project.getInstance().getCurrentPLName();
        Log.logInfo("retrieve PL successfully");

        // A missing playlist name, or a name with no playlist on the active disc, counts the same
        // as a playlist without the feature group.
        if (nameOfTheCurrentPlaylist != null
            && (Project.getInstance().getActiveDisc().GetPL(
                nameOfTheCurrentPlaylist) != null)) {
            if (!Project.getInstance().getActiveDisc().GetPL(
                nameOfTheCurrentPlaylist).getIdentification().hasGroup(
                "GROUP_FEATURE_PL")) {
                featureGroupIsMissing = true;
            }
        } else {
            featureGroupIsMissing = true;
        }

        // Only blocks creation while requireGroupFeature is set; otherwise bookmarks are made for
        // any playlist.
        if (requireGroupFeature && featureGroupIsMissing) {
            // no feature playlist: nothing is created
            return successResult;
        } else {
            Component2 oldBookmark = null;
            if (bookmarkId != null) {
                oldBookmark = (ContainerField) ObjectRegistry.getInstance()
                    .getObject(bookmarkId);
            }
            ArrayList buttonGroups = new ArrayList();
            ContainerField buttonGroup = (ContainerField) ObjectRegistry
                .getInstance().getObject("BOOKMARKS_GROUP");
            Log.logInfo("Got BK Group");
            // With BOOKMARKS_GROUP present, or with no groupId, the first BOOKMARKS_BUTTON_GROUP
            // object replaces the group found by id.
            if ((buttonGroup == null) && (groupId != null)) {
                buttonGroup = (ContainerField) ObjectRegistry.getInstance()
                    .getObject(groupId);
            } else {
                Identification filter = new Identification();
                filter.addGroup("BOOKMARKS_BUTTON_GROUP");
                buttonGroup = (ContainerField) ObjectRegistry.getInstance()
                    .findObject(filter);
            }

            // The result of this search replaces the empty list created above.
            if (useButtonGroups) {
                Identification filter = new Identification();
                filter.addGroup("BOOKMARKS_BUTTON_GROUP");
                buttonGroups = ObjectRegistry.getInstance().findAllObjects(
                    filter);
            }

            ArrayList bookmarks = new ArrayList();
            // The same button can be a child of more than one group; contains() keeps it in the
            // list once.
            if (useButtonGroups == true) {
                for (int i = 0; i < buttonGroups.size(); i++) {
                    ContainerField bookmarkButtonGroup = (ContainerField) buttonGroups
                        .get(i);
                    for (int j = 0; j < bookmarkButtonGroup.getChildren2()
                        .size(); j++) {
                        if (!bookmarks.contains(bookmarkButtonGroup
                            .getChildren2().get(j))) {
                            bookmarks
                                .add(bookmarkButtonGroup.getChildren2().get(j));
                        }
                    }
                }
            } else {
                // Here bookmarks is the group's own child list, not a copy.
                bookmarks = buttonGroup.getChildren2();
            }

            // Only buttons whose identification equals a bare PERSISTABLE_GROUP identification are
            // counted.
            int count = 0;
            for (int i = 0; i < bookmarks.size(); i++) {
                Component2 cf = (Button) bookmarks.get(i);
                Identification id = new Identification();
                id.addGroup("PERSISTABLE_GROUP");
                if (cf.getIdentification().equals(id)) {
                    count++;
                }

            }
            // Exactly 25 counted bookmarks stops creation and dispatches event 1008 instead. The
            // test is for equality, so a count above 25 does not stop it.
            if (count == 25) {
                EventDispatcher.getInstance().dispatch(
                    new Event(1008));
                return successResult;
            }

            // Uses the values stored by captureBookmark; with no capture they are still
            // zero.
            long time = this.time;
            int chapter = this.chapter;
            // A SCENE_TIME entry replaces the chapter and the playlist name with the event's ID
            // entry. The time read from it replaces the stored time.
            if (event.getExtraInfo().containsKey("SCENE_TIME")) {
                Log.logInfo("entered SnapBookMark check scene time");
                Long timeLong = (Long) event.getExtraInfo().get("SCENE_TIME");
                time = timeLong.longValue();
                chapter = PlayerRegisters.getChapter(true);
                nameOfTheCurrentPlaylist = (String) event.getExtraInfo().get("ID");
            }

            Log.logInfo("time of Bookmark " + time);
            Log.logInfo("current chapter " + chapter);
            Log.logInfo("current pl name bookmark "+nameOfTheCurrentPlaylist);
            
            Button button = Bookmarks.createBookmark(buttonGroup,
                bookmarkManager, time, chapter, nameOfTheCurrentPlaylist, "");

            // Waits for animation to pause and holds events while the menu is changed; both are
            // released at the end of this branch.
            AnimationThread.getInstance().waitIfSuspended();
            EventDispatcher.getInstance().setSuspended(true);
            try {

            // remove the focused item while the old bookmark is visible
            if ((oldBookmark != null) && (oldBookmark.isVisible())) {
                // The old bookmark must be visible; focused item and view must exist or this
                // throws.
                playlist.getView().getFocusedItem().remove();
                playlist.refreshChild(buttonGroup);
            }

            if (selectAfterSnap) {
                // The selection state changes only when the playlist is the menu shown in the
                // system scope. The new button gets focus either way.
                if ((ScopeManager.getSystemScope().getMenuView() != null)
                    && ScopeManager.getSystemScope().getMenuView().equals(
                        playlist)
                    && (playlist != null)
                    && (playlist.getView() != null)
                    && (playlist.getView().getFocusedItem() != null)) {
                    playlist.getView().getFocusedItem().setItemState("NORMAL_STATE");
                    button.setState("SELECTED_STATE");
                }
                SceneManager.getInstance().focus(button);
            }

            ArrayList go = ObjectRegistry.getInstance().findAllObjectsById(
                "BOOKMARKS_GROUP");

            // The groups are walked again so that the new button, now a child of a group, is added
            // to the saved list.
            if (useButtonGroups) {
                for (int i = 0; i < buttonGroups.size(); i++) {
                    ContainerField bookmarkButtonGroup = (ContainerField) buttonGroups
                        .get(i);
                    for (int j = 0; j < bookmarkButtonGroup.getChildren2()
                        .size(); j++) {
                        if (!bookmarks.contains(bookmarkButtonGroup
                            .getChildren2().get(j))) {
                            bookmarks
                                .add(bookmarkButtonGroup.getChildren2().get(j));
                        }
                    }
                }
                // Only with useButtonGroups is the merged list saved; otherwise all
                // BOOKMARKS_GROUP objects are saved.
                go = bookmarks;

                ((Menu) buttonGroup.getParent()).refreshChild(buttonGroup);
                buttonGroup.setAlpha(1.0f);
            }
            Bookmarks.convertAndSaveBookmarks(go);

            EventDispatcher.getInstance().dispatch(new Event(1006));
            ItemNavigator.relayoutChildren((Menu) buttonGroup.getParent(), 0);
            // Events are released before flush, so the events held during the update are delivered
            // after the relayout.
            } finally {
            EventDispatcher.getInstance().setSuspended(false);
            EventDispatcher.getInstance().flush();

            AnimationThread.getInstance().Resume();
            }
        }

        return successResult;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUseButtonGroups(boolean useButtonGroups) {
        this.useButtonGroups = useButtonGroups;
    }

    public void setRequireGroupFeature(boolean requireGroupFeature) {
        this.requireGroupFeature = requireGroupFeature;
    }

    /**
     * Stores time and chapter for the next execute and for getBookmarkLabel.
     */
    public void captureBookmark() {
        time = Bookmarks.getCurrentTime();
        chapter = PlayerRegisters.getChapter(true);
    }

    /**
     * Formats the stored time as h:mm:ss; hours are not padded. Example: 3725 gives h 1, m 2, s 5,
     * so "1:02:05".
     */
    public String getBookmarkLabel() {
        String seconds = null;
        String minutes = null;
        String hours = null;

        // The cast binds to this.time before the division, so values above the int range wrap.
        int h = (int) this.time / 3600;
        int m = ((int) (this.time / 60) - h * 60);
        int s = ((int) (this.time - (h * 60 + m) * 60));

        if (s < 10) {
            seconds = "0" + s;
        } else {
            seconds = String.valueOf(s);
        }

        if (m < 10) {
            minutes = "0" + m;
        } else {
            minutes = String.valueOf(m);
        }
        hours = String.valueOf(h);

        return hours + ":" + minutes + ":" + seconds;
    }

}
