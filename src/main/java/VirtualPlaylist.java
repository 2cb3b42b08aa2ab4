/*
 * A playlist built from a sequence of member playlists, given either as Playlist2 objects or as
 * names that FillPlsArray resolves through the active disc. Play resumes at the saved member or
 * starts at the first playable one. StartVirtualPlayOnIndex plays one member with this as its
 * owner and listens for notifications. When a member ends, OnEnd links the next playable member as
 * its next playlist, skipping counted members at their maximum. After the last member it hands
 * over this playlist's own next playlist and end notification. mPlIndex tracks the member now
 * playing; mSavedPlIndex goes to and comes back from settings files.
 */
import java.io.BufferedWriter;
import java.io.IOException;

public class VirtualPlaylist extends Playlist2 {
    public String[] mPLNames;
    protected Playlist2[] mPLs;
    /**
     * -1 means no member has been started.
     */
    protected int mPlIndex = -1;
    protected int mSavedPlIndex = -1;
    /**
     * Set once any member is a RegisteredNotification.
     */
    protected boolean mIsSF = false;
    /**
     * Holds the class of the first non-null member; mIsHomogenous turns false once a later
     * non-null member has a different class, and getPlsType then returns null.
     */
    protected Class mType = null;
    protected boolean mIsHomogenous = true;

    protected void FillPlsArray() {
        if (mPLNames == null) {
            // With no names the array is empty, so StartVirtualPlayOnIndex falls through to
            // next-playlist or end handling.
            mPLs = new Playlist2[0];
            return;
        }

        mPLs = new Playlist2[mPLNames.length];

        for (int i = 0; i < mPLNames.length; i++) {
            // A name the disc does not resolve leaves a null slot; getPlaylistAtIndex and
            // getCurrentPlaylistIndex step over such slots.
            mPLs[i] = Project.getInstance().getActiveDisc().GetPL(mPLNames[i]);
            if (mPLs[i] != null) {
                if (mType == null) {
                    mType = mPLs[i].getClass();
                } else {
                    if (mPLs[i].getClass() != mType) {
                        mIsHomogenous = false;
                    }
                }
            }
            if (mPLs[i] instanceof RegisteredNotification) {
                mIsSF = true;
            }
        }
    }


    public VirtualPlaylist() {

    }

    public VirtualPlaylist(String id, Container2 parent, String[] pls) {
        super(-1, id, parent);
        mPLNames = pls;
    }

    public VirtualPlaylist(String id, Container2 parent, Playlist2[] pls) {
        super(-1, id, parent);
        mPLs = pls;
    }

    public VirtualPlaylist(String id, Container2 parent, String userChoiceDisplayText, Playlist2[] playlists) {
        super(-1, id, parent, userChoiceDisplayText, -1, -1);
        this.mPLs = playlists;
    }

    public VirtualPlaylist(String id, Container2 parent, String userChoiceDisplayText, String[] pls) {
        super(-1, id, parent, userChoiceDisplayText, -1, -1);
        mPLNames = pls;
    }

    public void setPlNames(String[] pls) {
        mPLNames = pls;
        // Clearing the array makes the next Play resolve the new names.
        mPLs = null;
    }

    public void SaveState() {
        super.SaveState();
        mSavedPlIndex = mPlIndex;
    }

    public void Play() {
        // When resume is limited to returns and this is not one, Reset runs before CanBeResumed is
        // checked.
        if (resumeUponReturnOnly && !playingFromReturn) {
            Reset();
        }
        playingFromReturn = false;

        if (mPLs == null) {
            FillPlsArray();
        }

        if (CanBeResumed()) {
            Resume();
        } else {
            // getPlaylistAtIndex gives -1 when no member is playable, and StartVirtualPlayOnIndex
            // treats -1 as out of range.
            StartVirtualPlayOnIndex(getPlaylistAtIndex(0));
        }
    }

    public void Resume() {
        // Relies on Play having filled mPLs and on mSavedPlIndex naming a member. Reset runs only
        // after the saved member has been started.
        mPLs[mSavedPlIndex].SetStartTime(savedState.time);
        StartVirtualPlayOnIndex(mSavedPlIndex);
        Reset();
    }

    protected void StartVirtualPlayOnIndex(int index) {
        saveReturnPl();
        if (mPLs == null || mPLs.length == 0) {
            FillPlsArray();
        }

        // Out of range covers no members and -1. A pending dynamicEndNotification is posted once
        // and cleared; otherwise the next playlist is played; otherwise endNotification is sent
        // unless it is -1.
        if (mPLs == null || index < 0 || mPLs.length <= index) {
            Playlist2 next = getNextPL();
            if (dynamicEndNotification != null) {
                notificationController.post(dynamicEndNotification);
                dynamicEndNotification = null;
            } else {
                if (next != null) {
                    Log.info("Next PL is not Null!");
                    // When the next playlist is this one, the link stays in place until
                    // next.Play() returns; it is cleared afterwards in either case.
                    if (!next.equals(this)) {
                        setNextPL(null);
                    }
                    next.Play();
                    setNextPL(null);
                } else if (endNotification != -1) {
                    Log.info("Next PL is Null!");
                    Log.info("Sending Notifciation " + endNotification);
                    notificationController.send(endNotification, null);
                }
            }
        } else {
            // Listening starts before the member plays; OnLeavePL removes the listener.
            NotificationController.getInstance().addListener(this);
            mPlIndex = index;
            mPLs[index].Play(this);
        }
    }

    protected void OnStart() {
        SetIsViewed(true);

        // resume on the playlist that is currently playing rather than on the first one
        int currPlaylist = PlayerController.getInstance().getPlaylistInPlayback2();
        // Example: with member IDs 5, 7, 9, mPlIndex 0 and the player reporting 9, the index
        // becomes 2. The search only moves forward from mPlIndex, so a -1 result leaves mPlIndex
        // unchanged.
        int localPlIndex = getCurrentPlaylistIndex(currPlaylist);
        if (localPlIndex != -1) {
            mPlIndex = localPlIndex;
        }
        Log.info("OnStart() in Virtual Pl. Current Pl Index = " + mPlIndex);

        EventDispatcher.getInstance().dispatch(new Event(1664), this);
    }

    protected void OnEnd() {
        int currPlaylist = PlayerController.getInstance().getPlaylistInPlayback2();
        if (mPLs != null && mPlIndex >= 0 && mPlIndex < mPLs.length && mPLs[mPlIndex] != null) {
            // Acts only when the playlist the player reports is the member at mPlIndex.
            if (mPLs[mPlIndex].playlistID == currPlaylist) {
                // skips counted playlists that have reached their maximum count
                int newPlIndex = getPlaylistAtIndex(mPlIndex + 1);
                Playlist2 playlist = null;

                if (newPlIndex >= 0 && newPlIndex < mPLs.length) {
                    playlist = mPLs[newPlIndex];
                }

                // After the last playable member, this playlist stops listening and passes its own
                // next playlist and end notification to the member that ended.
                if (playlist != null) {
                    playlist.setIsPartOfVpl(true, this);
                    playlist.Reset();
                    mPLs[mPlIndex].setNextPL(playlist);
                    return;
                } else {
                    OnLeavePL();
                    mPLs[mPlIndex].setNextPL(getNextPL());
                    mPLs[mPlIndex].setEndNotification(getEndNotification());
                }
            }
        }
    }

    protected void DoNextAction() {
    }

    public boolean isSF() {
        return mIsSF;
    }

    protected void OnLeavePL() {
        NotificationController.getInstance().removeListener(this);
    }

    protected void OnPLChange(Playlist2 newPl) {
        if (newPl != null) {
            // State is saved only for resumable playlists. The next-playlist link is cleared
            // unless the new playlist is this one.
            if (canBeResumed) {
                SaveState();
            }

            OnLeavePL();

            if (newPl != null && !newPl.equals(this)) {
                setNextPL(null);
            }

        }
    }

    public int[] listeningOn() {
        return new int[]{2000, 2001, 2009, 2024, 2205, 3032};
    }


    public void SaveSettingsToFile(BufferedWriter bufferedwriter) throws IOException {
        // Written as the saved index, a space, then the base settings. LoadSettings reads it back:
        // "2 rest" gives mSavedPlIndex 2 and passes "rest" to the base class. Input with no space
        // makes indexOf return -1, and substring throws.
        bufferedwriter.write(mSavedPlIndex + " ");
        super.SaveSettingsToFile(bufferedwriter);
    }

    public void LoadSettings(String s) {
        int i = s.indexOf(" ", 0);
        String s1 = s.substring(0, i);
        mSavedPlIndex = Integer.parseInt(s1);
        i = i + 1;
        String s2 = s.substring(i);

        super.LoadSettings(s2);
    }


    protected int getCurrentPlaylistIndex(int currPlaylistID) {
        if (mPLs != null) {
            int index = mPlIndex;
            while (index >= 0 && index < mPLs.length) {
                if (mPLs[index] != null && mPLs[index].playlistID == currPlaylistID) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }


    public boolean isLastPlaylist(int playlistId) {
        if (mPLs == null) {
            return false;
        }
        int index = getCurrentPlaylistIndex(playlistId);
        // With an empty member array and no match, -1 equals length - 1, so true is returned.
        if (index == mPLs.length - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: for members [A, null, counted B at its maximum, C], index 0 gives 0 and index 1
     * gives 3. mPLs must be non-null.
     */
    protected int getPlaylistAtIndex(int index) {
        Playlist2 playlist = null;
        for (int i = index; i < mPLs.length; i++) {
            playlist = mPLs[i];
            if (playlist == null) {
                continue;
            }
            if (!(playlist instanceof CountedPlayAsset)) {
                return i;
            } else {
                CountedPlayAsset countedPlayAsset = (CountedPlayAsset) playlist;
                // A counted member stays playable while its play count is below MaximumCount.
                if (countedPlayAsset.getPlayCount() < countedPlayAsset.MaximumCount) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int GetCurrentPLIndex() {
        return mPlIndex;
    }

    public Playlist2 GetCurrentPL() {
        if (mPLs != null && mPlIndex >= 0 && mPlIndex < mPLs.length) {
            return mPLs[mPlIndex];
        } else {
            return null;
        }
    }

    public Class getPlsType() {
        Class type = null;
        if (mIsHomogenous) {
            return mType;
        }
        return type;
    }
}
