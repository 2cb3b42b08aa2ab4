import java.util.Hashtable;

public class SubtitleFileManager implements EventListener {

    private static String basePath;

    private Hashtable loadedFiles = new Hashtable();

    private static SubtitleFileManager instance;

    private FrameCache currentFile;

    /**
     * Static and volatile so the engine thread sees stop and pause without locking.
     */
    private static volatile boolean active = false; //Is the update engine running?
    private static volatile boolean enabled = false; //Can the engine display subtitles?

    private SubtitleEngine playbackThread;

    private SubtitleFileManager() {
        // register for notifications
        NotificationController.getInstance().addListener(this);

        // basePath is set only here; otherwise it stays null and file paths start with "null". On
        // the PC the data files sit with the other resources.
        if (ProjectController.getInstance().isActive()) {
            basePath = ProjectSettings.getInstance().GetResourcePath() + "Common/Plugins/Subtitles/DataFiles/";
        }
    }

    public static SubtitleFileManager getInstance() {
        if (instance == null) {
            instance = new SubtitleFileManager();
        }
        return instance;
    }

    @Override
    public int[] listeningOn() {
        return new int[]{};
    }

    @Override
    public boolean receive(int event, Object notification) {
        return true;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public void onUpdate() {
    }

    /**
     * A file stays cached only if its load succeeded, so a failed load is retried on later calls.
     */
    public boolean loadFile(String fileName) {
        boolean returnValue;

        if (loadedFiles.containsKey(fileName)) {
            returnValue = true;
        } else {
            FrameCache file = new FrameCache(fileName, basePath + fileName + ".txt");
            loadedFiles.put(fileName, file);
            returnValue = CardFileReader.loadCard(file.name, file);
            if (!returnValue) {
                loadedFiles.remove(fileName);
            }
        }

        return returnValue;
    }

    /**
     * Loads the data file and makes it the current one, starting at offset 0.
     *
     * @param fileName The data file that needs to be loaded.
     * @return boolean Whether the specified data file could be loaded.
     */
    public boolean prepare(String fileName) {
        return loadWithOffset(fileName, 0);
    }

    /**
     * Returns false and leaves the current file unchanged when loading fails.
     */
    public boolean loadWithOffset(String fileName, float offset) {
        boolean load = loadFile(fileName);
        if (load == true) {
            currentFile = (FrameCache) loadedFiles.get(fileName);
            currentFile.displayBatch(offset);

        } else {
            return false;
        }
        return true;
    }

    /**
     * Playing the already active track does nothing; any other track stops the current one first.
     */
    public synchronized void play(String trackId) {
        Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
        if (pl != null) {
            LocalizedStrings.addTable(pl.playlistID, pl.getSubtitleStreams());
            if (active == true) {
                if (currentFile.ID.equals(LocalizedStrings.lookupString(pl.playlistID, trackId))) {
                    return;
                }
                stop();
            }

            boolean ready = prepare(LocalizedStrings.lookupString(pl.playlistID, trackId));

            if (ready) {
                active = true;
                enabled = true;
                playbackThread = new SubtitleEngine(currentFile);
                playbackThread.start();
            }

        }
    }

    /**
     * Stops the current subtitle playback if the manager has been created.
     */
    public static void shutdown() {
        if (instance != null) {
            getInstance().stop();
        }
    }

    /**
     * Clears the flags before joining so the engine thread can see them and exit; join blocks
     * while holding this lock.
     */
    public synchronized void stop() {

        if (active) {
            active = false;
            enabled = false;

            currentFile.releaseFrames();
            currentFile = null;
            try {
                playbackThread.join();
                playbackThread = null;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Pause and resume only toggle display; they have no effect when nothing is active.
     */
    public synchronized void pause() {
        if (active) {
            enabled = false;
        }
    }

    public synchronized void resume() {
        if (active) {
            enabled = true;
        }
    }

    protected static void logMessage(String message) {
        logExceptionWithMessage(null, message);
    }

    protected static void logException(Exception e) {
        logExceptionWithMessage(e, null);
    }

    protected static void logExceptionWithMessage(Exception e, String message) {
        if (message != null) {
            Log.info(message);
        }

        if (e != null) {
            Log.info(e.toString());
        }
    }
}
