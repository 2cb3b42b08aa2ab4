/**
 * Class representing a feature playlist on the disc.
 */
public class Playlist extends Playlist2 {

    /**
     * Static, so every Playlist shares it: the first playlist built with the four-argument
     * constructor seeds it with the disc's default feature playlist name, OnStart overwrites it
     * with the starting playlist's Name, and setCurrentFeaturePLID sets it directly.
     */
    protected static String mCurrentFeaturePLID = null;

    /**
     * Static id of the info playlist that PlayInfos plays once before a feature playlist; it is
     * shared by all instances.
     */
    protected static String mFeatureInfoID = null;

    /**
     * Static flag set when PlayInfos starts the shared feature info, and cleared once no info
     * remains to play, so that info plays once per Play cycle.
     */
    protected static boolean mFeatureInfoPlayed = false;

    /**
     * Constructor.
     */
    public Playlist() {
        super();
        // Unlike the other constructor, this one registers no listeners (Register does that) and
        // resets mAssetsPlayed and PlayAssets.
        canBeResumed = true;
        mIsResizable = true;
        mAssetsPlayed = false;
        PlayAssets = true;
    }

    /**
     * Constructor.
     */
    public Playlist(int uID, String Name, Container2 Parent, String tmp) {
        super(uID, Name, Parent, tmp);
        canBeResumed = true;
        mIsResizable = true;
        // Only while the shared id is unset, so later instances keep the value; the default
        // feature playlist name is resolved through GetPL and its Name read.
        if (mCurrentFeaturePLID == null) {
            mCurrentFeaturePLID = Project.getInstance().getActiveDisc()
                .GetPL(Project.getInstance().getActiveDisc().getDefaultFeaturePLName()).Name;
        }
        // Notifications 2011 and 2018 reach receive, which routes them to OnSceneChange and
        // OnPlayBookMark.
        notificationController.addListener(2011, this);
        notificationController.addListener(2018, this);
    }

    /**
     * Gets the id of the feature PL currently played (or the default feature PL
     * if no playlist had been played yet)
     */
    public static String getCurrentFeaturePLID() {
        // Before any id is stored, the disc's default feature playlist name is returned instead.
        if (mCurrentFeaturePLID == null) {
            return (Project.getInstance().getActiveDisc()
                .getDefaultFeaturePLName());
        }
        return (mCurrentFeaturePLID);
    }

    /**
     * Sets the id of the feature PL currently played
     */
    public static void setCurrentFeaturePLID(String lastID) {
        mCurrentFeaturePLID = lastID;
    }

    /**
     * Sets the id of the info PL played before a feature PL
     */
    public static void setDefaultInfoPLID(String defaultId) {
        mFeatureInfoID = defaultId;
    }

    /**
     * Adds the same two listeners as the four-argument constructor, for instances built without
     * them.
     */
    public void Register() {
        notificationController.addListener(2011, this);
        notificationController.addListener(2018, this);
    }

    protected void OnSceneChange(SceneEvent event) {
        Log.logInfo("in OnSceneChange in FeaturePL.");
        Log.logInfo("lastFeaturePLID = " + getCurrentFeaturePLID());
        Log.logInfo("This ID = " + this.playlistID);

        // Only an event whose label is this playlist's Name is handled: if this playlist is
        // playing, playback jumps to the scene index; otherwise the index is kept in sceneNo and
        // 2009 is posted with Name to switch to this playlist.
        if (this.Name.equals(event.getLabel())) {
            if (this.equals(
                Project.getInstance().getActiveDisc().getActualPL())) {
                Log.logInfo("PL is already playing");
                playback.jumpToScene(event.getIndex());
            } else {
                Log.logInfo("Change PL");
                sceneNo = event.getIndex();
                notificationController.post(2009, Name);
            }
        }
    }

    protected void OnPlayBookMark(TrackSegment seg) {
        String id = seg.getName();
        Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
        Log.logInfo("start OnPlayBookMark." + "ID = " + id + "." + "This ID = "
            + this.playlistID);
        // The segment's position is kept in mStartTime; when this playlist is already playing it
        // seeks there and resets to -1, otherwise it posts 2009 and leaves mStartTime set for the
        // coming start.
        if ((id != null) && (id.equals(this.Name))) {
            mStartTime = seg.getPosition();
            Log.logInfo("in OnPlayBookMark. " + "PL = " + id + "Time = "
                + mStartTime);
            if (pl == this) {
                playback.seek(mStartTime);
                // Set mStartTime back to special value, so that it must be set
                // again:
                mStartTime = -1;
            } else {
                notificationController.post(2009, Name);
            }
        }
        Log.logInfo("end OnPlayBookMark");

    }

    public void Play() {
        Log.logInfo("start Play().ID = " + this.playlistID);
        checkReturnCondition();
        // With resumeUponReturnOnly, state is reset unless this start came from a return, and the
        // return flag is then cleared.
        if (resumeUponReturnOnly && !playingFromReturn) {
            Reset();
        }
        playingFromReturn = false;
        mIsSuspended = false;
        Log.logInfo("start Play()in feature,ID = " + this.playlistID);

        // Assets are considered only when no bookmark start is pending, because OnPlayBookMark
        // leaves mStartTime at -1 only after it has seeked.
        if (mAssets != null && mStartTime == -1) {
            // Auto-play assets return early only when they can play and actually start; otherwise
            // control falls through to the info playlists.
            if (mAssets.isAutoPlay()) {
                // assets that can be played are played first
                if (mAssets.canPlay(this)
                    && mAssets.play(this))
                    return;
            } else {
                // A resumable playlist skips its assets; coming back from played assets tries a
                // title jump or clears mAssetsPlayed; otherwise the assets start first and
                // mAssetsPlayed records it.
                if (CanBeResumed()) {
                    // resuming from original playlist.
                } else if (mAssetsPlayed && isComingFromAssets()) {
                    // returning from the assets
                    if (!mIsJumpingTitleToPlay
                        && JumpThroughTitle(this, -1, -1)) {
                        return;
                    } else
                        mAssetsPlayed = false;
                } else if (mAssets.play(this)) {
                    // the assets are played before this playlist
                    mAssetsPlayed = true;
                    return;
                }
            }
        }
        // Order of start: assets, then info playlists, then a title jump, and only then this
        // playlist's own playback; each earlier step returns as soon as it starts something.
        if (PlayInfos()) {
            return;
        }
        if (!mIsJumpingTitleToPlay && JumpThroughTitle(this, -1, -1)) {
            return;
        }
        setIsJumpingTitleToPlay(false);
        notificationController.notifyPlay(this);
        playPending();

        Log.logInfo("end Play()");
    }

    protected void OnStart() {
        super.OnStart();
        // Records this playlist as the current feature before the settings saver starts; OnEnd and
        // OnPLChange stop the saver again.
        mCurrentFeaturePLID = Name;
        Log.logInfo("lastFeaturePLID = " + mCurrentFeaturePLID);
        StartFeatureSettingSaving();
    }

    protected void OnEnd() {
        StopFeatureSettingSaving();
        super.OnEnd();
    }

    protected boolean PlayInfos() {
        Log.logInfo("in PlayInfos()");
        // One info per call: the first call plays the shared feature info and returns true, the
        // second plays this playlist's own mInfoPLID and returns true, and the third finds both
        // flags set, clears them and returns false so normal playback goes on.
        if (!mFeatureInfoPlayed) {
            Log.logInfo("!mFeatureInfoPlayed");
            if (mFeatureInfoID != null) {
                CountedPlayAsset natInfo = (CountedPlayAsset) Project.getInstance()
                    .getActiveDisc().GetPL(mFeatureInfoID);
                natInfo.setNextPL(this);
                mFeatureInfoPlayed = true;
                natInfo.Play();
                return true;
            }
        }
        if (!mInfoPlayed) {
            Log.logInfo("!mInfoPlayed");
            if (mInfoPLID != null) {
                CountedPlayAsset natInfo = (CountedPlayAsset) Project.getInstance()
                    .getActiveDisc().GetPL(mInfoPLID);
                if (natInfo != null) {
                    natInfo.setNextPL(this);
                    mInfoPlayed = true;
                    natInfo.Play();
                    return true;
                }

            }
        }
        mFeatureInfoPlayed = false;
        mInfoPlayed = false;

        Log.logInfo("end PlayInfos()");
        return false;
    }

    /**
     * Always returns true; notification types other than 2018 and 2011 are passed to the
     * superclass.
     */
    public boolean receive(int type, Object data) {
        switch (type) {
            case 2018:
                Log.logInfo("start PLAY_BOOK_MARK notifcation");
                OnPlayBookMark((TrackSegment) data);
                break;
            case 2011:
                Log.logInfo("start SCENE_CHANGE notifcation in FeaturePL");
                OnSceneChange((SceneEvent) data);
                Log.logInfo("end SCENE_CHANGE notifcation");
                break;
            default:
                super.receive(type, data);
                break;
        }
        return true;
    }

    protected void StartFeatureSettingSaving() {
        Project.getInstance().StartFeatureSettingSaver();
    }

    protected void StopFeatureSettingSaving() {
        Project.getInstance().StopFeatureSettingSaver();
    }

    protected void OnPLChange(Playlist2 pl) {
        StopFeatureSettingSaving();
        super.OnPLChange(pl);
    }

    protected void CancelFeatureSettings() {
    }

    public Identification getIdentification() {
        // Built and registered in ObjectRegistry on the first call only; the GROUP_FEATURE_PL
        // group added here is what BookmarkSnapper.execute checks with hasGroup.
        if (id == null) {
            id = new Identification(Name);
            id.addGroup("GROUP_FEATURE_PL");
            id.addGroup("CONTENT_PL");

            if (MemberofGroup != null && MemberofGroup.length > 0) {
                for (int i = 0; i < MemberofGroup.length; ++i) {
                    id.addGroup(MemberofGroup[i]);
                }
            }
            ObjectRegistry.getInstance().register(this, id);
        }
        return id;
    }

    protected void checkReturnCondition() {
        Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
        // The return playlist is saved only when the assets have not been played and the actual
        // playlist is null or is none of the info playlist, the feature info, a pre-playlist or
        // this one.
        if (!mAssetsPlayed && (pl == null
            || !pl.Name.equals(mInfoPLID) && !pl.Name.equals(mFeatureInfoID)
            && !isOneOfMyPrePLs(pl.Name) && !pl.equals(this)))
            saveReturnPl();
    }

    protected boolean isComingFromAssets() {
        Playlist2 actPL = Project.getInstance().getActiveDisc()
            .getCurrentPL();
        // True only when both the assets and the current playlist exist and the current playlist's
        // name equals the assets' playlist name.
        if (mAssets == null || actPL == null || actPL.Name == null
            || !actPL.Name.equals(mAssets.getPlaylistName()))
            return false;
        return true;
    }
}
