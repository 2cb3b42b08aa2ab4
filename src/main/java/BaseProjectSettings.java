/*
 * Persists player settings in two slot files that are used in turn, plus a type file whose first
 * line is an integer setting type and whose second line names the slot file the settings went to.
 * LoadSettings reads the type file, loads the named slot through the subclass's readSettings and
 * rewrites the type file. switchSettings stages writeSettings output in memory, writes it to the
 * current slot, records the type, then flips to the other slot. applySettings and prepareStreams
 * consume the loaded type once, reinitialise the active disc's streams and send a player event.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Hashtable;

public abstract class BaseProjectSettings {

    /**
     * TYPE_NONE means no usable settings; these values are written as the first line of the type
     * file.
     */
    public static final int TYPE_NONE  = -1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Maps each file name to its File; only names created at construction are present, so load or
     * save with any other name finds null and fails.
     */
    protected Hashtable settingFiles;
    /**
     * loadedType holds the type read by LoadSettings until prepareStreams clears it; currentType
     * follows what writeSettingType last wrote, or TYPE_NONE after a failed write.
     */
    protected int loadedType, currentType, lastType, lastCount;
    protected PersistentStorage dataManager;
    protected String primaryFileName, secondaryFileName, typeFileName;
    protected long lastTime;
    protected Project discContext;
    protected String currentFileName;
    protected FeatureProfile defaultFeatureProfile, topMenuProfile;
    protected String titleText; 
    protected String labelA;
    protected String labelC;
    protected String lastFeatureName, labelB;
    protected Boolean enabledFlag;
    protected int pendingCount;
    protected int pendingType;
    protected String lastName;
    

    public BaseProjectSettings(Project project, String prName, String scName, String tyName) {
        Log.info("in BaseProjectSettings");
        primaryFileName = prName;
        secondaryFileName = scName;
        typeFileName = tyName;
        lastType = TYPE_NONE;
        lastName = null;
        lastTime = -1;
        discContext = project;
        settingFiles = new Hashtable();
        loadedType = TYPE_NONE;
        currentType = TYPE_NONE;
        currentFileName = primaryFileName;
        // A failure here is only logged and dataManager stays null; createSettingsFile then throws
        // inside its own try and returns null, so settingFiles stays empty and every later load or
        // save reports TYPE_NONE or false.
        try {
            dataManager = PersistentStorage.getInstance();
        } catch (java.lang.RuntimeException e) {
            Log.info(" ApplicationDataManager.getInstance() exception: " + e.toString());
        }
        initSettingFiles();
        
        defaultFeatureProfile = discContext.getActiveDisc().getDefaultFeatureStreamProfile();
        topMenuProfile = discContext.getActiveDisc().getTopMenuStreamProfile();
    }

    public int getCurrentType() {
        return currentType;
    }
    
    public void resetSettingType() {
        loadedType = TYPE_NONE;
    }

    /**
     * Because loadedType is cleared first, prepareStreams skips its reset branch and only
     * reinitialises the streams and sends the event.
     */
    public void resetAndInitialize() {
        resetSettingType();
        prepareStreams();
    }

    /**
     * Returns the File whether it already existed or was just created empty, or null if any
     * exception occurs; the writer is opened only to create the file and is closed in finally
     * without writing.
     */
    protected File createSettingsFile(String fileName) {
        BufferedWriter pBufWriter = null;

        /* get settings file from filesystem */
        try {
            File settingFile = dataManager.getFile(fileName, false);

            /* if the file does not exists, create it */
            if (!settingFile.exists()) {
                pBufWriter = new BufferedWriter(new FileWriter(settingFile));
            }
            return settingFile;
        } catch (Exception e) {
            Log.error(e.toString());
        } finally {
            if (pBufWriter != null) {
                try {
                    pBufWriter.close();
                } catch (IOException e) {
                    Log.error(e.toString());
                }
            }
        }
        return null;
    }

    /**
     * Gates both the save in saveSettingsFile and the event in prepareStreams; here it returns
     * true, and a subclass may override it.
     */
    protected boolean IsOnPlayer() {
        return true;
    }


    protected void initSettingFiles() {
        /* create files; the slot files are only created when the type file exists */
        File settingFile = createSettingsFile(typeFileName);
        if (settingFile != null) {
            // Keys are the same names later passed to readSettingType, loadSettingsFile and
            // saveSettingsFile.
            settingFiles.put(typeFileName, settingFile);
            settingFile = createSettingsFile(primaryFileName);
            if (settingFile != null) settingFiles.put(primaryFileName, settingFile);
            settingFile = createSettingsFile(secondaryFileName);
            if (settingFile != null) settingFiles.put(secondaryFileName, settingFile);
        }
    }

    /**
     * Load settings from file on disk.
     * 
     * Reads the setting type and the name of the settings file it refers to,
     * then loads that file. On failure the setting type is reset.
     */
    public void LoadSettings() {
        // Receives the second line of the type file, the slot file name.
        StringBuffer buf = new StringBuffer();
        loadedType = readSettingType(buf);
        // Example: a type file holding "0" then "primary" gives loadedType 0 and buf "primary"; if
        // that slot loads, currentFileName becomes "primary" and the type file is rewritten as "3"
        // then "primary".
        if (loadedType != TYPE_NONE && buf.length() > 0) {
            if (!loadSettingsFile(buf.toString())) {
                loadedType = TYPE_NONE;
                // A failed slot load leaves the type file holding just "-1".
                writeSettingType(TYPE_NONE, null);
            } else { /* player need to follow setting type from disk */
                currentFileName = buf.toString();
                // After a successful load the type file records TYPE_THREE whatever type was read.
                writeSettingType(TYPE_THREE, currentFileName);
            }
        } else {
            loadedType = TYPE_NONE;
            writeSettingType(TYPE_NONE, null);
        }
    }

    protected int readSettingType(StringBuffer buf) {
        BufferedReader pBufReader = null;

        File settingFile = (File) settingFiles.get(typeFileName);
        // The type file is missing when creation failed at construction.
        if (settingFile == null) return TYPE_NONE;

        /* read from the file */
        try {
            pBufReader = new BufferedReader(new FileReader(settingFile));
            
            /* read the first line */
            String line = pBufReader.readLine();
            if (line == null) return TYPE_NONE;  //empty file

            /* We are here, try to convert the strings to integers */
            int setType = 0;
            
            // A first line that is not an integer throws NumberFormatException, caught below,
            // giving TYPE_NONE.
            setType = Integer.parseInt(line);
            // With no second line readLine returns null and StringBuffer appends the text "null";
            // LoadSettings then looks up a slot named "null", finds none and resets the type.
            buf.append(pBufReader.readLine());

            return setType;
        } catch (Exception e) {
            Log.info("exception in getSettingType: " + e.toString());
            return TYPE_NONE;
        } finally {
            if (pBufReader != null) {
                try {
                    pBufReader.close();
                } catch (IOException e) {
                    Log.info("exception in closing pBufReader: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns false when the name is not in settingFiles or opening or readSettings throws;
     * readSettings has no throws clause, so only unchecked exceptions reach this catch.
     */
    protected boolean loadSettingsFile(String fileName) {
        BufferedReader pBufReader = null;
        File settingFile = (File) settingFiles.get(fileName);
        if (settingFile == null) return false;

        /* read from the file */
        try {
            pBufReader = new BufferedReader(new FileReader(settingFile));

            /* read the settings */
            readSettings(pBufReader);
        } catch (Exception e) {
            Log.info("exception in LoadSettingsFromFile: " + e.toString());
            return false;
        } finally {
            if (pBufReader != null) {
                try {
                    pBufReader.close();
                } catch (IOException e) {
                    Log.info("exception in closing pBufReader: " + e.toString());
                }
            }
        }
        return true;
    }

    public void applySettings() {
        // Kept because prepareStreams clears loadedType. Example: loadedType -1 and currentType 3
        // rewrite the type file to "-1" and set currentType to -1.
        int preparedType = loadedType;
        prepareStreams();  //apply the pre-loaded type
        
        if (preparedType == TYPE_NONE && currentType != preparedType)
            writeSettingType(preparedType, null);
    }

    protected void prepareStreams() {
        // Any loaded type other than TYPE_NONE is cleared, so a loaded type is applied only once.
        switch (loadedType) {
            case TYPE_NONE:
                break;
            default:
                resetSettingType();
                break;
        }
        /* reinitialize the streams */
        discContext.getActiveDisc().initializeStreams();

        /* send player event */
        if (this.IsOnPlayer() == true) {
           // Sent only when IsOnPlayer returns true.
           NotificationController.getInstance().sendEvent(3016);
        }
    }

    /**
     * Save the current settings to the current file slot, then switch to the other slot.
     */
    public void switchSettings(int type1, Object arg) {
        // TYPE_NONE saves nothing, but the slot still flips below.
        switch (type1) {
            case TYPE_NONE:
                break;
            case TYPE_ZERO:
                if (saveSettingsFile(TYPE_ZERO, currentFileName)) {
                    // General purpose register 904 is set to 1 only when a TYPE_ZERO save
                    // succeeds.
                    PlayerRegisters.setGpr(904, 0x0001);
                }
                break;
            default:
                saveSettingsFile(type1, currentFileName);
                break;
        }
        /* switch to use a new file slot */
        if (currentFileName != null && currentFileName.equals(primaryFileName)) {
            currentFileName = secondaryFileName;
        } else {
            currentFileName = primaryFileName;
        }
    }

    public void SaveSettings(int type1) {
        switchSettings(type1, null);
    }

    public void saveCurrentSettings() {
        // currentType is the last type written, e.g. 3 after a successful LoadSettings.
        switchSettings(getCurrentType(), null);
    }

    protected abstract void writeSettings(BufferedWriter pBufWriter);

    protected abstract void readSettings(BufferedReader pBufReader);

    public abstract void setPlayerFlag(boolean flag);

    public abstract void setDiscFlag(boolean flag);


    /**
     * Shares the instance lock with writeSettingType. By Java precedence && binds before ||, so
     * the save is refused when there is no pending event and media time is 0, or when
     * PlayerState.ready is set, or when not on a player.
     */
    protected synchronized boolean saveSettingsFile(int type, String fileName) {

        if (PlayerConstants.getPendingEvent() == null
                && PlayerController.getInstance().getMediaTimeNanos() == 0
                || PlayerState.ready || !IsOnPlayer()) return false;

        // Settings are first rendered into memory, so the slot file is truncated only after
        // writeSettings finishes; an exception there leaves the old file as it was.
        StringWriter pStringWriter = new StringWriter();
        BufferedWriter pBufWriter = null;
        BufferedWriter pBufWriter2 = null;
        try {
            File settingFile = (File) settingFiles.get(fileName);
            if (settingFile == null) return false;

            /* write to StringWriter */
            pBufWriter = new BufferedWriter(pStringWriter);
            writeSettings(pBufWriter);
            pBufWriter.flush();

            /* write StringWriter to the file */
            pBufWriter2 = new BufferedWriter(new FileWriter(settingFile));
            if (pBufWriter2 != null) {
                pBufWriter2.write(pStringWriter.toString());
                // The slot text still sits in pBufWriter2's buffer; it reaches the file when
                // finally closes that writer, which runs after the type file has been rewritten.
                return writeSettingType(type, fileName);
            } else {
                Log.error("ERROR: pBufWriter2 == null in SaveSettingsToFile");
            }
        } catch (Exception e) {
            Log.error("exception in SaveSettingsToFile: " + e.toString());
        } finally {
            if (pBufWriter != null) {
                try {
                    pBufWriter.close();
                } catch (IOException e) {
                    Log.info("exception in closing pBufWriter: " + e.toString());
                }
            }
            if (pBufWriter2 != null) {
                try {
                    pBufWriter2.close();
                } catch (IOException e) {
                    Log.info("exception in closing pBufWriter2: " + e.toString());
                }
            }
            if (pStringWriter != null) {
                try {
                    pStringWriter.close();
                } catch (IOException e) {
                    Log.info("exception in closing pStringWriter: " + e.toString());
                }
            }
        }

        return false;
    }

    /**
     * Writes the type followed by a newline and, if given, the file name, e.g. (3, "primary")
     * gives "3" then "primary"; currentType changes only on success and falls to TYPE_NONE on a
     * missing file or an exception.
     */
    protected synchronized boolean writeSettingType(int pType, String fileName) {
        BufferedWriter pBufWriter = null;
        File settingFile = (File) settingFiles.get(typeFileName);
        if (settingFile == null) {
            currentType = TYPE_NONE;
            return false;
        }

        try {
            pBufWriter = new BufferedWriter(new FileWriter(settingFile));
 
            /* write the setting type */
            pBufWriter.write(pType + "\n");

            /* followed by the name of the settings file */
            if (fileName != null) pBufWriter.write(fileName);

            currentType = pType;
        } catch (Exception e) {
            Log.info("exception in setSettingType: " + e.toString());
            currentType = TYPE_NONE;
            return false;
        } finally {
            if (pBufWriter != null) {
                try {
                    pBufWriter.close();
                } catch (IOException e) {
                    Log.info("exception in closing pBufWriter: " + e.toString());
                }
            }
        }

        return true;
    }

    protected Playlist2 getLastFeature() {
        // Looked up by lastFeatureName on the active disc; a null result is logged and returned to
        // the caller.
        Playlist2 feature = discContext.getActiveDisc().GetPL(lastFeatureName);
        if (feature == null)
            Log.debug("Last feature = null");
        return feature;
    }
}
