/*
 * Drives online trailer playback. A request's clip files are checked on local storage, downloaded
 * through TrailerDownloader when needed, enabled in the Blu-ray virtual file system, and played as
 * a playlist added to the active disc. startRequest resets state and picks a start mode.
 * Download-finished and play-item notifications then update availableClips and playedClips, and
 * playback is started, paused at rate 0 or resumed at rate 1 to keep two downloaded clips ahead of
 * the player. stop and cleanUp end a request.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bluray.vfs.VFSManager;

public class TrailersManager implements EventListener, PlaybackControl {
    private static TrailersManager instance = null;
    /**
     * Trailer list read from bd_bound.xml by loadBindInfo; null until that succeeds in producing
     * one.
     */
    private TrailerList trailers;
    private Trailer currentRequest = null;
    /**
     * Sorted FileEntry list for the current request, indexed in clip order; null after reset.
     */
    private ArrayList clipFiles = null;
    private int startMode = -1;
    /**
     * Guards startTrailer and enableClip. onFileDownloaded nests monitors in the order this,
     * bufferLock, lock; keep that order in new code to avoid deadlock.
     */
    private Object lock = new Object();
    /**
     * Keeps availableClips steady while computeBufferingPercentage reads it.
     */
    private Object bufferLock = new Object();
    private boolean trailerStarted = false;
    private boolean stopRequested = false;
    private Identification identification = new Identification("Trailers Manager");
    private boolean paused = false;
    private Trailer previousRequest = null;
    /**
     * Count of clips handled so far; compared with playedClips to decide when to start, pause or
     * resume.
     */
    private int availableClips = 0;
    private int pausedAt;
    private final int bufferThreshold = 2;
    private int playedClips = 0;
    /**
     * Notification IDs returned by listeningOn; receive acts on 2008 and 80001 only.
     */
    protected int[] listeningIds = new int[] { 10, 2008, 80001 };

    public static TrailersManager getInstance() {
        if (instance == null) {
            instance = new TrailersManager();
        }
        return instance;
    }

    public TrailersManager() {
        init();
    }

    private void init() {
        Environment.initialize();
        loadBindInfo();
    }

    /**
     * Order matters. reset runs first. clearIfChanged then compares against the old
     * previousRequest before it is replaced. The listener is added before any download begins, so
     * download-finished notifications reach receive.
     */
    public void startRequest(Trailer request) {
        reset();
        clearIfChanged(request);
        previousRequest = request;
        NotificationController.getInstance().addListener(this);
        currentRequest = request;
        clipFiles = new ArrayList(Arrays.asList(request.m2ts));
        // Collections.sort uses the entries' natural ordering, which fixes the clip index that
        // playedClips and the buffer sums rely on.
        Collections.sort(clipFiles);
        startMode = computeStartMode();
        // Mode 0 enables stored clips at once, mode 1 starts downloading, and mode 5 dispatches
        // event 20006 and sends notification 3031; other values do nothing here.
        switch (startMode) {
            case 0: {
                startWithoutDownload();
                break;
            }
            case 1: {
                startWithDownload();
            }
            case 2:
            case 3:
            case 4:
            case 6:
            default: {
                break;
            }
            case 5: {
                EventDispatcher.getInstance().dispatch(new Event(20006), getInstance());
                NotificationController.getInstance().sendEvent(3031);
                break;
            }
        }

        // A ComputeThread is started for every mode, including 5.
        new ComputeThread().start();
    }

    private void clearIfChanged(Trailer request) {
        // Nothing is deleted for the first request or when the playlist number is unchanged, so
        // already stored clips can be reused.
        if (previousRequest == null || previousRequest.plnumber == request.plnumber) {
            return;
        }
        // clipFiles is borrowed to point deleteClips at the previous request's files, then
        // cleared; startRequest refills it afterwards.
        clipFiles = new ArrayList(Arrays.asList(previousRequest.m2ts));
        deleteClips();
        clipFiles = null;
    }

    private void reset() {
        trailerStarted = false;
        playedClips = 0;
        clipFiles = null;
        stopRequested = false;
        availableClips = 0;
        paused = false;
    }

    private void startWithoutDownload() {
        Log.info("Ready to start with no download");
        SelectionState selectionstate = enableClips();
        // All clips count as available since none need downloading; this is set even when enabling
        // fails.
        availableClips = clipFiles.size();
        // pending marks a VFS enable failure, whose error index goes to ErrorText. A missing file
        // leaves enabled false without pending, so neither branch runs, and event 20001 is
        // dispatched only when every clip is present and enabled.
        if (selectionstate.pending) {
            Log.info(new StringBuffer("Error Occured ").append(ErrorText.getMessage(selectionstate.selectedIndex))
                    .toString());
            return;
        }
        if (selectionstate.enabled) {
            EventDispatcher.getInstance().dispatch(new Event(20001), this);
        }
    }

    private void startWithDownload() {
        Log.info("Ready to start with download");
        TrailerDownloader.getInstance().download(clipFiles);
    }

    private String stripExtension(String name) {
        // Cuts at the first dot: "00001.m2ts" gives "00001" and "a.b.c" gives "a"; names without a
        // dot come back unchanged. The VFS is asked about clips by this stem but enables them by
        // full path.
        if (name.indexOf(".") == -1) {
            return name;
        }
        return name.substring(0, name.indexOf("."));
    }

    private SelectionState enableClips() {
        SelectionState selectionstate = new SelectionState();
        // Stops at the first missing file or failed enable; clips enabled before that stay
        // enabled.
        for (int i = 0; i < clipFiles.size(); i++) {
            FileEntry entry = (FileEntry) clipFiles.get(i);
            String filename = entry.filename;
            String folder = entry.folder;
            Log.info(new StringBuffer("Folder: ").append(folder).toString());
            Log.info(new StringBuffer("file: ").append(filename).toString());
            // The path is folder, separator and file name, resolved through BindingUnit.
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(filename).toString());
            if (!file.exists()) {
                selectionstate.enabled = false;
                return selectionstate;
            }
            Log.info(new StringBuffer("Path ").append(file.getPath()).toString());
            Log.info(new StringBuffer("Absolute Path: ").append(file.getAbsolutePath()).toString());
            String clipName = stripExtension(filename);
            if (VFSManager.getInstance().isEnabledClip(clipName)) {
                Log.info("Clip Was Already Enabled");
            } else if (!VFSManager.getInstance().enableClip(file.getPath())) {
                Log.info("Unable to enable Clip");
                selectionstate.enabled = false;
                selectionstate.selectedIndex = 6;
                selectionstate.pending = true;
                return selectionstate;
            }
        }

        selectionstate.enabled = true;
        return selectionstate;
    }

    public void startTrailer() {
        Log.info(new StringBuffer("Tryign to Start Trailer ").append(currentRequest.plnumber).toString());
        synchronized (lock) {
            Log.info(new StringBuffer("Starting Trailer is being processed ")
                    .append(currentRequest.plnumber).toString());
            // Under lock, a second call or a call after stop returns without adding another
            // playlist.
            if (trailerStarted || stopRequested) return;

            Log.info("Trailer was Not Started Before ");
            Playlist playlist = new RegisteredNotification(
                currentRequest.plnumber, "OnlineTrailer",
                Project.getInstance().getActiveDisc());

            // The playlist ends with notification 3031. It is grouped, added to the disc and
            // mapped to the ONLINE_TRAILERS_TITLE title before trailerStarted is set and playback
            // runs on its own thread.
            playlist.setEndNotification(3031, null);
            playlist.getIdentification().addGroup("ONLINE_TRAILER_GROUP");
            Project.getInstance().getActiveDisc().AddPL(playlist);

            Project.getInstance().getActiveDisc().addPlToTitleTable(playlist.Name,
                Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber());
            trailerStarted = true;
            new Thread(new TrailerPlaybackTask(this)).start();
            Log.info("Trailer Started");
        }
    }

    /**
     * Enables three fixed clip paths from the trailers folder without checking the results.
     */
    public void enableTestClips() {
        Log.info("Testing PlasyList");
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().getPath(
                "trailers/00000.m2t", true));
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().getPath(
                "trailers/00001.m2t", true));
        VFSManager.getInstance().enableClip(BindingUnit.getInstance().getPath(
                "trailers/00002.m2t", true));
    }

    // 0: every clip is already stored, 5: not enough free space, 1: download needed
    private int computeStartMode() {
        BindingUnit bindingunit = BindingUnit.getInstance();
        int i = 0;

        boolean allPresent = true;

        // Every entry is checked without an early exit; any missing file means a download is
        // needed.
        while (i < clipFiles.size()) {
            FileEntry fileentry = (FileEntry) clipFiles.get(i);
            String fileName = fileentry.filename;
            String folder = fileentry.folder;
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(fileName).toString());
            if (!file.exists()) {
                allPresent = false;
            }

            i++;
        }

        if (allPresent) {
            return 0;
        }

        // Free space is compared with the size of the whole request, even when some clips are
        // already stored.
        if (bindingunit.getDataAreaInfo().getFreeSpace() < currentRequest.size) {
            Log.info("Not enough disc space to download Trailer");
            return 5;
        } else {
            return 1;
        }
    }

    public void stop() {
        // Set first so a later startTrailer returns early.
        stopRequested = true;
        NotificationController.getInstance().removeListener(this);

        Log.info("STOP REQUEST Recieved");
        Log.info("UnREgiestered Manager");
        TrailerDownloader.getInstance().stop();
        // A started trailer is told to end with notification 2025; otherwise state is reset here
        // directly. Notification 3031 follows in both cases.
        if (trailerStarted) {
            NotificationController.getInstance().sendEvent(2025);
        } else {
            cleanUp();
        }
        NotificationController.getInstance().sendEvent(3031);
    }

    /**
     * Removes the listener and resets counters, flags and clipFiles. currentRequest and
     * previousRequest are kept, so the next startRequest can still delete the old clips.
     */
    public void cleanUp() {
        NotificationController.getInstance().removeListener(this);

        Log.info("Clean Up Reached");
        reset();
        Log.info("End Point Reached in TrailersManager. All Actions Stopped Successfully");
    }

    /**
     * Static: empties the binding unit's trailers folder regardless of any request. Each file is
     * disabled in the VFS only while ProjectController is inactive, then deleted; exceptions are
     * logged per file so the loop goes on.
     */
    public static void clearTrailerFiles() {
        Log.info("Clearing BUDA");
        File file = BindingUnit.getInstance().getFile("trailers");
        File[] files = (File[]) null;
        if (file.exists()) {
            files = file.listFiles();
            if (files != null) {
                Log.info(new StringBuffer("Number of M2TS Files Found: ")
                        .append(files.length).toString());
                for (int i = 0; i < files.length; i++) {
                    File trailerFile = files[i];

                    Log.info(new StringBuffer("Deleting File: ").append(trailerFile.getName()).toString());
                    try {
                        if (!ProjectController.getInstance().isActive()) {
                            VFSManager.getInstance().disableClip(trailerFile.getPath());
                        }
                    } catch (Exception exception) {
                        Log.error("Exception while Disabling Clip");
                    }
                    try {
                        if (trailerFile.delete()) {
                            Log.info("File Deleted Successfully");
                        }
                    } catch (Exception exception) {
                        Log.error("Excpetion while Deleting Trailer File");
                    }
                }
            }
        }
    }

    private void deleteClips() {
        if (clipFiles == null) {
            Log.info("Returned From Deleted All Clips (UnExpected Error)");
            return;
        }
        // Each existing clip is disabled if the VFS reports its stem enabled, then deleted;
        // missing files are only logged.
        for (int i = 0; i < clipFiles.size(); i++) {
            FileEntry fileentry = (FileEntry) clipFiles.get(i);
            String fileName = fileentry.filename;
            String folder = fileentry.folder;
            Log.info(new StringBuffer("Folder: ").append(folder).toString());
            Log.info(new StringBuffer("file: ").append(fileName).toString());
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(fileName).toString());
            if (file.exists()) {
                Log.info(new StringBuffer("Path ").append(file.getPath()).toString());
                Log.info(new StringBuffer("Absolute Path: ").append(file.getAbsolutePath()).toString());
                String clipName = stripExtension(fileName);
                if (VFSManager.getInstance().isEnabledClip(clipName)) {
                    Log.info(new StringBuffer("Clip ")
                            .append(clipName).append(" Was Already Enabled").toString());
                    VFSManager.getInstance().disableClip(file.getPath());
                }
                if (file.delete()) {
                    Log.info("File Deleted Successfully");
                } else
                    Log.info("Error Deleting File");
            } else
                Log.info("File Doesnt Exist");
        }

        Log.info("All Clips Deleted Successfully");
    }

    public void pause() {
    }

    public int getState() {
        return 0;
    }

    /**
     * Called from the constructor through init, after Environment.initialize.
     */
    public void loadBindInfo() {
        ServerResponse serverresponse = null;
        File file = new File(new StringBuffer(String.valueOf(
                                                  ProjectSettings.getInstance().GetResourcePath())).append("bd_bound.xml").toString());

        Log.info("Checking Client Version ???");

        if (file.exists()) {
            Log.info("Bind.xml file exists");
            serverresponse = new ServerResponse();
            try {
                Log.info("Trying to read trailer information from bind.xml");
                BindParser.parse(new Connection(new FileInputStream(file)),
                             serverresponse);
                Log.info("Trailers Info read successfully");
            } catch (FileNotFoundException filenotfoundexception) {
                Log.info("Exception: Bind.xml File not found");
                filenotfoundexception.printStackTrace();
            } catch (CauseException causeexception) {
                causeexception.printStackTrace();
                Log.info("Exception: Error Parsing bind.xml");
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                Log.info(new StringBuffer("Exception: ").append(ioexception.getMessage()).toString());
            }
        }

        // serverresponse is created before parsing, so when the file exists trailers is taken from
        // it even if one of the caught exceptions occurred, and it may then be partial or null.
        // When the file is missing, trailers is left unchanged.
        if (serverresponse != null) {
            trailers = serverresponse.trailers;
        }
    }

    public int[] listeningOn() {
        return listeningIds;
    }

    /**
     * Always returns true; IDs other than 2008 and 80001, such as 10, are only logged.
     */
    public boolean receive(int i, Object obj) {
        Log.info(new StringBuffer("Notification ").append(i).toString());
        switch (i) {
            case 2008: {
                onPlayItemReached((Integer) obj);
                break;
            }
            case 80001: {
                onFileDownloaded((FileEntry) obj);
                break;
            }
        }

        return true;
    }

    private void onFileDownloaded(FileEntry fileentry) {
        Log.info("File Download Finish Recieved ");
        System.out.println("File Download Finish Received");
        // The count and the start or resume decision happen under this and bufferLock together, so
        // onPlayItemReached and computeBufferingPercentage see a consistent availableClips.
        synchronized (this) {
            synchronized (bufferLock) {
                SelectionState selectionstate = enableClip(fileentry);
                // The clip is counted even when enabling failed, before the pending check returns.
                availableClips++;
                System.out.println(new StringBuffer("Number of available clips = ")
                                   .append(availableClips).toString());
                Log.info("on File Download Finished Action is being handled ");
                Log.info(new StringBuffer("Number Of Available CLips ").append(availableClips).toString());
                Log.info(new StringBuffer("Number  of PLayed Clips ").append(playedClips).toString());

                if (selectionstate.pending) {
                    Log.info(new StringBuffer("Error Occured: ")
                           .append(ErrorText.getMessage(selectionstate.selectedIndex)).toString());
                    return;
                }
                if (selectionstate.enabled) {
                    Log.info(new StringBuffer("File Enabled Successfully ")
                           .append(fileentry.filename).toString());
                } else {
                    Log.info(new StringBuffer("File Was NOT Enabled Successfully ")
                           .append(fileentry.filename).toString());
                }
                // Two clips ahead, or every clip downloaded, is enough. With 5 clips and
                // playedClips 1, availableClips reaching 3 starts or resumes playback. Event 20001
                // starts a new trailer; a paused one gets event 20004 and rate 1.
                if (availableClips - playedClips >= 2 || availableClips == clipFiles.size()) {
                    if (!trailerStarted) {
                        EventDispatcher.getInstance().dispatch(new Event(20001), this);
                    } else if (paused) {
                        Log.info("PLayer Was Paused Before");
                        EventDispatcher.getInstance().dispatch(new Event(20004), this);
                        Log.info("Player Was Paused ");
                        PlayerController.getInstance().setRate(1.0F);
                        Log.info("Trailer is RESUMED SUCCESSFULLY");
                        paused = false;
                    }
                }
            }
        }
    }

    private void onPlayItemReached(Integer integer) {
        System.out.println("PLay Item Reached is recieved waiting to be handled");
        System.out.println("PLay Item Reached is recieved waiting to be handled");
        System.out.println("PLay Item Reached is recieved waiting to be handled");
        System.out.println("PLay Item Reached is recieved waiting to be handled");
        // Ignored until startTrailer has run.
        if (!trailerStarted) {
            return;
        }
        synchronized (this) {
            // The notification value replaces playedClips rather than incrementing it.
            playedClips = (Integer) integer;
            Log.info(new StringBuffer("PLay Item Reached ").append(playedClips).toString());
            // Mirror of the resume test. With 5 clips, availableClips 3 and playedClips 2, only
            // one clip is ahead, so playback pauses at rate 0 and event 20003 is dispatched until
            // onFileDownloaded resumes it.
            if (availableClips - playedClips < 2 && availableClips != clipFiles.size()) {
                System.out.println("PLay Item Paused");
                System.out.println("PLay Item Paused");
                System.out.println("PLay Item Paused");
                System.out.println("PLay Item Paused");
                System.out.println("PLay Item Paused");
                PlayerController.getInstance().setRate(0.0F);
                paused = true;
                pausedAt = availableClips;
                Log.info("Player is Paused");
                EventDispatcher.getInstance().dispatch(new Event(20003), this);
            }
        }
    }

    /**
     * Sums the sizes of the next two clips after playedClips, or of those that remain when fewer
     * than two are left.
     */
    private long computeBufferSizeNeeded() {
        long bytes = 0L;
        int index = playedClips;
        for (int i = 0; i < 2 && index < clipFiles.size(); i++)
            { bytes += ((FileEntry) clipFiles.get(index)).filesize; index++; }

        System.out.println(new StringBuffer("Number of bytes to buffer = ").append(bytes).toString());
        return bytes;
    }

    public long computeBufferingPercentage() {
        System.out.println("in computeBufferingPercentage");
        synchronized (bufferLock) {
            long bufferedBytes = 0L;
            long downloadedBytes = 0L;
            // Clips already counted but not yet played, starting at index playedClips.
            int bufferedClips = availableClips - playedClips;
            int index = playedClips;
            System.out.println(new StringBuffer("Number of buffered clips = ").append(bufferedClips).toString());
            for (int n = 0; n < bufferedClips; n++)
                { bufferedBytes += ((FileEntry) clipFiles.get(index)).filesize; index++; }

            // With two clips ahead, stored bytes alone give 100 percent; otherwise
            // TrailerDownloader.getDownloadedBytes() is added.
            if (bufferedClips == 2)
                { downloadedBytes = 0; }
            else
                { downloadedBytes = TrailerDownloader.getDownloadedBytes(); }
            System.out.println(new StringBuffer("Number of download bytes = ").append(downloadedBytes).toString());
            System.out.println(new StringBuffer("Number of buffered bytes = ").append(bufferedBytes).toString());
            System.out.println(new StringBuffer("Percentage = ").append((downloadedBytes + bufferedBytes) * 100L / computeBufferSizeNeeded()).toString());
            // Integer division truncates. Sizes 100, 200 and 300, playedClips 0, availableClips 1
            // and 50 downloaded bytes give (50 + 100) * 100 / 300 = 50. More than two clips ahead
            // gives over 100.
            return (downloadedBytes + bufferedBytes) * 100L / computeBufferSizeNeeded();
        }
    }

    /**
     * Like one enableClips step, a missing file yields enabled false without pending. While
     * ProjectController is active, the VFS is skipped and an existing file counts as enabled.
     */
    private SelectionState enableClip(FileEntry fileentry) {
        Log.info(new StringBuffer("In enable Enabling Clip: ").append(fileentry.filename).toString());
        synchronized (lock) {
            SelectionState selectionstate = new SelectionState();
            Log.info(new StringBuffer("In Lock In enable Enabling Clip: ").append(fileentry.filename).toString());
            Log.info(new StringBuffer("Enabling Clip: ")
                       .append(stripExtension(fileentry.filename)).toString());
            String fileName = fileentry.filename;
            String folder = fileentry.folder;
            File file = BindingUnit.getInstance().getFile(new StringBuffer(String.valueOf(folder)).append(File.separator).append(fileName).toString());
            if (file.exists()) {
                String clipName = stripExtension(fileName);
                Log.info(new StringBuffer("File Exists ")
                       .append(clipName).append(" And Going to check if enabled before").toString());
                if (!ProjectController.getInstance().isActive()
                        && !VFSManager.getInstance().isEnabledClip(clipName)) {
                    Log.info(new StringBuffer("Clip ")
                           .append(clipName).append(" Was Not Enabled Beforeee").toString());
                    if (!ProjectController.getInstance().isActive()
                            && !VFSManager.getInstance().enableClip(file.getPath())) {
                        selectionstate.pending = true;
                        selectionstate.selectedIndex = 6;
                        selectionstate.enabled = false;
                        return selectionstate;
                    }
                    selectionstate.enabled = true;
                    return selectionstate;
                }
                Log.info(new StringBuffer("Clip ")
                       .append(clipName).append(" Was Already Enabled").toString());
                selectionstate.enabled = true;
                return selectionstate;
            }
            selectionstate.enabled = false;
            return selectionstate;
        }
    }

    public TrailerList getTrailers() {
        return trailers;
    }

    public Trailer getRequest() {
        return currentRequest;
    }

    /**
     * Returns the live list, which is null after reset.
     */
    public ArrayList getClipFiles() {
        return clipFiles;
    }

    public HashMap getExtraInfo() {
        return null;
    }

    public Identification getIdentification() {
        return identification;
    }

    /**
     * Package-level access to the paused flag; no monitor is taken.
     */
    static boolean isPaused(TrailersManager manager) {
        return manager.paused;
    }
}
