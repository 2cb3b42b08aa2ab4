import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Base playlist ("PL") of the disc model. The public fields are read from the playback config
 * file. Every instance listens for the playlist notifications: 2000/2001 (a playlist ID started or
 * ended) call OnStart/OnEnd on the playlist that Container2.getPLByID gives for that ID, and
 * 2009 (a playlist name to play), 2024, 2205 and 3032 are handled by the disc's current playlist.
 */
public class Playlist2 implements EventListener, ContentItem, PlaybackControl2 {

    // Data read from the playback config.
    public String Name;
    /**
     * Matched against the Integer data of notifications 2000 and 2001.
     */
    public int playlistID;
    /** Absolute start and end time in seconds; chapter times use the same time line. */
    public float StartTime;
    public float EndTime;
    public boolean Standard_Definition;
    /** Chapter.number is the 0-based mark; Chapters[n] is expected to be number n. */
    public Chapter[] Chapters;
    /** Playlist played when this one ends and nothing else is pending. */
    public String NextPl_ID;
    /** Used instead of playlistID on players below profile 1; -1 for none. */
    public int NonPIP_playlistID = -1;
    public String PlStreamProfile_ID;
    public String[] MemberofGroup;
    /** An asset playlist (LOGO, FBI, ERROR...) has a descriptor or at least an asset type. */
    public ContentAsset Descriptor;
    public String AssetType;
    /** Whether the pre-roll sequence chosen by TrackFactory is used for this playlist. */
    public boolean PlayAssets = false;
    public AudioStreamEntry[] AudioStreams;
    public SubtitleStream[] SubtitlesStreams;
    /** Blueprint ID of the first subtitle stream taken from the player settings; 0 for off. */
    public int Player_Based_Subtitle_Setting;

    /** Name of the playlist whose state was saved last for resume. */
    public static String SavedPlName = null;

    /**
     * Static and shared by every playlist; each constructor sets them again.
     */
    protected static NotificationController notificationController = null;
    protected static PlayerController playback = null;

    protected Container2 mParent;
    protected String mDisplayText;
    protected FeatureProfile mStreamProfile;
    protected SequenceBase mAssets;
    protected boolean mAssetsPlayed = false;
    protected String mInfoPLID;
    protected boolean mInfoPlayed = false;
    protected Identification id;
    protected HashMap extraInfo;

    protected boolean canBeResumed = false;
    protected boolean canBeReturnedTo = true;
    protected boolean resumeUponReturnOnly = false;
    protected boolean playingFromReturn = false;
    protected boolean mIsResizable = false;
    protected boolean mIsSuspended = false;
    protected boolean mIsJumpingTitleToPlay = false;
    protected boolean mIsPlayedFromStart = false;
    protected boolean mIsViewed = false;
    protected boolean mLoopInfinitely = false;
    protected boolean mSetStreamsOnStart = false;
    protected boolean mSubtitleFlagSetting = false;

    /** Pending start: a mark (scene) or a media time in nanoseconds; -1 for none. */
    protected int sceneNo = -1;
    protected long mStartTime = -1;

    protected boolean mIsPartInVirtualPl = false;
    protected VirtualPlaylist mParentVirtualPl = null;

    /**
     * One-shot: DoNextAction clears it before playing it, and OnPLChange clears it when another
     * playlist takes over.
     */
    protected Playlist2 mNextPL = null;
    protected Playlist2 mReturnPL = null;
    /**
     * -1 for none; unlike the dynamic notification it is sent at every end.
     */
    protected int endNotification = -1;
    protected EventMessage2 dynamicEndNotification = null;

    protected ResumeState savedState = new ResumeState();

    /**
     * Resume state: time is the saved resume position and lastMediaTime the last position seen
     * while playing (kept up to date by PlaybackInfoSaver), both in nanoseconds.
     */
    public static class ResumeState {
        public long time = -1;
        public long lastMediaTime = -1;
    }

    /**
     * Every playlist built registers itself, so every instance receives the notifications in
     * listeningOn.
     */
    public Playlist2() {
        notificationController = NotificationController.getInstance();
        playback = PlayerController.getInstance();
        notificationController.addListener(this);
    }

    public Playlist2(int uID, String name, Container2 parent) {
        this();
        playlistID = uID;
        Name = name;
        mParent = parent;
    }

    public Playlist2(int uID, String name, Container2 parent, String displayText) {
        this(uID, name, parent);
        mDisplayText = displayText;
    }

    /**
     * The int times become float seconds.
     */
    public Playlist2(int uID, String name, Container2 parent, String displayText, int startTime, int endTime) {
        this(uID, name, parent, displayText);
        StartTime = startTime;
        EndTime = endTime;
    }

    public static void SetSavedPl(String name) {
        SavedPlName = name;
    }

    protected Container2 getDisc() {
        return Project.getInstance().getActiveDisc();
    }

    /**
     * Plays a pending scene, else a pending start time, else the saved resume position, else from
     * the start. The pending values are used once.
     */
    public void Play() {
        mIsSuspended = false;
        playPending();
    }

    /** The pending scene, else the pending start time, else resume, else the start; once each. */
    protected void playPending() {
        // A scene wins over a start time; if both are set, the start time stays pending for a
        // later Play.
        if (sceneNo != -1) {
            playback.playScene(this, sceneNo);
            sceneNo = -1;
        } else if (mStartTime != -1) {
            playback.playFrom(this, mStartTime);
            mStartTime = -1;
        } else if (CanBeResumed()) {
            Resume();
        } else {
            playback.play(this);
        }
    }

    /**
     * Plays this playlist as a part of the given virtual playlist.
     */
    public void Play(VirtualPlaylist parent) {
        setIsPartOfVpl(true, parent);
        Play();
    }

    public void Resume() {
        // The saved time is handed to the player before Reset clears it.
        playback.playFrom(this, savedState.time);
        Reset();
    }

    public boolean CanBeResumed() {
        // A saved time of 0 or -1 counts as no resume position.
        return canBeResumed && savedState.time > 0;
    }

    /**
     * Forgets the resume position.
     */
    public void Reset() {
        savedState.time = -1;
    }

    /**
     * Keeps the current position as the resume position; the player's time is used while it has
     * one, else the last time seen.
     */
    public void SaveState() {
        long time = playback.getMediaTimeNanos();
        // The player gives 0 or less when it has no time; lastMediaTime may itself be -1, which
        // CanBeResumed treats as none.
        if (time <= 0) {
            time = savedState.lastMediaTime;
        }
        savedState.time = time;
        SavedPlName = Name;
    }

    public ResumeState getPersistentState() {
        return savedState;
    }

    public void SaveSettingsToFile(BufferedWriter bufferedwriter) throws IOException {
        // Writes the time only, in nanoseconds (-1 for none), with no line break; LoadSettings
        // reads it back.
        bufferedwriter.write(String.valueOf(savedState.time));
    }

    public void LoadSettings(String s) {
        // A value that is not a number throws NumberFormatException; readSettings passes only
        // non-blank lines.
        savedState.time = Long.parseLong(s.trim());
    }

    public void SetStartTime(long time) {
        mStartTime = time;
    }

    public void SetOneTimeStartMark(int mark) {
        sceneNo = mark;
    }

    public int getSceneNo() {
        return sceneNo;
    }

    public void setLoopInfinitely(boolean loop) {
        mLoopInfinitely = loop;
    }

    public void SetIsViewed(boolean viewed) {
        mIsViewed = viewed;
    }

    public boolean isPlayedFromStart() {
        return mIsPlayedFromStart;
    }

    public void setIsPlayedFromStart(boolean fromStart) {
        mIsPlayedFromStart = fromStart;
    }

    public void setAssetsPlayed(boolean played) {
        mAssetsPlayed = played;
    }

    public void setIsJumpingTitleToPlay(boolean jumping) {
        mIsJumpingTitleToPlay = jumping;
    }

    public boolean IsResizable() {
        return mIsResizable;
    }

    public boolean IsSD() {
        return Standard_Definition;
    }

    public boolean IsHD() {
        return !Standard_Definition;
    }

    public void setIsPartOfVpl(boolean isPart, VirtualPlaylist parent) {
        mIsPartInVirtualPl = isPart;
        mParentVirtualPl = parent;
    }

    public VirtualPlaylist getParentVirtualPL() {
        // The stored parent counts only while the flag is set.
        return mIsPartInVirtualPl ? mParentVirtualPl : null;
    }

    public boolean IsPartOfVPL() {
        return getParentVirtualPL() != null;
    }

    public boolean IsLastOfVPL() {
        // IsPartOfVPL makes mParentVirtualPl non-null here.
        return IsPartOfVPL() && mParentVirtualPl.isLastPlaylist(playlistID);
    }

    public void setNextPL(Playlist2 next) {
        mNextPL = next;
    }

    public Playlist2 getNextPL() {
        return mNextPL;
    }

    /**
     * The message is posted once, the next time this playlist ends.
     */
    public void setEndNotification(EventMessage2 message) {
        dynamicEndNotification = message;
    }

    public void setEndNotification(int notification, String data) {
        setEndNotification(new EventMessage2(notification, data));
    }

    public EventMessage2 getEndNotification() {
        // The one-time message wins; the fixed one is wrapped with null data.
        if (dynamicEndNotification != null) {
            return dynamicEndNotification;
        }
        return endNotification != -1 ? new EventMessage2(endNotification, null) : null;
    }

    /**
     * Remembers the disc's current playlist as the one to return to, unless it is this one. A part
     * started from its own virtual playlist returns where that virtual playlist returns, not to
     * the virtual playlist, which would play all its parts again.
     */
    protected void saveReturnPl() {
        // When this playlist is itself current, mReturnPL keeps its earlier value.
        Playlist2 current = getDisc().getCurrentPL();
        if (current == null) {
            mReturnPL = null;
        } else if (current == getParentVirtualPL()) {
            mReturnPL = current.mReturnPL;
        } else if (current != this) {
            // A current playlist that cannot be returned to clears the return target.
            mReturnPL = current.canBeReturnedTo ? current : null;
        }
    }

    /**
     * True for the name of this playlist's asset sequence or of one of its assets.
     */
    protected boolean isOneOfMyPrePLs(String name) {
        if (mAssets == null || name == null) {
            return false;
        }
        if (name.equals(mAssets.getPlaylistName())) {
            return true;
        }
        // Every entry of assets must be a Playlist2; anything else throws ClassCastException.
        for (int i = 0; i < mAssets.assets.size(); i++) {
            if (name.equals(((Playlist2) mAssets.assets.get(i)).Name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the title that lists the playlist when another title is current; the title's target
     * is set to the playlist, so it is played again once that title runs. Returns true when the
     * jump was started.
     */
    protected boolean JumpThroughTitle(Playlist2 pl, int mark, long time) {
        Integer title = getDisc().getTitleFromPL(pl.Name);
        // No jump when no title lists the playlist or that title is already the current one.
        if (title == null || title.intValue() == PlayerRegisters.getTitleNumber()) {
            return false;
        }
        // -1 means not given; the values given stay pending on pl for its next Play.
        if (mark != -1) {
            pl.SetOneTimeStartMark(mark);
        }
        if (time != -1) {
            pl.SetStartTime(time);
        }
        PlayTitle playTitle = getDisc().getTitle(title.intValue());
        if (playTitle != null) {
            playTitle.setTargetPL(pl.Name);
        }
        // Set before the jump and cleared again if the jump throws.
        pl.setIsJumpingTitleToPlay(true);
        try {
            playback.jumpToTitle(title.intValue());
        } catch (Exception e) {
            Log.error("JumpThroughTitle failed for " + pl.Name + ": " + e);
            pl.setIsJumpingTitleToPlay(false);
            return false;
        }
        return true;
    }

    protected void OnStart() {
    }

    /**
     * The resume position is dropped once the playlist has played to its end.
     */
    protected void OnEnd() {
        // Reset runs first, so a looping playlist restarts from the start, not from its resume
        // position.
        Reset();
        DoNextAction();
    }

    /**
     * What follows this playlist: the loop, a one-time end notification, the next playlist, the
     * end notification, NextPl_ID, and last the playlist it was started from.
     */
    protected void DoNextAction() {
        // Looping wins over everything below; the pending next playlist and notifications keep
        // waiting.
        if (mLoopInfinitely) {
            Play();
            return;
        }
        Playlist2 next = getNextPL();
        if (dynamicEndNotification != null) {
            EventMessage2 message = dynamicEndNotification;
            // Cleared before posting, so a handler that sets a new message does not lose it.
            dynamicEndNotification = null;
            notificationController.post(message.id, message.data);
        } else if (next != null) {
            // Cleared before Play, so a later end of this playlist does not play it again.
            setNextPL(null);
            next.Play();
        } else if (endNotification != -1) {
            notificationController.send(endNotification, null);
        } else if (NextPl_ID != null) {
            getDisc().ChangePL(NextPl_ID);
        } else if (mReturnPL != null) {
            Playlist2 ret = mReturnPL;
            // Cleared before Play for the same reason; playingFromReturn marks how the playlist
            // was reached.
            mReturnPL = null;
            ret.playingFromReturn = true;
            ret.Play();
        }
    }

    /**
     * Called on the current playlist when the playlist with this name is to be played; that
     * playlist is then played on its own (not as a part of a virtual playlist).
     */
    protected void OnPLChange(String name) {
        // A name with no playlist does nothing; this playlist's own name skips saving and just
        // plays it again.
        Playlist2 pl = getDisc().GetPL(name);
        if (pl != this) {
            OnPLChange(pl);
        }
        if (pl != null) {
            pl.setIsPartOfVpl(false, null);
            pl.Play();
        }
    }

    /**
     * Called when this playlist is left for another one.
     */
    protected void OnPLChange(Playlist2 newPl) {
        if (newPl != null) {
            // Only resumable playlists keep their position when left.
            if (canBeResumed) {
                SaveState();
            }
            if (!newPl.equals(this)) {
                setNextPL(null);
            }
        }
    }

    protected boolean isCurrent() {
        Container2 disc = getDisc();
        return disc != null && disc.getCurrentPL() == this;
    }

    protected boolean isPlaylistOf(Object data) {
        Container2 disc = getDisc();
        // The disc's lookup must also give this instance, so another instance with the same ID
        // ignores the notification.
        return data instanceof Integer && ((Integer) data).intValue() == playlistID
            && disc != null && disc.getPLByID(playlistID) == this;
    }

    public int[] listeningOn() {
        // Must match the cases handled in receive.
        return new int[]{2000, 2001, 2009, 2024, 2205, 3032};
    }

    /**
     * A part of a virtual playlist passes its start and end on to the virtual playlist; on the end
     * the virtual playlist goes first, as it sets what follows the part.
     */
    public boolean receive(int type, Object data) {
        switch (type) {
            case 2000:
                if (isPlaylistOf(data)) {
                    OnStart();
                    if (getParentVirtualPL() != null) {
                        mParentVirtualPl.OnStart();
                    }
                }
                break;
            case 2001:
                if (isPlaylistOf(data)) {
                    if (getParentVirtualPL() != null) {
                        mParentVirtualPl.OnEnd();
                    }
                    OnEnd();
                }
                break;
            case 2009:
                // Before anything has played, the named playlist starts itself.
                if (data instanceof String) {
                    Container2 disc = getDisc();
                    // The second test lets only the named playlist start when nothing is current,
                    // not every listener.
                    if (isCurrent() || (disc != null && disc.getCurrentPL() == null && data.equals(Name))) {
                        OnPLChange((String) data);
                    }
                }
                break;
            case 2024:
            case 2205:
                if (isCurrent()) {
                    // Cleared again by Play.
                    mIsSuspended = true;
                }
                break;
            case 3032:
                // a title jump leaves the playlist
                if (isCurrent() && canBeResumed) {
                    SaveState();
                }
                break;
            default:
                break;
        }
        // true for every type, handled or not.
        return true;
    }

    /**
     * The chapter whose number is n (marks are 0-based); with well-formed data that is Chapters[n].
     */
    public Chapter getChapter(int n) {
        if (Chapters == null) {
            return null;
        }
        if (n >= 0 && n < Chapters.length && Chapters[n] != null && Chapters[n].number == n) {
            return Chapters[n];
        }
        // Fallback scan; with duplicate numbers the first in array order wins.
        for (int i = 0; i < Chapters.length; i++) {
            if (Chapters[i] != null && Chapters[i].number == n) {
                return Chapters[i];
            }
        }
        return null;
    }

    public int getChaptersLength() {
        return Chapters != null ? Chapters.length : 0;
    }

    /**
     * The playlist data carries no cut list, so times are not translated between cuts.
     */
    public long[] getCutsSeconds() {
        return null;
    }

    /**
     * Which cuts of this playlist match those of the named playlist; the playlist data has none.
     */
    public boolean[] getMatchingCuts(String playlistName) {
        return null;
    }

    /**
     * The playlist data names no replacement playlist for the player profile.
     */
    public String getProfileBasedName() {
        return null;
    }

    public void setAssetsHandler(SequenceBase handler) {
        // With PlayAssets false the handler is dropped and isOneOfMyPrePLs always answers false.
        mAssets = PlayAssets ? handler : null;
    }

    public String getAssetType() {
        // The descriptor wins over AssetType.
        return Descriptor != null ? Descriptor.getAssetType() : AssetType;
    }

    public int getQualifier() {
        return Descriptor != null ? Descriptor.getQualifier() : -1;
    }

    public String getLanguage() {
        return Descriptor != null ? Descriptor.getLanguage() : null;
    }

    public void setStreamProfile() {
        if (PlStreamProfile_ID != null) {
            // If the lookup gives null, mStreamProfile stays null and Init is skipped.
            mStreamProfile = StreamSelection.getPLStreamProfile(PlStreamProfile_ID);
            if (mStreamProfile != null) {
                mStreamProfile.Init(this);
            }
        }
    }

    public FeatureProfile getStreamSettings() {
        return mStreamProfile;
    }

    public AudioStreamEntry[] getAudioStreams() {
        return AudioStreams;
    }

    public SubtitleStream[] getSubtitleStreams() {
        return SubtitlesStreams;
    }

    /**
     * First match in array order; null entries are skipped.
     */
    public AudioStreamEntry getAudioStreamByBluprintID(int streamID) {
        if (AudioStreams != null) {
            for (int i = 0; i < AudioStreams.length; i++) {
                if (AudioStreams[i] != null && AudioStreams[i].getBluPrintID() == streamID) {
                    return AudioStreams[i];
                }
            }
        }
        return null;
    }

    public SubtitleStream getSubtitleStreamByBluprintID(int streamID) {
        if (SubtitlesStreams != null) {
            for (int i = 0; i < SubtitlesStreams.length; i++) {
                if (SubtitlesStreams[i] != null && SubtitlesStreams[i].getBluPrintID() == streamID) {
                    return SubtitlesStreams[i];
                }
            }
        }
        return null;
    }

    /**
     * Finds the stream by its stream info ID.
     */
    public AudioStreamEntry getAudioStreamByID(String streamInfoID) {
        if (AudioStreams != null && streamInfoID != null) {
            for (int i = 0; i < AudioStreams.length; i++) {
                if (AudioStreams[i] != null && streamInfoID.equals(AudioStreams[i].StreamInfo_ID)) {
                    return AudioStreams[i];
                }
            }
        }
        return null;
    }

    public SubtitleStream getSubtitleStreamByID(String streamInfoID) {
        if (SubtitlesStreams != null && streamInfoID != null) {
            for (int i = 0; i < SubtitlesStreams.length; i++) {
                if (SubtitlesStreams[i] != null && streamInfoID.equals(SubtitlesStreams[i].StreamInfo_ID)) {
                    return SubtitlesStreams[i];
                }
            }
        }
        return null;
    }

    public HashMap getExtraInfo() {
        // Created on first use, without locking.
        if (extraInfo == null) {
            extraInfo = new HashMap();
        }
        return extraInfo;
    }

    /**
     * Built on first use and registered once.
     */
    public Identification getIdentification() {
        // Groups are copied once; later changes to MemberofGroup do not reach id.
        if (id == null) {
            id = new Identification(Name);
            if (MemberofGroup != null) {
                for (int i = 0; i < MemberofGroup.length; i++) {
                    id.addGroup(MemberofGroup[i]);
                }
            }
            ObjectRegistry.getInstance().register(this, id);
        }
        return id;
    }
}
