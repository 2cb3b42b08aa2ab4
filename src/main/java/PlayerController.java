import java.awt.Point;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.HashMap;

import javax.media.Clock;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.DataStarvedEvent;
import javax.media.Duration;
import javax.media.DurationUpdateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.Manager;
import javax.media.MediaEvent;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.media.TransitionEvent;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PanningControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PiPStatusEvent;
import org.bluray.media.PiPStatusListener;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaPresentedEvent;
import org.davic.media.MediaTimeEventControl;
import org.davic.media.MediaTimePositionControl;
import org.davic.media.SubtitlingLanguageControl;
import org.dvb.media.BackgroundVideoPresentationControl;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitleNotSelectedEvent;
import org.dvb.media.SubtitleSelectedEvent;
import org.dvb.media.SubtitlingEventControl;
import org.dvb.media.VideoPresentationControl;
import org.havi.ui.HScene;

public class PlayerController implements PiPStatusListener, PlaybackListener, PlayerEventListener {
    /**
     * Set false on each play request and true only once onStart accepts the start event; subtitle
     * and stream-selection callbacks are ignored while it is false.
     */
    protected boolean playing = false;
    /**
     * Playlist id last opened or loaded; -1 means none. onStart and onEndOfMedia compare it with
     * the playlist the player reports, to drop events that belong to another playlist.
     */
    protected int ID = -1;
    /**
     * Seek target in nanoseconds, waiting until the player is at least Realized; -1 means no seek
     * is pending. applyPendingMediaTime clears it once the seek succeeds.
     */
    protected long pendingMediaTime = -1;
    /**
     * Last title passed to startTitle; ServiceListener reads it through getTitleNumber.
     */
    private int titleNumber;
    private int startMark;

    public Player player;
    /**
     * Starts true and changes only in adjustResolution, which sets it from the playlist being
     * loaded.
     */
    protected boolean hdResolution = true;
    private BDLocator playlistLocator;
    /**
     * Static and assigned only on the first getInstance call, so the event handlers that send
     * notifications need getInstance to have run first.
     */
    protected static NotificationController notificationController;
    protected AudioControl audioControl;
    protected SubtitlingControl subtitlingControl;
    protected PlayListChangeControl playListChangeControl;
    protected AWTVideoSizeControl videoSizeControl;
    protected MediaTimePositionControl mediaTimePositionControl;
    public MediaTimeEventControl mediaTimeEventControl;
    private PlaybackControl playbackControl;
    private MediaSelectControl mediaSelectControl;
    public BackgroundVideoPresentationControl backgroundVideoControl;

    protected PiPControl pipControl = null;
    protected AsynchronousPiPControl asyncPipControl = null;

    private SecondaryGainControl secondaryGainControl = null;
    private PanningControl panningControl;
    private PrimaryGainControl primaryGainControl;
    private static PlayerController instance;

    public static final Object LOCK = new Object();

    public PanningControl getPanningControl() {
        return panningControl;
    }

    /**
     * Only the most recently created listener is kept here, so reset can remove only that one from
     * the subtitling control.
     */
    private static MediaSelectListener mediaSelectListener = null;

    private static SubtitleListener subtitleListener = null;

    /**
     * Lazily creates the single controller. It picks NativePlayerController when the project
     * controller is active and a plain PlayerController otherwise. The choice is made once, so
     * later changes to the active state do not switch the type.
     */
    public static PlayerController getInstance() {
        if (instance == null) {
            if (ProjectController.getInstance().isActive())
                instance = NativePlayerController.getInstance();
            else
                instance = new PlayerController();

            notificationController = NotificationController.getInstance();
        }

        return instance;
    }

    /**
     * Does nothing in this class.
     */
    public void resume() {
        return;
    }

    public int getPlaylistId() {
        return ID;
    }

    /**
     * Asks the PlayListChangeControl only while the player is Started and reports a current
     * playlist; otherwise it falls back to ID. Before playback starts, or without the control, it
     * therefore equals ID and the guards in onStart and onEndOfMedia pass.
     */
    public int getPlaylistInPlayback2() {
        if (playListChangeControl != null && player != null && ((Controller) player).getState() == ((Controller) player).Started &&  playListChangeControl.getCurrentPlayList() != null)
            return playListChangeControl.getCurrentPlayList().getPlayListId();
        else
            return ID;
    }

    /**
     * Uses the same rule as getPlaylistInPlayback2 to choose an id and resolves it through the
     * active disc; returns null when no live playlist is reported and ID is -1.
     */
    public Playlist2 getPlayList() {
        if (playListChangeControl != null && player != null && ((Controller) player).getState() == ((Controller) player).Started &&  playListChangeControl.getCurrentPlayList() != null) {
            return Project.getInstance().getActiveDisc().getPLByID(playListChangeControl.getCurrentPlayList().getPlayListId());
        }
        else if (ID != -1)
            return Project.getInstance().getActiveDisc().getPLByID(ID);
        return null;
    }

    /**
     * The controller listener is attached only when creation produced a player; a failed creation
     * leaves no listener and player stays null.
     */
    protected void openPlayer(int playlistId, int mark) {
        createPlayer(playlistId, mark);

        if (player != null)
            ((Controller) player).addControllerListener(this);
    }

    protected void init(int playlistId) {
        openPlayer(playlistId, 0);

    }

    /**
     * Stops, deallocates and closes any existing player before creating a new one from the URL for
     * the playlist and mark. Exceptions are logged and swallowed, so callers must check player
     * afterwards.
     */
    protected void createPlayer(int playlistId, int mark) {
        try {
            String url = buildUrl(playlistId, mark);
            MediaLocator locator = new MediaLocator(url);
            if (player != null) {
                ((Clock) player).stop();
                ((Controller) player).deallocate();
                ((Controller) player).close();
                player = null;
            }

            // ID and the start mark are set before Manager.createPlayer, so they hold the
            // requested values even if creation throws.
            ID = playlistId;
            setStartMark(mark);
            player = Manager.createPlayer(locator);
            // Controls must be collected before registerListeners, because that method attaches
            // only to control fields that are not null.
            initControls();
            registerListeners();
            if (player == null) {
                Log.info("player = null ");
            }
        } catch (Exception e) {
            Log.warn("PlayerController in init: " + playlistId + " " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Attaches this object or a fresh listener to every control that initControls found. reset
     * must detach them again before the controls are dropped.
     */
    protected void registerListeners() {
        if (playbackControl != null)
            playbackControl.addPlaybackControlListener(this);
        if (subtitlingControl != null) { 			// add subtitlecontrol listener
            // A new listener object is made on each registration; the static field keeps the
            // latest one so reset can remove it.
            subtitleListener = null;
            subtitleListener = new SubtitleStatusListener();
            ((SubtitlingEventControl) subtitlingControl).addSubtitleListener(subtitleListener);
        }
        if (mediaSelectControl != null) {    		// add audiocontrol listener
            mediaSelectListener = null;
            mediaSelectListener = new MediaSelectForwarder();
            mediaSelectControl.addMediaSelectListener(mediaSelectListener);
        }
        if (pipControl != null) {   				// add PiPcontrol listener
            pipControl.addPiPStatusListener(this);
        }
    }

    /**
     * Detaches from the player and the controls and clears most control fields, but leaves the
     * player itself open; close releases it. The secondary gain, panning, primary gain and
     * asynchronous PiP fields are left as they are.
     */
    public void reset() {
        if (player != null) {
            // ID returns to -1 only when a player exists.
            ID = -1;
            ((Controller) player).removeControllerListener(this);
        }
        if (playbackControl != null)
            playbackControl.removePlaybackControlListener(this);

        if (subtitlingControl != null)               // remove subtitlecontrol listener
            ((SubtitlingEventControl) subtitlingControl).removeSubtitleListener(subtitleListener);
        if (mediaSelectControl != null)              // remove audiocontrol listener
            mediaSelectControl.removeMediaSelectListener(mediaSelectListener);


        if (pipControl != null)   					// remove PiPcontrol listener
            pipControl.removePiPStatusListener(this);

        subtitlingControl = null;
        audioControl = null;
        mediaSelectControl = null;

        mediaTimeEventControl = null;
        mediaTimePositionControl = null;

        playListChangeControl = null;
        playbackControl = null;
        videoSizeControl = null;
        backgroundVideoControl = null;
        pipControl = null;
    }

    public void play(Playlist2 PL) {
        startPlayback(PL, 0, -1);
    }

    /**
     * A mark above 0 adds a MARK part to the locator; play and playFrom pass 0, which adds none.
     */
    public void playScene(Playlist2 PL, int mark) {
        startPlayback(PL, mark, -1);
    }

    /**
     * mediaTime is in nanoseconds and is applied once the player is at least Realized.
     */
    public void playFrom(Playlist2 PL, long mediaTime) {
        startPlayback(PL, 0, mediaTime);
    }

    /**
     * Common entry for play, playScene and playFrom. mediaTime of -1 means no seek; a
     * positive mark or time marks the playlist as not played from the start.
     */
    private void startPlayback(Playlist2 PL, int mark, long mediaTime) {

        if (PL != null) {

            // Stored before any player work so the realize and prefetch handlers can apply it
            // later. The -1 passed by play and playScene cancels any earlier pending seek.
            pendingMediaTime = mediaTime;

            // Example: playScene(PL, 3) stores false; play(PL) stores true; playFrom(PL, 0) also
            // stores true, because only values above 0 count.
            PL.setIsPlayedFromStart(mark <= 0 && mediaTime <= 0);

            // The first request creates the player; later requests switch the playlist on the same
            // player through its PlayListChangeControl.
            if (player == null) {
                openPlayer(PL.playlistID, mark);
            } else {
                loadPlaylist(PL, mark);
                // This takes effect at once only if the player is already Realized; otherwise the
                // seek stays pending for onRealizeComplete or onPrefetchComplete.
                applyPendingMediaTime();
            }

            // Cleared so callbacks arriving before onStart confirms the new playback are not
            // treated as active playback.
            playing = false;
            // start either starts a prefetched player or prefetches it; the prefetch-complete
            // event then calls start again to reach Started.
            start();
        }
    }

    /**
     * Returns 0 unless the player is Started or beyond. It prefers the MediaTimePositionControl
     * and falls back to the clock.
     */
    public long getMediaTimeNanos() {
        if (player == null)
            return 0;
        if (((Controller) player).getState() >= ((Controller) player).Started) {
            if (mediaTimePositionControl != null)
                return mediaTimePositionControl.getMediaTimePosition().getNanoseconds();
            else
                return ((Clock) player).getMediaNanoseconds();
        }
        return 0;
    }

    /**
     * Unlike getMediaTimeNanos, it does not check the player state. The clock fallback divides by
     * 10^9, so 2,500,000,000 ns gives 2.5.
     */
    public double getMediaTimeSeconds() {
        if (player == null)
            return 0;
        if (mediaTimePositionControl != null)
            return mediaTimePositionControl.getMediaTimePosition().getSeconds();
        else
            return ((Clock) player).getMediaNanoseconds() / Math.pow(10, 9);
    }

    public double getDurationSeconds() {
        return ((Duration) player).getDuration().getSeconds();
    }

    /**
     *
     * @return Returns 1.0f if player is null
     */
    public float getRate() {
        if (player != null)
            return ((Clock) player).getRate();
        else
            return 1.0f;
    }

    /**
     *
     * @return Return 0 if player is null
     */
    public float setRate(float rate) {
        // Returns the rate the clock reports it actually applied, which may differ from the
        // request; syncRate relies on comparing the two.
        if (player != null) {
            Log.info("Setting Rate = " + rate);
            return ((Clock) player).setRate(rate);
        }
        return 0;
    }

    /**
     * Sets the media time in nanoseconds; warns if the player is not yet realized.
     */
    public void setMediaTime2(long mediaTimeNanos) {

        // A state below Realized only logs a warning; the seek is still attempted and any
        // exception is logged. applyPendingMediaTime, by contrast, waits for the state.
        if (player != null) {
            try {

                if (((Controller) player).getState() < ((Controller) player).Realized)
                    Log.warn("player is not realized");

                ((Clock) player).setMediaTime(new NanoTime(mediaTimeNanos));

            } catch (Exception e) {
                Log.error("setMediaTime" + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void seek(long mediaTimeNanos) {
        setMediaTime2(mediaTimeNanos);
    }

    protected void applyPendingMediaTime() {
        try {
            // Example: with pendingMediaTime 5,000,000,000 and a Realized player, the clock is set
            // to 5 s and the field goes back to -1. If the player is still Unrealized, the value
            // waits. If setMediaTime throws, the value stays pending for the next event.
            if ((player != null) && (pendingMediaTime > -1) && ((Controller) player).getState() >= ((Controller) player).Realized) {
                ((Clock) player).setMediaTime(new NanoTime(pendingMediaTime));
                pendingMediaTime = -1;
            }
        } catch (Exception e) {
            Log.error("setMediaTime" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Resolves the PlaybackControl interface once and caches it in the static
     * playbackControlClass. It then asks the player for the control by its fully qualified name,
     * and JMF returns null when the player has no such control. A missing class is rethrown as
     * NoClassDefFoundError.
     */
    protected PlaybackControl getPlaybackControl() {
        String className = "org.bluray.media.PlaybackControl";
        Class tempClass = playbackControlClass;
        if (tempClass == null) {
            try {
                tempClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            playbackControlClass = tempClass;
        }
        String name = tempClass.getName();

        return (PlaybackControl) (Object) ((Controller) player).getControl(name);

    }

    /**
     * Fetches the MediaTimeEventControl by name, then makes one pass over getControls. Each
     * control goes only to the first branch it matches, so the order of the chain decides where a
     * multi-interface control ends up.
     */
    protected void initControls() {
        Log.info("init Controls");
        final String className = "org.davic.media.MediaTimeEventControl";
        Control[] playerControls = ((Controller) player).getControls();
        String name;
        Class tempClass = mediaTimeEventClass;

        if (tempClass == null) {
            try {
                tempClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mediaTimeEventClass = tempClass;
        }

        name = tempClass.getName();
        mediaTimeEventControl = (MediaTimeEventControl) (Object) ((Controller) player).getControl(name);

        if (playerControls != null) {
            for (int i = 0; i < playerControls.length; i++) {
                if (playerControls[i] instanceof SubtitlingControl) {
                    subtitlingControl = (SubtitlingControl) playerControls[i];
                } else if (playerControls[i] instanceof PlaybackControl) {
                    playbackControl = (PlaybackControl) playerControls[i];
                } else if (playerControls[i] instanceof MediaSelectControl) {
                    mediaSelectControl = (MediaSelectControl) playerControls[i];
                } else if (playerControls[i] instanceof PlayListChangeControl) {
                    playListChangeControl = (PlayListChangeControl) playerControls[i];
                } else if (playerControls[i] instanceof PrimaryAudioControl) {
                    audioControl = (AudioControl) playerControls[i];
                } else if (playerControls[i] instanceof MediaTimePositionControl) {
                    mediaTimePositionControl = (MediaTimePositionControl) playerControls[i];
                } else if (playerControls[i] instanceof AudioControl && audioControl == null) {
                    audioControl = (AudioControl) playerControls[i];
                } else if (playerControls[i] instanceof SecondaryGainControl) {
                    secondaryGainControl = (SecondaryGainControl) playerControls[i];
                } else if (playerControls[i] instanceof AWTVideoSizeControl && videoSizeControl == null) {
                    videoSizeControl = (AWTVideoSizeControl) playerControls[i];
                } else if (playerControls[i] instanceof BackgroundVideoPresentationControl && backgroundVideoControl == null) {
                    backgroundVideoControl = (BackgroundVideoPresentationControl) playerControls[i];
                } else if (playerControls[i] instanceof PiPControl) {
                    pipControl = (PiPControl) playerControls[i];

                } else if (playerControls[i] instanceof AsynchronousPiPControl) {
                    asyncPipControl = (AsynchronousPiPControl) playerControls[i];
                } else if (!(playerControls[i] instanceof GainControl) && playerControls[i] instanceof PanningControl)
                    panningControl = (PanningControl) playerControls[i];
                // gain controls fall through to the primary gain check
                else if (playerControls[i] instanceof PrimaryGainControl)
                    primaryGainControl = (PrimaryGainControl) playerControls[i];
            }
        }
    }

    /**
     *
     * @return null if the player offers no primary gain control.
     */
    public PrimaryGainControl getPrimaryGainControl() {

        return primaryGainControl;
    }

    /**
     * Clips the background video only when such a control exists and reports clipping support;
     * otherwise the call has no effect. Exceptions are logged.
     */
    public void applyVideoClip(Rectangle rect) {
        try {
            if (backgroundVideoControl != null
                    && ((VideoPresentationControl) backgroundVideoControl).supportsClipping())
                ((VideoPresentationControl) backgroundVideoControl).setClipRegion(rect);
        } catch (Exception e) {
            Log.exception("applyVideoClip Exception ", e);
        }
    }

    /**
     * Switches the playlist on the existing player. ID and the start mark are updated before the
     * selection, even when there is no PlayListChangeControl, so later ID checks refer to the
     * requested playlist.
     */
    protected void loadPlaylist(Playlist2 PL, int mark) {
        if (PL == null)
            return;
        adjustResolution(PL);
        int targetPlaylistID = PL.playlistID;

        try {
            playlistLocator = createLocator(targetPlaylistID, mark);
            ID = targetPlaylistID;
            setStartMark(mark);
            if (playlistLocator == null)
                return;

            if (playListChangeControl != null) {
                // Stopping first fires the stop event for the playlist being left, but only if the
                // player was Started.
                stop();
                playListChangeControl.selectPlayList(playlistLocator);
            }
            if (player == null)
                Log.info("player == null");
        } catch (Exception e) {
            Log.info(e.toString());
        }
    }

    /**
     * Updates only the resolution flag. Example: an SD playlist while hdResolution is true sets it
     * to false. A playlist that matches the current mode, or is neither SD nor HD, leaves the flag
     * unchanged.
     */
    private void adjustResolution(Playlist2 PL) {

        if ((PL.IsSD() && hdResolution) || (PL.IsHD() && !hdResolution)) {
            Log.debug("res needs change");
            if (PL.IsSD() && hdResolution) {
                Log.debug("PL SD, current res HD");
            } else if (PL.IsHD() && !hdResolution) {
                Log.debug("PL HD, current res SD");
            }

            hdResolution = PL.IsHD();
        } else {
            Log.debug("res does not need adjustment");
        }
    }

    /**
     * A mark of 0 or below gives the plain playlist locator; a positive mark includes the MARK
     * part.
     */
    protected BDLocator createLocator(int playlistId, int mark) {
        BDLocator locator;
        if (mark > 0)
            locator = new BDLocator(buildUrl(playlistId, mark));
        else
            locator = new BDLocator(getPlaylistUrl(playlistId));
        return locator;
    }

    public static String getPlaylistUrl(int playlistId) {
        return buildUrl(playlistId, 0);
    }

    public static String buildUrl(int playlistId, int mark) {
        String url = "bd://";
        String ID = null;
        ID = Integer.toString(playlistId);

        while (ID.length() < 5)
            ID = "0" + ID;

        url = url + "PLAYLIST:" + ID;
        if (mark > 0) {

            String titlestr = "";
            titlestr = Integer.toString(mark);

            while (titlestr.length() < 5)
                titlestr = "0" + titlestr;

            url = url + ".MARK:" + titlestr;
        }

        return url;
    }

    /**
     * Returns an empty string when there is no disc manager or no current disc.
     */
    public String getDiscId() {
        String s = "";
        DiscManager in_manager_p = DiscManager.getDiscManager();
        if (in_manager_p != null && in_manager_p.getCurrentDisc() != null)
            s = in_manager_p.getCurrentDisc().getId();
        return s;

    }

    public int getAudioStreamCount() {
        return countAudioStreams(audioControl);
    }

    /**
     * Returns 0 when the control is null or lists no streams; otherwise it returns the length of
     * the stream-number array.
     */
    private int countAudioStreams(AudioControl audioControl2) {
        int[] audioStreams = null;
        if (audioControl2 != null) {
            audioStreams = audioControl2.listAvailableStreamNumbers();
        }

        if (audioStreams == null) {
            return 0;
        } else {
            return audioStreams.length;
        }

    }

    /**
     * Any Throwable from the gain control is logged and not rethrown.
     */
    public void setSecondaryMute(boolean newVal) {
        if (secondaryGainControl != null) {
            try {
                ((GainControl) secondaryGainControl).setMute(newVal);
            } catch (Throwable t) {
                Log.throwable("muteSecondaryGain Exception", t);
            }

        }
    }

    /**
     * Skips the call when the requested stream already matches the player register, when there is
     * no audio control, or when audio is 0 or negative.
     */
    public void setAudioStream(int audio) {
        try {
            if (PlayerRegisters.getAudioStreamNumber() != audio && audioControl != null && audio > 0)
                audioControl.selectStreamNumber(audio);
            else
                return;
        } catch (Exception e) {
            Log.exception("PlayerController Exception in setAudio.Current Playlist is: ", e);
        }
    }

    /**
     * Returns 0 when there is no subtitling control.
     */
    public int getSubtitleStream() {
        if (subtitlingControl == null)
            return 0;
        else
            return subtitlingControl.getCurrentStreamNumber();
    }

    /**
     * Returns 0 when the control is missing or returns no array.
     */
    public int getSubtitleStreamCount() {
        int[] subtitleStreams = null;
        if (subtitlingControl != null) {
            subtitleStreams = subtitlingControl.listAvailableStreamNumbers();
        }

        if (subtitleStreams == null) {
            return 0;
        } else {
            return subtitleStreams.length;
        }

    }

    public boolean isSubtitlingOn2() {
        if (subtitlingControl == null)
            return false;
        else
            return ((SubtitlingLanguageControl) subtitlingControl).isSubtitlingOn();
    }

    /**
     * An unknown title name does nothing.
     */
    public void jumpToNamedTitle(String titleName) {
        PlayTitle pt = Project.getInstance().getActiveDisc().getTitle(titleName);
        if (pt != null) {
            int titleNum = pt.getNumber();
            jumpToTitle(titleNum);
        }
    }

    public void jumpToTitle(int title) {
        startTitle(title, ProjectController.getInstance().getXletContext());
    }

    public void startTitle(int title, XletContext xletContext) {
        Log.warn("Now  jumpTitle to: " + title);
        this.titleNumber = title;

        String id = null;
        DiscManager in_manager_p = DiscManager.getDiscManager();
        if (in_manager_p != null) {
            Disc loadedDisc = in_manager_p.getCurrentDisc();
            if (loadedDisc != null) {
                id = loadedDisc.getId();
            }
        }

        String url = "bd://";

        // A missing or empty disc id returns before anything changes. A null xletContext throws
        // only after the locator is built.
        if (id == null || id.length() <= 0) {
            Log.info("Error Loading Disc id");
            return;
        } else {
            id = id.toString();
            while (id.length() < 32)
                id = "0" + id;
            url += id;
        }
        url += ".";
        url += Integer.toHexString(title);
        Log.info("Inside JumpTitle URL is: " + url);

        BDLocator loc = new BDLocator(url);

        if (xletContext == null)
            throw new RuntimeException("Xlet context not set!");

        TitleContext tcUsingFilters_if = null;
        tcUsingFilters_if = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(xletContext);


        Title org_title = null;
        // Get the manager
        SIManager s_manager_p = SIManager.createInstance();
        // Select the title
        Object o = null;
        o = s_manager_p.getService(loc);
        org_title = (Title) o;

        // Only when a title service is found: notify with the title number, then stop, detach and
        // close this player before the title context starts the new title. The shared
        // ServiceListener is added so it receives the selection events.
        if (org_title != null) {
            notificationController.send(3032, new Integer(title));
            stop();
            reset();
            close();
            ((ServiceContext) tcUsingFilters_if).addListener(getServiceListener());
            tcUsingFilters_if.start(org_title,
                    true);
        }
        Log.info("Done with Jump title!!");
    }

    /**
     * Created lazily and bound to the singleton from getInstance, not necessarily to the object
     * that adds it.
     */
    private static ServiceListener sharedServiceListener;

    static int getTitleNumber(PlayerController controller) {
        return controller.titleNumber;
    }

    public static ServiceListener getServiceListener() {
        if (sharedServiceListener == null)
            sharedServiceListener = new ServiceListener(getInstance());

        return sharedServiceListener;
    }

    public boolean isPipSubtitleMode() {
        if (subtitlingControl != null)
            return subtitlingControl.isPipSubtitleMode();
        else
            return false;
    }

    public void setPipSubtitleMode(boolean newValue) {
        if (subtitlingControl != null)
            subtitlingControl.setPipSubtitleMode(newValue);
    }

    /**
     * Turns on PiP subtitle mode before selecting the stream.
     */
    public void enableSubtitle(int subtitleID) {
        setPipSubtitleMode(true);
        selectSubtitleStream(subtitleID);
    }

    /**
     * Unlike setAudioStream, it compares against the control's current stream number rather than
     * the player register. Only positive stream numbers are sent.
     */
    public void selectSubtitleStream(int subtitle) {
        try {
            if (getSubtitleStream() != subtitle && subtitlingControl != null && subtitle > 0)
                subtitlingControl.selectStreamNumber(subtitle);
            else
                return;
        } catch (Exception e) {
            Log.exception("PlayerController Exception in setSubtitle to " + subtitle, e);
        }
    }

    /**
     * Calls the control only when the requested state differs from what isSubtitlingOn2 reports;
     * exceptions are logged.
     */
    public void setSubtitlingOn(boolean sub) {
        try {
            // set the flag for the subtitle
            if (isSubtitlingOn2() != sub) {
                ((SubtitlingLanguageControl) subtitlingControl).setSubtitling(sub);
            } else {
                return;
            }
        } catch (Exception e) {
            Log.exception("PlayerController Exception in setSubtitleFlag ", e);
        }
    }

    /**
     * Static caches shared by all instances, filled on the first lookup in getPlaybackControl and
     * initControls.
     */
    static Class playbackControlClass;
    static Class mediaTimeEventClass;

    /**** InterActivity Events ****/
    public void handlePlayerEvent(ControllerEvent2 event) {
        // Routes the project's own player events into the same handler as JMF controllerUpdate by
        // casting them to MediaEvent.
        handleEvent((MediaEvent) event);
    }

    public void controllerUpdate(final ControllerEvent event) {
        handleEvent(event);
    }

    /**
     * Dispatches on event type; the first matching branch wins. Each branch treats a JMF event and
     * a project event type alike. DurationUpdateEvent is ignored explicitly, and types not listed
     * fall through with no effect.
     */
    private void handleEvent(final MediaEvent event) {
        if (event instanceof MediaPresentedEvent)
            onPresented();
        else if (event instanceof StartEvent || event instanceof StartedEvent)
            onStart();
        else if (event instanceof EndOfMediaEvent || event instanceof TimedControllerAdapter)
            onEndOfMedia();
        else if (event instanceof RateChangeEvent || event instanceof RateEvent) {
            float newRate = -1;
            if (event instanceof RateChangeEvent)
                newRate = ((RateChangeEvent) event).getRate();
            else if (event instanceof RateEvent)
                newRate = ((RateEvent) event).getRate();

            Log.info("RateChangeEvent> " + newRate);
            // The new rate is recorded in Bookmarks before the notification and the dispatched
            // event go out.
            Bookmarks.setRate(newRate);
            notificationController.send(2015, null);
            EventDispatcher.getInstance().fire(new Event(1200));
        } else if (event instanceof PrefetchCompleteEvent) {
            // A prefetch-complete event whose current state equals its previous state is ignored,
            // so onPrefetchComplete, which also calls start, runs only on a real transition.
            if (((TransitionEvent) event).getCurrentState() != ((TransitionEvent) event).getPreviousState())
                onPrefetchComplete();
        } else if (event instanceof StatefulController)
            onPrefetchComplete();
        else if (event instanceof RealizeCompleteEvent || event instanceof ControllerAdapter)
            onRealizeComplete();
        else if (event instanceof DurationUpdateEvent)
            return;
        else if (event instanceof DataStarvedEvent) {
            notificationController.send(80002, event);
        }
    }

    private void onPresented() {
        notificationController.send(78990, null);
    }

    /**
     * Applies a pending seek as soon as the player reaches Realized.
     */
    protected void onRealizeComplete() {
        if (pendingMediaTime != -1)
            this.applyPendingMediaTime();
    }

    /**
     * Applies the pending seek and rate, notifies with the current ID, fires the prefetch event
     * with that playlist, and then starts the player. This start call is what moves a player that
     * start() only prefetched into Started.
     */
    protected void onPrefetchComplete() {
        if (pendingMediaTime != -1)
            this.applyPendingMediaTime();

        syncRate();

        notificationController.send(3023, new Integer(ID));

        Playlist2 PL = Project.getInstance().getActiveDisc().getPLByID(ID);

        EventDispatcher.getInstance().fireWithPlaylist(new Event(1116), PL);

        start();
    }

    /**
     * -1 means no rate is pending; otherwise the rate is applied at the next prefetch completion.
     */
    protected float pendingRate = -1;

    public void setPendingRate(float rate) {
        pendingRate = rate;
    }

    /**
     * Example: with pendingRate 2.0, if the clock reports 2.0 the pending value is cleared; if it
     * reports 1.0 the value stays for the next prefetch. With no player, setRate returns 0, so the
     * rate stays pending.
     */
    private float syncRate() {
        if (pendingRate != -1) {
            float setRate = setRate(pendingRate);
            if (setRate == pendingRate)
                pendingRate = -1;

            return setRate;
        } else
            return player != null ? ((Clock) player).getRate() : 0.0f;
    }

    public void onStart() {
        // Drops start events for a playlist other than ID, such as a late event from a playlist
        // that was just replaced.
        if (ID != this.getPlaylistInPlayback2()) {
            Log.error("ID != getPlaylistInPlayback() returning!!");
            return;
        }

        Bookmarks.setRate(1.0f);
        Event EventInit = new Event(1004);

        Playlist2 PL = Project.getInstance().getActiveDisc().getPLByID(ID);
        Playlist2 activePlaylist = Project.getInstance().getActiveDisc().getActualPL();
        boolean isFirstPlaylistPlayed = false;
        // Compares the active playlist's Name with the disc's FirstPlayPl_ID. A match, or a
        // different playlist, leads to event 1004 instead of 1500.
        if ((activePlaylist != null) && !(activePlaylist.Name.equals(Project.getInstance().getActiveDisc().FirstPlayPl_ID)) && activePlaylist.equals(PL))
            isFirstPlaylistPlayed = true;

        if (isFirstPlaylistPlayed) {
            if (activePlaylist.equals(PL))
                EventDispatcher.getInstance().fireWithPlaylist(new Event(1500), PL);
        } else
            EventDispatcher.getInstance().fireWithPlaylist(EventInit, PL);

        notificationController.send(2000, new Integer(ID));

        // Set last, after the events and the notification, so subtitle and stream callbacks are
        // accepted only from here on.
        playing = true;

    }

    public void onEndOfMedia() {

        // Uses the same guard as onStart, so end events from another playlist are dropped.
        if (ID != this.getPlaylistInPlayback2())
            return;

        Log.info("onEnd received. ID = " + ID);

        Playlist2 pl = Project.getInstance().getActiveDisc().getPLByID(ID);

        final Event playlistFinished = new Event(1005);
        EventDispatcher.getInstance().fireWithPlaylist(playlistFinished, pl);

        // Sends the end notification at once when PlayerConstants is enabled; otherwise it queues
        // the playlist ID there.
        if (PlayerConstants.isEnabled())
            notificationController.send(2001, new Integer(ID));
        else
            PlayerConstants.queuePendingEvent(ID);
    }

    public void markReached(PlaybackMarkEvent evt) {
        Event e = new Event(1115);

        // The reached mark number travels in the event's extra info under the key Mark.
        HashMap map = new HashMap();
        map.put("Mark", new Integer(evt.getMark()));

        e.setExtraInfo(map);

        EventDispatcher.getInstance().fire(e);

        notificationController.send(2007, new Integer(evt.getMark()));
    }

    public void playItemReached(PlaybackPlayItemEvent evt) {
        notificationController.send(2008, new Integer(evt.getPlayItem()));
    }

    /**
     * Both start at -1, so the first selectionComplete reports a change unless the register itself
     * holds -1. They are not reset between playlists.
     */
    private int lastSubtitleStream = -1;
    private int lastAudioStream = -1;

    public void subtitleStatusChanged(EventObject event) {
        if (!playing)
            return;

        if (event instanceof SubtitleSelectedEvent) {
            notificationController.send(3024, null);
            EventDispatcher.getInstance().fire(new Event(1107));
        } else if ((event instanceof SubtitleNotSelectedEvent) && !PlayerRegisters.isSubtitleEnabled()) {
            notificationController.send(3025, null);
            EventDispatcher.getInstance().fire(new Event(1108));
        }
    }

    /**
     * Compares the audio and subpicture registers with the last values seen and reports each
     * change once, remembering the new value.
     */
    public void selectionComplete(MediaSelectEvent event) {
        if (!playing)
            return;

        if (lastAudioStream != PlayerRegisters.getAudioStreamNumber()) {
            lastAudioStream = PlayerRegisters.getAudioStreamNumber();
            notificationController.send(3026, null);
            EventDispatcher.getInstance().fire(new Event(1106));
        }

        if (lastSubtitleStream != PlayerRegisters.getSubpictureStream()) {
            lastSubtitleStream = PlayerRegisters.getSubpictureStream();
            notificationController.send(3024, null);
            EventDispatcher.getInstance().fire(new Event(1107));
        }
    }

    /**** end InterActivity Events ****/

    public void piPStatusChange(PiPStatusEvent pevent) {
        // Queries PiP availability and discards the result.
        if (pevent != null)
            pevent.isPiPAvailable();

    }

    public void start() {

        // Acts only below Started. A Prefetched player is started; any other state is prefetched,
        // and the prefetch-complete event calls start again.
        if (player != null && ((Controller) player).getState() < ((Controller) player).Started) {
            if (((Controller) player).getState() == ((Controller) player).Prefetched)
                (player).start();
            else
                ((Controller) player).prefetch();
        }

    }

    protected void prefetch() {

        // Prefetches only when the player is below Prefetched.
        if (((Controller) player).getState() < ((Controller) player).Prefetched) {
            ((Controller) player).prefetch();
        }

    }

    /**
     * Uses the same check as isPlaying: the player exists and its state is exactly Started.
     */
    public boolean isRunning() {
        if (player != null && ((Controller) player).getState() == ((Controller) player).Started)
            return true;
        return false;
    }

    /**
     * Stopping a playlist that plays raises 1109 with it, as reaching its end raises 1005.
     */
    public void stop() {
        if (player == null) {
            Log.info("player == null in stop()");
            return;
        }
        // The stop event is fired only if the player was Started. It carries the active disc's
        // actual playlist, which is not looked up from ID.
        if (isPlaying()) {
            (player).stop();
            EventDispatcher.getInstance().fireWithPlaylist(new Event(1109), Project.getInstance().getActiveDisc().getActualPL());
        }

    }

    /**
     * Synchronized on this controller. The player reference is dropped after close, so the next
     * play request opens a fresh player through openPlayer.
     */
    public synchronized void close() {
        if (player == null) {
            Log.info("player == null in stop()");
            return;
        }
        (player).stop();
        ((Controller) player).deallocate();
        ((Controller) player).close();
        player = null;
    }

    public void logClosestVideoSize(Rectangle s) {
        // Asks the control for the closest supported mapping from the scene bounds to s and logs
        // it without applying it. It only runs when the project controller is not active.
        if (videoSizeControl != null && !(ProjectController.getInstance().isActive())) {
            AWTVideoSize vs = videoSizeControl.checkSize(new AWTVideoSize(((HScene) ProjectController.getInstance().container).getBounds(), s));

            Log.info("closest source size : " + vs.getSource());
            Log.info("closest dest size : " + vs.getDestination());

        }
    }

    /**
     * Fixed full-frame source rectangle used by setVideoBounds.
     */
    private Rectangle videoBounds = new Rectangle(0, 0, 1920, 1080);

    /**
     * The bounds the video was last given; the full frame until then.
     */
    protected Rectangle shownVideoBounds = new Rectangle(0, 0, 1920, 1080);

    public void setVideoBounds(Rectangle s) {
        if (videoSizeControl != null && !(ProjectController.getInstance().isActive())) {
            // The source is the full 1920x1080 frame and the destination is s; checkSize adjusts
            // the pair to the nearest size the control supports before setSize.
            boolean result = videoSizeControl.setSize(videoSizeControl.checkSize(new AWTVideoSize(videoBounds, s)));

            Log.info("result: " + result);
            // Stores the requested rectangle s, not the adjusted size, and only when setSize
            // reports success.
            if (result)
                shownVideoBounds = s;
        }
    }

    public Rectangle getVideoBounds() {
        return shownVideoBounds;
    }

    public void skipToPlayItem(int newPlayItem) {
        try {
            // Exceptions, including those from a missing control, are logged and swallowed.
            playbackControl.skipToPlayItem(newPlayItem);
        } catch (Exception e) {
            Log.warn("PlayItemID" + e.toString());
            e.printStackTrace();
        }

    }

    public void skipToMark(int linkMark) {
        try {
            // Does nothing without a PlaybackControl; exceptions are logged.
            if (playbackControl != null)
                playbackControl.skipToMark(linkMark);
        } catch (Exception e) {
            Log.warn("linkMark" + e.toString());
            e.printStackTrace();
        }

    }

    public void jumpToScene(int mark) {
        skipToMark(mark);
    }

    public void skipPreviousChapter() {
        // Passes 2 as the mark type; skipPreviousMark passes 1.
        skipToPreviousMark(2);
    }

    public void skipPreviousMark() {
        skipToPreviousMark(1);
    }

    public void skipToPreviousMark(int markType) {
        try {
            playbackControl.skipToPreviousMark(markType);
        } catch (Exception e) {
            Log.warn("prevMark" + e.toString());
            e.printStackTrace();
        }
    }

    public boolean skipNextChapter() {
        return skipToNextMark(2);
    }

    public boolean skipNextMark() {
        return skipToNextMark(1);
    }

    /**
     * Returns true when the control call completes and false when any exception is caught.
     */
    public boolean skipToNextMark(int markType) {
        try {
            playbackControl.skipToNextMark(markType);
            return true;
        } catch (Exception e) {
            Log.warn("nextMark" + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    public boolean isPlaying() {
        if (player != null && (((Controller) player).getState() == ((Controller) player).Started))
            return true;
        return false;
    }

    public void logPlayerStatus() {

        if (player != null) {
            Log.info("Checking Player Status ...");
            // Logs the numeric state next to the numeric Started constant so the two can be
            // compared.
            String state = (new Integer(((Controller) player).getState())).toString();
            Log.info("Player State = " + state);

            String started = (new Integer(((Controller) player).Started)).toString();
            Log.info("Player Started = " + started);

        }

    }

    public boolean isPipDisplayed() {
        if (pipControl != null)
            return pipControl.getDisplay();

        return false;
    }

    public void showPip() {
        setPipDisplay(true);
    }

    public void hidePip() {
        setPipDisplay(false);
    }

    /**
     * Showing PiP unmutes the secondary audio and hiding it mutes it; without a PiP control
     * nothing changes.
     */
    public void setPipDisplay(boolean pipDisplay) {
        if (pipControl != null) {
            pipControl.setDisplay(pipDisplay);
            setSecondaryMute(!pipDisplay);
        }
    }

    /**
     * Returns -1 when there is no PiP control.
     */
    public int getPipStream() {
        if (pipControl != null)
            return pipControl.getCurrentStreamNumber();

        return -1;
    }

    public void selectPipStream(int newStreamNumber) {

        // Selects the stream only when it differs from the current one; a failed selection is
        // logged.
        if (pipControl != null && getPipStream() != newStreamNumber) {
            try {
                pipControl.selectStreamNumber(newStreamNumber);
            } catch (Exception e) {
                Log.error("secondary stream to be set not found");
            }
        }
    }

    public void selectPipAndShow(int pipID) {
        selectPipStream(pipID);
        showPip();
    }

    /**
     * Casting the seconds to long drops the fraction: 125.9 s gives 125. On any exception it falls
     * back to the default feature playlist's EndTime, or -1 if there is none.
     */
    public float getDurationFloat() {
        try {
            Time timeDuration = ((Duration) player).getDuration();
            Log.info("Seconds> " + timeDuration.getSeconds());
            Log.info("Nano Seconds> " + timeDuration.getNanoseconds());
            return (long) timeDuration.getSeconds();
        } catch (Exception e) {
            Log.info(e.toString());
            Playlist2 activePl = Project.getInstance().getActiveDisc().getDefaultFeaturePL();
            if (activePl != null)
                return activePl.EndTime;
            else
                return (float) -1.0;
        }

    }

    public void logVideoSize() {
        try {

            // Each width and height is read through a fresh getSize call; a RuntimeException from
            // the control is logged.
            if (videoSizeControl != null) {
                int sourceWidth = videoSizeControl.getSize().getSource().width;
                int sourceHeight = videoSizeControl.getSize().getSource().height;
                Log.info("getSource().width:  " + sourceWidth + "   getSource().height:  " + sourceHeight);

                int destWidth = videoSizeControl.getSize().getDestination().width;
                int destHeight = videoSizeControl.getSize().getDestination().height;
                Log.info("getDestination().width:  " + destWidth + "   getDestination().height:  " + destHeight);

            } else
                Log.info("awtVideoSizeControl = null");
        } catch (RuntimeException e) {
            Log.info("exception getCurrentVideoSize(): " + e.toString());
        }
    }

    public boolean IsSD() {
        return !hdResolution;
    }

    public boolean IsHD() {
        return hdResolution;
    }

    public Point getVideoOrigin() {
        // Returns null when there is no video size control or the project controller is active;
        // otherwise it returns the top-left of the destination rectangle.
        if (videoSizeControl != null && !(ProjectController.getInstance().isActive())) {
            AWTVideoSize size = videoSizeControl.getSize();
            return new Point(size.getDestination().x, size.getDestination().y);
        }

        return null;
    }

    public int getStartMark() {
        return startMark;
    }

    protected void setStartMark(int startMark) {
        // Negative marks are clamped to 0, so -3 is stored as 0. The parameter shadows the field,
        // so this line changes only the parameter and the next line stores it.
        startMark = startMark >= 0 ? startMark : 0;
        this.startMark = startMark;
    }

}
