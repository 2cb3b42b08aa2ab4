/*
 * Holds the project's resource lists and loader settings. They are filled either by parsing the
 * resource settings file with BindParser in Load, or by copying references from ProjectSettings in
 * LoadFromProjectSettings. A lazily created shared instance is reachable through getInstance, and
 * the resource folder depends on whether ProjectController reports itself active.
 */
import java.io.File;
import java.io.FileInputStream;

public class ProjectSettings2 implements ContentItem {
    private static ProjectSettings2 instance;
    public PreloadedImage[] composites;
    public MediaFileEntry[] initialresources;
    public PreloadedImage loadercomposite;
    public static String ResourcePath;
    public CompositeGroup[] states;
    public BitmapFont[] fonts;
    public SoundTrack[] audioclips;
    public String loadertype;
    public String[] loaderregions;
    public int loaderinterval;
    public int loaderPosX;
    public int loaderPosY;

    /**
     * The first call creates the shared instance; the public constructor can still make other
     * instances.
     */
    public static ProjectSettings2 getInstance() {
        if (instance == null) {
            instance = new ProjectSettings2();
        }
        return instance;
    }

    public ProjectSettings2() {
        // Loader position stays -1 until one of the load methods supplies values.
        loaderPosX = -1;
        loaderPosY = -1;
    }

    public String GetResourcePath() {
        String path;
        // With an active controller this is the relative Resources/ folder. Otherwise it is
        // root/BDMV/JAR/<ResourcesFolder>/ under the bluray.vfs.root system property, which
        // String.valueOf turns into "null" when unset.
        if (ProjectController.getInstance().isActive()) {
            path = "Resources/";
        } else {
            path = new StringBuffer(String.valueOf(System.getProperty("bluray.vfs.root")))
                    .append(File.separator).append("BDMV").append(File.separator).append("JAR")
                    .append(File.separator).append(ProjectSettings.ResourcesFolder)
                    .append(File.separator).toString();
        }

        return path;
    }

    public CompositeGroup getStateByID(String id) {
        CompositeGroup state = null;
        int i = 0;

        // Returns the first state with an equal ID, or null when none matches; states must be set
        // before this is called.
        while (true) {
            if (i >= states.length) {
                break;
            }

            if (states[i].ID.equals(id)) {
                state = states[i];
                break;
            }

            ++i;
        }

        return state;
    }

    /**
     * The path argument is replaced, so the file read is always the resource path, an optional
     * Project/ folder and the settings file name.
     */
    public void Load(String path) {
        Log.info("ProjectSettings::Load() : begin");

        try {
            String sOption = "";
            if (ProjectController.getInstance().isActive()) {
                sOption = "Project/";
            }

            path = new StringBuffer(String.valueOf(GetResourcePath())).append(sOption)
                    .append(ProjectSettings.getInstance().ResourceSettingsFileName).toString();
            BindParser.parse(new Connection(new FileInputStream(new File(path))), this);
        } catch (Exception exception) {
            Log.info(new StringBuffer("exception caught in deserializing projectsettings.xml: ")
                    .append(exception).toString());
            exception.printStackTrace();
        }

        System.out.println(new StringBuffer("Hello Project :  ")
                .append(ProjectSettings.getInstance().Name).toString());
        Log.info("Loading loader composite...");

        try {
            // The loader composite is registered even after a failed parse; errors here are logged
            // separately.
            ResourceRepository.getInstance().addComposite(loadercomposite);
        } catch (Exception exception2) {
            Log.logException("exception caught in loading loader composites: ", exception2);
        }

    }

    public void LoadFromProjectSettings() {
        ProjectSettings projectsettings = ProjectSettings.getInstance();
        composites = projectsettings.composites;
        audioclips = projectsettings.audioclips;
        fonts = projectsettings.fonts;
        initialresources = projectsettings.initialresources;
        loadercomposite = projectsettings.loadercomposite;
        loaderPosX = projectsettings.loader.loaderPosX;
        loaderPosY = projectsettings.loader.loaderPosY;
        loaderregions = projectsettings.loader.loaderregions;
        loadertype = projectsettings.loader.loadertype;
        loaderinterval = projectsettings.loader.loaderinterval;
        states = projectsettings.states;
    }
}
