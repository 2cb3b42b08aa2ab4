/*
 * Holds project configuration as a lazily created singleton. Load parses two settings XML files
 * into this object through BindParser, adds the loader composite when no resource settings file
 * name was set, and then applies the logging fields. Resource paths are relative to Resources/
 * when ProjectController is active, and otherwise are built under the Blu-ray virtual file system
 * root. InitPlayerRelatedSettings replaces the organization, application and disc IDs from the
 * xlet context, and static helpers answer menu-language questions from a shared array.
 */
import java.io.File;
import java.io.FileInputStream;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

public class ProjectSettings implements ContentItem {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ProjectSettings instance;
    /**
     * Folder name joined into the disc-side resource paths.
     */
    public static String ResourcesFolder = "00001";
    public PreloadedImage[] composites;
    public CompositeGroup[] states;  // states container
    public MediaFileEntry[] initialresources;  // resources to load upfront

    public PreloadedImage loadercomposite;
    public static String ResourcePath;
    public String Name;
    public int DevelopmentMode = 0;
    public BitmapFont[] fonts;  // Fonts associated to project
    public SoundTrack[] audioclips; // audio clips
    public String VersionDirectory = "";

    public int LogLevel = -1;
    public boolean ServerLog = false;
    public int LogToScreen = -1; // 1 switches screen logging on
    public static LanguageInfo[] menuLanuguages;
    public boolean SupportsDiscResumeFunction = true;
    public boolean HasVideoResizedPU = false;
    public static String XMLMenuSettingsPath;
    public static String XMLSkinsPath;
    public static String XMLStringTablePath;
    public boolean KeepLoaderImageInMemory = true;
    public String ProjectSettingsFileName;
    public String ResourceSettingsFileName;
    public String PlaybackConfigFilePath;
    public String PlaybackConfig_BluPrintFilePath;
    public String StreamPropertiesFilePath;
    public String LanguagePropertiesFilePath;

    public String MenusFilePath;
    public String StringTableFilePath;
    public String ConstantStringTableFilePath;
    public String PlayerRegistersFilePath;

    public LoaderConfig loader;
    /**
     * These defaults stay in place unless InitPlayerRelatedSettings receives a non-null context.
     */
    public String OrgID = "7fff4c47";
    public String AppID = "4000";
    public String DiscID = "000011223344";
    public boolean keepRatio = false;

    public boolean SetStateOnLang = false;
    public boolean setStateByPlayerProfile;
    /**
     * Load reads the file named here second, after projectsettingsfilename.xml has been parsed
     * into this same object.
     */
    public ProjectSettings() {
        ProjectSettingsFileName = "projectsettings.xml";
    }

    public boolean InitMenuLang = false;


    public static ProjectSettings getInstance() {
        if (instance == null) {
            instance = new ProjectSettings();
        }
        return instance;

    }

    public void Load(String categoryRoot) {
        Log.info("ProjectSettings::Load() : begin");
        try {

            String appId = "";
            // When ProjectController is active the files come from Resources/Project/, for example
            // Resources/Project/projectsettings.xml.
            if (ProjectController.getInstance().isActive()) {
                appId = "Project/";
            }

            File tmpFileDescriptor = new File(GetResourcePath() + appId+"projectsettingsfilename.xml");
            // A missing first file is logged as a warning and a missing second file as an error;
            // in both cases parsing goes on.
            if (tmpFileDescriptor.exists()) {
                BindParser.parse(new Connection(new FileInputStream(tmpFileDescriptor)), this);
            } else {
                Log.warning("File doesn't exist!");
                Log.warning(GetResourcePath() + appId +"projectsettingsfilename.xml");
            }

            tmpFileDescriptor = new File(GetResourcePath() + appId +ProjectSettingsFileName);
            if (tmpFileDescriptor.exists()) {
                BindParser.parse(new Connection(new FileInputStream(tmpFileDescriptor)), this);
            } else {
                Log.error("File doesn't exist!");
                Log.error(GetResourcePath() + appId +ProjectSettingsFileName);
            }
        } catch (Throwable t) {
            Log.exception("exception caught in deserializing projectsettings.xml: ", t);

            t.printStackTrace();
        }
        System.out.println("Hello Project :  " + ProjectSettings.getInstance().Name);

        // The loader composite is registered only when parsing left ResourceSettingsFileName
        // unset.
        if (ProjectSettings.getInstance().ResourceSettingsFileName == null) {
            try {
                ResourceRepository.getInstance().addComposite(ProjectSettings.getInstance().loadercomposite);
            } catch (Exception e) {
                Log.failure("exception caught in loading loader composites: ", e);

            }
        }
        // Runs after parsing so logging values read from the XML take effect.
        adjustLoggerSettings();
    }

    private void adjustLoggerSettings() {
        // initilize logging
        if (LogLevel >= 0) {
            Log.setLogLevel(LogLevel);
        }
        // A negative value leaves screen logging as is; 1 turns it on and any other non-negative
        // value turns it off.
        if (LogToScreen >= 0) {
            Log.setLogToScreen(LogToScreen == 1);
        }
        // The console (DVBTest's log on a player) always takes the lines.
        Log.setConsoleEnabled(true);
        // Server-side file logging follows ServerLog, which defaults to off.
        LogFile.setEnabled(ServerLog);
    }

    /**
     * Initializes player and disc related properties
     */
    public void InitPlayerRelatedSettings(XletContext xletContext) {

        // A null context keeps the default IDs; otherwise both xlet properties and the current
        // disc ID replace them.
        if (xletContext != null) {
            OrgID = xletContext.getXletProperty("dvb.org.id").toString();
            AppID = xletContext.getXletProperty("dvb.app.id").toString();
            DiscID = DiscManager.getDiscManager().getCurrentDisc().getId();
        }
    }

    /**
     * With bluray.vfs.root set to R and a "/" separator, the disc path is R/BDMV/JAR/00001/ under
     * the default folder.
     */
    public String GetResourcePath() {
        if (ProjectController.getInstance().isActive()) {
            return "Resources/";
        }
        return System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + ResourcesFolder + File.separator;
    }

    /**
     * On disc this matches GetResourcePath; only the ProjectController case points to a separate
     * Playback folder.
     */
    public String GetPlaybackResourcePath() {
        if (ProjectController.getInstance().isActive()) {
            return "Resources/Playback/";
        }
        return System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + ResourcesFolder + File.separator;
    }


    /**
     * Linear search by ID that returns the first match or null; states must already be set.
     */
    public CompositeGroup getStateByID(String id) {
        for (int i = 0; i < states.length; i++) {
            if (states[i].ID.equals(id)) {
                return states[i];
            }
        }
        return null;
    }

    public static LanguageInfo[] getMenuLanuguages() {
        return menuLanuguages;
    }

    /**
     * Falls back to "eng" when the array is empty or its first entry is null; the array itself
     * must be set.
     */
    public static String GetDefaultMenuLanguage() {
        if (menuLanuguages.length > 0 && menuLanuguages[0] != null)
            return menuLanuguages[0].mLanguageStr;
        else
            return "eng";
    }

    /**
     * Scans from the last entry to the first, skipping null entries, and needs an exact string
     * match.
     */
    public static boolean IsMenuLanguageSupported(String lang) {
        for (int i = menuLanuguages.length - 1; i >= 0; i--) {
            if (menuLanuguages[i] != null && menuLanuguages[i].mLanguageStr.equals(lang))
                return true;
        }
        return false;
    }

    public static boolean cachingEnabled = false;
    public static int cachHeight = 1080;
    public static int cacheWidth = 1920;
    public static int maxCachedImageHeight = 1080;
    public static int maxCachedImageWidth = 1920;

    public static void setMenuLanuguages(LanguageInfo[] menuLanuguages) {
        ProjectSettings.menuLanuguages = menuLanuguages;
    }

    public static boolean legacyPlayerSupport = false;


}
