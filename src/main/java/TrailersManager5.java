/*
 * Plays the trailer clips of a playlist. start4 resets state, deletes the previous playlist's
 * clips when the playlist number changes, sorts the new clip list and picks a start state from the
 * files on disk and the free space. Clips already present are enabled at once; otherwise
 * PlaybackManager downloads them, and each file-downloaded notification enables one clip. receive
 * routes notifications to handlers that pause playback when fewer than two clips are ready ahead
 * of the played one and resume it when the lead returns. The handlers lock this, while clip
 * enabling and startTrailer lock a separate object.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.media.DataStarvedEvent;
import javax.media.StopEvent;
import javax.media.Time;

import org.bluray.vfs.VFSManager;

public class TrailersManager5 implements EventListener, PlaybackControl2 {
    private static TrailersManager5 instance = null;
    private PlayList2 currentPlaylist = null;
    private ArrayList clipList = null;
    /**
     * Stays -1 until start4 stores the result of computeStartState, which is 0, 1 or 5.
     */
    private int startState = -1;
    /**
     * Monitor for startTrailer and enableClip5. The notification handlers lock this instead, and
     * onFileDownloaded takes this lock while holding this, so the order is always this first, then
     * lock.
     */
    private Object lock = new Object();
    /**
     * Set once startTrailer registers the playlist; stop uses it to choose between sending 2025
     * and a full clean-up.
     */
    private boolean trailerStarted;
    private boolean stopRequested;
    private Identification identification;
    private boolean paused;
    private boolean dataStarved;
    private PlayList2 playlistItem;
    /**
     * Clips enabled so far: all of them at once when no download is needed, or one more per
     * download notification, even when enabling that clip fails.
     */
    private int availableClips;
    /**
     * Required lead of available clips over played ones; the checks in onFileDownloaded and
     * onPlayItemReached use the same literal 2.
     */
    private final int PLAYBACK_LEAD = 2;
    /**
     * Index of the last play item reported by notification 2008.
     */
    private int playedClips;
    /**
     * Resume point saved on data starvation; onFileDownloaded seeks to it before restarting the
     * player.
     */
    private Time mediaTime;
    private TrailerList trailers;
    protected int[] notifications = new int[]{10, 2008, 80001};

    public static TrailersManager5 getInstance() {
        if (instance == null) {
            instance = new TrailersManager5();
        }

        return instance;
    }

    public TrailersManager5() {
        this.trailers = null;
        this.identification = new Identification("Trailers Manager");
        this.trailerStarted = false;
        this.stopRequested = false;
        this.paused = false;
        this.dataStarved = false;
        this.playlistItem = null;
        this.availableClips = 0;
        this.playedClips = 0;
        this.mediaTime = null;
        // Runs Environment.init and reads bd_bound.xml, so trailers is already set before the
        // first start4 if the bind file parses.
        this.init();
    }

    private void init() {
        Environment.init();
        this.loadBindInfo();
    }

    /**
     * Order matters here. reset empties clipList first, and replaceClipsIfChanged must run while
     * playlistItem still names the previous playlist, so that the old clips are deleted and not
     * the new ones.
     */
    public void start4(PlayList2 playlistItem) {
        this.reset();
        this.replaceClipsIfChanged(playlistItem);
        this.playlistItem = playlistItem;
        // Registered before any download starts, so the completion notifications reach receive.
        NotificationController.getInstance().addListener(this);
        this.currentPlaylist = playlistItem;
        this.clipList = new ArrayList(Arrays.asList(playlistItem.m2ts));
        // Sorted by the entries' natural ordering; the copy means the playlist's own array stays
        // unsorted.
        Collections.sort(this.clipList);
        this.startState = this.computeStartState();
        // computeStartState returns only 0, 1 or 5. State 5 reports the lack of space with event
        // 20006 and notification 3031 and starts nothing.
        switch (this.startState) {
            case 0:
                this.startWithoutDownload();
                break;
            case 1:
                this.startWithDownload();
                break;
            case 5:
                EventDispatcher.getInstance().dispatch(new Event(20006), getInstance());
                NotificationController.getInstance().sendEvent(3031);
        }

    }

    /**
     * Does nothing on the first start or when the playlist number is unchanged. Otherwise it
     * deletes the previous playlist's clip files and leaves clipList null.
     */
    private void replaceClipsIfChanged(PlayList2 playlist) {
        if (this.playlistItem != null) {
            if (this.playlistItem.plnumber != playlist.plnumber) {
                this.clipList = new ArrayList(Arrays.asList(this.playlistItem.m2ts));
                this.deleteClips();
                this.clipList = null;
            }
        }
    }

    /**
     * dataStarved, mediaTime and the playlist fields keep their values.
     */
    private void reset() {
        this.trailerStarted = false;
        this.playedClips = 0;
        this.clipList = null;
        this.stopRequested = false;
        this.availableClips = 0;
        this.paused = false;
    }

    /**
     * A missing file leaves the manager waiting silently, and a clip that cannot be enabled logs
     * error text 6. Only full success counts every clip as available and dispatches 20001.
     */
    private void startWithoutDownload() {
        Log.debug("Ready to start with no download");
        SelectionState state = this.enableAvailableClips();
        if (state.pending) {
            Log.debug(new StringBuffer("Error Occured ").append(ErrorText.getMessage(state.selectedIndex)).toString());
        } else {
            if (state.enabled) {
                this.availableClips = this.clipList.size();
                EventDispatcher.getInstance().dispatch(new Event(20001), this);
            }

        }
    }

    private void startWithDownload() {
        Log.debug("Ready to start with download");
        PlaybackManager.getInstance().download(this.clipList);
    }

    /**
     * Cuts at the first dot, so "00001.m2ts" gives "00001" and "a.b.c" gives "a"; a name without a
     * dot is returned unchanged.
     */
    private String stripExtension(String filename) {
        String result = filename;
        if (result.indexOf(".") != -1) {
            result = filename.substring(0, filename.indexOf("."));
        }

        return result;
    }

    /**
     * Stops at the first clip whose file is missing (enabled false, pending false) or that
     * VFSManager refuses to enable (pending true, index 6). Clips already enabled count as
     * success, and an empty list gives enabled true.
     */
    private SelectionState enableAvailableClips() {
        SelectionState result = new SelectionState();

        for(int i = 0; i < this.clipList.size(); ++i) {
            FileEntry entry = (FileEntry)this.clipList.get(i);
            String name = entry.filename;
            String folder = entry.folder;
            Log.debug(new StringBuffer("Folder: ").append(folder).toString());
            Log.debug(new StringBuffer("file: ").append(name).toString());
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(name).toString());
            if (!file.exists()) {
                result.enabled = false;
                return result;
            }

            Log.debug(new StringBuffer("Path ").append(file.getPath()).toString());
            Log.debug(new StringBuffer("Absolute Path: ").append(file.getAbsolutePath()).toString());
            String strippedName = this.stripExtension(name);
            if (VFSManager.getInstance().isEnabledClip(strippedName)) {
                Log.debug("Clip Was Already Enabled");
            } else if (!VFSManager.getInstance().enableClip(file.getPath())) {
                Log.debug("Unable to enable Clip");
                result.enabled = false;
                result.selectedIndex = 6;
                result.pending = true;
                return result;
            }
        }

        result.enabled = true;
        return result;
    }

    /**
     * Only the first call after start4 and before stop registers the playlist, because the flags
     * are tested and trailerStarted is set under lock; later calls just log.
     */
    public void startTrailer() {
        Log.debug(new StringBuffer("Tryign to Start Trailer ").append(this.currentPlaylist.plnumber).toString());
        synchronized(this.lock) {
            Log.debug(new StringBuffer("Starting Trailer is being processed ").append(this.currentPlaylist.plnumber).toString());
            if (!this.trailerStarted && !this.stopRequested) {
                Log.debug("Trailer was Not Started Before ");
                // The new playlist reuses the current playlist number and carries end notification
                // 3031. It is added to the active disc and to its title table under the
                // ONLINE_TRAILERS_TITLE title's number.
                Playlist2 trailer = new RegisteredNotification(this.currentPlaylist.plnumber, "OnlineTrailer", Project.getInstance().getActiveDisc());
                trailer.setEndNotification(3031, null);
                trailer.getIdentification().addGroup("ONLINE_TRAILER_GROUP");
                Project.getInstance().getActiveDisc().AddPL(trailer);
                Project.getInstance().getActiveDisc().addPlToTitleTable(trailer.Name, Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber());
                NotificationController.getInstance().send(3022, "ONLINE_TRAILERS_TITLE");
                this.trailerStarted = true;
                Log.debug("Trailer Started");
            }

        }
    }

    /**
     * Enables three fixed clip paths and ignores whether each one succeeded.
     */
    public void testPlaylist() {
        Log.debug("Testing PlasyList");
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00000.m2t", true));
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00001.m2t", true));
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00002.m2t", true));
    }

    // 0: all clips already present, 1: clips must be downloaded, 5: not enough free space
    private int computeStartState() {
        BindingUnit bindingUnit = BindingUnit.getInstance();
        boolean clipsExistInLive = true;

        // Checks every clip without stopping early; a single missing file is enough to require a
        // download.
        for(int i = 0; i < this.clipList.size(); ++i) {
            FileEntry entry = (FileEntry)this.clipList.get(i);
            String name = entry.filename;
            String folder = entry.folder;
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(name).toString());
            if (!file.exists()) {
                clipsExistInLive = false;
            }
        }

        if (clipsExistInLive) {
            return 0;
        } else {
            long trailerSize = this.currentPlaylist.size;
            // Equal space is enough: a playlist size of 500 with 500 free gives 1, while 499 free
            // gives 5.
            if (bindingUnit.getRoot().getFreeSpace() < trailerSize) {
                Log.debug("Not enough disc space to download Trailer");
                return 5;
            } else {
                return 1;
            }
        }
    }

    /**
     * stopRequested is set first, so any later startTrailer does nothing until start4 resets it. A
     * started trailer only gets notification 2025 and keeps its state, while an unstarted one is
     * fully reset. Notification 3031 is sent in both cases.
     */
    public void stop() {
        this.stopRequested = true;
        NotificationController.getInstance().removeListener(this);
        Log.debug("STOP REQUEST Recieved");
        Log.debug("UnREgiestered Manager");
        PlaybackManager.getInstance().stop();
        if (this.trailerStarted) {
            NotificationController.getInstance().sendEvent(2025);
        } else {
            this.cleanUp();
        }

        NotificationController.getInstance().sendEvent(3031);
    }

    /**
     * Unregisters the listener and resets the counters and flags; clipList becomes null.
     */
    public void cleanUp() {
        NotificationController.getInstance().removeListener(this);
        Log.debug("Clean Up Reached");
        this.reset();
        Log.debug("End Point Reached in TrailersManager. All Actions Stopped Successfully");
    }

    /**
     * Static, so it works in any state. It deletes each entry of the trailers folder, disabling
     * its clip first only while ProjectController is inactive. Each step catches its own
     * exceptions, so one failing file does not stop the loop. A missing folder or a null listFiles
     * result does nothing.
     */
    public static void clearTrailerFiles() {
        Log.debug("Clearing BUDA");
        File trailerFolder = BindingUnit.getInstance().getFile("trailers");
        File[] trailerFiles = null;
        if (trailerFolder.exists()) {
            trailerFiles = trailerFolder.listFiles();
            if (trailerFiles != null) {
                Log.debug(new StringBuffer("Number of M2TS Files Found: ").append(trailerFiles.length).toString());

                for(int i = 0; i < trailerFiles.length; ++i) {
                    File file = trailerFiles[i];
                    Log.debug(new StringBuffer("Deleting File: ").append(file.getName()).toString());

                    try {
                        if (!ProjectController.getInstance().isActive()) {
                            VFSManager.getInstance().disableClip(file.getPath());
                        }
                    } catch (Exception e) {
                        Log.error("Exception while Disabling Clip");
                    }

                    try {
                        boolean deleted = file.delete();
                        if (deleted) {
                            Log.debug("File Deleted Successfully");
                        }
                    } catch (Exception e) {
                        Log.error("Excpetion while Deleting Trailer File");
                    }
                }

                return;
            }
        }

    }

    /**
     * Uses whatever clipList holds, which replaceClipsIfChanged sets to the previous playlist's
     * clips. Enabled clips are disabled before their file is deleted; missing files and failed
     * deletes are only logged.
     */
    private void deleteClips() {
        if (this.clipList == null) {
            Log.debug("Returned From Deleted All Clips (UnExpected Error)");
        } else {
            for(int i = 0; i < this.clipList.size(); ++i) {
                FileEntry entry = (FileEntry)this.clipList.get(i);
                String fileName = entry.filename;
                String folder = entry.folder;
                Log.debug(new StringBuffer("Folder: ").append(folder).toString());
                Log.debug(new StringBuffer("file: ").append(fileName).toString());
                File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(fileName).toString());
                if (file.exists()) {
                    Log.debug(new StringBuffer("Path ").append(file.getPath()).toString());
                    Log.debug(new StringBuffer("Absolute Path: ").append(file.getAbsolutePath()).toString());
                    String strippedName = this.stripExtension(fileName);
                    if (VFSManager.getInstance().isEnabledClip(strippedName)) {
                        Log.debug(new StringBuffer("Clip ").append(strippedName).append(" Was Already Enabled").toString());
                        VFSManager.getInstance().disableClip(file.getPath());
                    }

                    if (file.delete()) {
                        Log.debug("File Deleted Successfully");
                    } else {
                        Log.debug("Error Deleting File");
                    }
                } else {
                    Log.debug("File Doesnt Exist");
                }
            }

            Log.debug("All Clips Deleted Successfully");
        }
    }

    /**
     * Has no effect; the pauses in this class come from onPlayItemReached and onDataStarved.
     */
    public void pause() {
    }

    /**
     * Returns 0 whatever the playback state.
     */
    public int getState() {
        return 0;
    }

    /**
     * The resource path is joined to bd_bound.xml with no separator, so the path must end in one.
     * Parse and I/O errors are logged but the response is still used, so trailers takes whatever
     * it holds. Without the file, trailers is left unchanged.
     */
    public void loadBindInfo() {
        File bindFile3 = new File(new StringBuffer(String.valueOf(ProjectSettings.getInstance().GetResourcePath())).append("bd_bound.xml").toString());
        Log.debug("Checking Client Version ???");
        ServerResponse response = null;
        if (bindFile3.exists()) {
            Log.debug("Bind.xml file exists");
            response = new ServerResponse();

            try {
                Log.debug("Trying to read trailer information from bind.xml");
                BindParser.parse(new Connection(new FileInputStream(bindFile3)), response);
                Log.debug("Trailers Info read successfully");
            } catch (FileNotFoundException e) {
                Log.debug("Exception: Bind.xml File not found");
                e.printStackTrace();
            } catch (CauseException e) {
                e.printStackTrace();
                Log.debug("Exception: Error Parsing bind.xml");
            } catch (IOException e) {
                e.printStackTrace();
                Log.debug(new StringBuffer("Exception: ").append(e.getMessage()).toString());
            }
        }

        if (response != null) {
            this.trailers = response.trailers;
        }

    }

    public int[] listeningOn() {
        return this.notifications;
    }

    /**
     * Returns true for every id. info is cast to the type each id expects: Integer, FileEntry or
     * DataStarvedEvent. Other ids are ignored.
     */
    public boolean receive(int id, Object info) {
        Log.debug(new StringBuffer("Notification ").append(id).toString());
        switch (id) {
            case 2008:
                this.onPlayItemReached((Integer)info);
                break;
            case 80001:
                this.onFileDownloaded((FileEntry)info);
                break;
            case 80002:
                this.onDataStarved((DataStarvedEvent)info);
        }

        return true;
    }

    /**
     * The event's own media time is only logged. The stored resume point is then replaced by the
     * player's current media time, which onFileDownloaded seeks to before restarting.
     */
    private void onDataStarved(DataStarvedEvent event) {
        Log.debug("Data Starved Reached And is going to be handled");
        this.mediaTime = ((StopEvent)event).getMediaTime();
        this.paused = true;
        this.dataStarved = true;
        Log.debug(new StringBuffer("Data Starved Handled at Time(DSE) ").append(this.mediaTime.getNanoseconds()).toString());
        this.mediaTime = new Time(PlayerController.getInstance().getMediaTimeNanos());
        EventDispatcher.getInstance().dispatch(new Event(20003), this);
        Log.debug(new StringBuffer("Data Starved Handled at Time(PME) ").append(this.mediaTime.getNanoseconds()).toString());
    }

    /**
     * availableClips grows even when enabling fails. A pending error is only logged; otherwise
     * 20001 is dispatched until the trailer starts, and a paused trailer resumes once the lead is
     * back.
     */
    private void onFileDownloaded(FileEntry clip) {
        Log.debug("File Download Finish Recieved ");
        synchronized(this) {
            SelectionState result = this.enableClip5(clip);
            ++this.availableClips;
            Log.debug("on File Download Finished Action is being handled ");
            Log.debug(new StringBuffer("Number Of Available CLips ").append(this.availableClips).toString());
            Log.debug(new StringBuffer("Number  of PLayed Clips ").append(this.playedClips).toString());
            if (!result.pending) {
                if (result.enabled) {
                    Log.debug(new StringBuffer("File Enabled Successfully ").append(clip.filename).toString());
                } else {
                    Log.debug(new StringBuffer("File Was NOT Enabled Successfully ").append(clip.filename).toString());
                }

                if (!this.trailerStarted) {
                    EventDispatcher.getInstance().dispatch(new Event(20001), this);
                } else if (this.paused) {
                    Log.debug("PLayer Was Paused Before");
                    // Example: with 5 clips, 1 played and 3 available, the lead is 2 and playback
                    // resumes. With only 2 available it waits for more, unless the list holds just
                    // 2 clips.
                    if (this.availableClips - this.playedClips >= 2 || this.availableClips == this.clipList.size()) {
                        EventDispatcher.getInstance().dispatch(new Event(20004), this);
                        // A rate-based pause is undone by setting rate 1.0, but only while the
                        // player is running. After data starvation, the player is seeked to the
                        // saved time and started.
                        if (!this.dataStarved) {
                            if (PlayerController.getInstance().isRunning()) {
                                PlayerController.getInstance().setRate(1.0F);
                                Log.info("PlayBack is resumed successfully");
                            } else {
                                Log.info("PlayBack will resume later");
                            }
                        } else {
                            if (this.mediaTime != null) {
                                Log.debug("Set Media Time Correctly");
                                PlayerController.getInstance().setMediaTime2(this.mediaTime.getNanoseconds());
                            }

                            PlayerController.getInstance().start();
                        }

                        Log.debug("Trailer is RESUMED SUCCESSFULLY");
                        // Cleared only when resuming; if the lead is still short, the next
                        // download checks again.
                        this.paused = false;
                    }
                }
            } else {
                Log.debug(new StringBuffer("Error Occured: ").append(ErrorText.getMessage(result.selectedIndex)).toString());
            }

        }
    }

    /**
     * Pauses with rate 0 and event 20003 when fewer than two clips are ready ahead and the item is
     * not the last. Example: with 4 clips and 2 available, index 1 pauses, while index 3 is the
     * last and never pauses.
     */
    private void onPlayItemReached(Integer index) {
        Log.debug("PLay Item Reached is recieved waiting to be handled");
        synchronized(this) {
            this.playedClips = index;
            Log.debug(new StringBuffer("PLay Item Reached ").append(this.playedClips).toString());
            if (this.availableClips - this.playedClips < 2 && this.playedClips != this.clipList.size() - 1) {
                PlayerController.getInstance().setRate(0.0F);
                this.paused = true;
                Log.debug("Player is Paused");
                EventDispatcher.getInstance().dispatch(new Event(20003), this);
            }

        }
    }

    /**
     * Locks lock, not this, while it checks and enables one clip. A missing file gives enabled
     * false, an already or newly enabled clip gives true, and an enable failure gives pending with
     * error index 6.
     */
    private SelectionState enableClip5(FileEntry clip) {
        Log.debug(new StringBuffer("In enable Enabling Clip: ").append(clip.filename).toString());
        synchronized(this.lock) {
            SelectionState result = new SelectionState();
            Log.debug(new StringBuffer("In Lock In enable Enabling Clip: ").append(clip.filename).toString());
            Log.debug(new StringBuffer("Enabling Clip: ").append(this.stripExtension(clip.filename)).toString());
            String name = clip.filename;
            String folder = clip.folder;
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(name).toString());
            if (file.exists()) {
                String strippedName = this.stripExtension(name);
                Log.debug(new StringBuffer("File Exists ").append(strippedName).append(" And Going to check if enabled before").toString());
                if (VFSManager.getInstance().isEnabledClip(strippedName)) {
                    Log.debug(new StringBuffer("Clip ").append(strippedName).append(" Was Already Enabled").toString());
                    result.enabled = true;
                    return result;
                } else {
                    Log.debug(new StringBuffer("Clip ").append(strippedName).append(" Was Not Enabled Beforeee").toString());
                    if (VFSManager.getInstance().enableClip(file.getPath())) {
                        result.enabled = true;
                        return result;
                    } else {
                        result.pending = true;
                        result.selectedIndex = 6;
                        result.enabled = false;
                        return result;
                    }
                }
            } else {
                result.enabled = false;
                return result;
            }
        }
    }

    public TrailerList getTrailers() {
        return this.trailers;
    }

    public PlayList2 getCurrentPlaylist() {
        return this.currentPlaylist;
    }

    /**
     * Returns the live list, not a copy; it is null after reset or clean-up.
     */
    public ArrayList getClipList() {
        return this.clipList;
    }

    /**
     * Always returns null.
     */
    public HashMap getExtraInfo() {
        return null;
    }

    public Identification getIdentification() {
        return this.identification;
    }
}
