/*
 * Holds the player UI's shared state in one lazily created instance: xlet context, AWT container,
 * drawing surfaces, size and project name. initialize stores these, runs Startup.init, loads
 * ProjectSettings and then ProjectSettings2, and finally loads Project settings. loadComposites
 * registers the composites and audio clips listed in ProjectSettings2 and loads those for the
 * current project name. It reports progress through the PlayerListener as it goes, then loads
 * fonts. dispose releases the background image and both graphics contexts.
 */
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

public class ProjectController {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ProjectController instance;
    private boolean active = false;
    public Container container;
    private XletContext xletContext;

    /**
     * Static, so it is shared by every instance; it is set only through initialize.
     */
    public static Canvas projectModel;

    public int width;
    public int height;
    public Graphics2D primaryGraphics;
    public Graphics2D secondaryGraphics;
    public Image backgroundImage;
    public ArrayList items;
    public String projectName;
    public PlayerListener progressTracker;

    private boolean busy = false;

    public ProjectController() {
    }

    public XletContext getXletContext() {
        return xletContext;
    }

    public static ProjectController getInstance() {
        if (instance == null) {
            instance = new ProjectController();
        }
        return instance;
    }

    public void initialize(XletContext xletContext, Canvas model, Container container, Graphics2D primaryGraphics,
                           Graphics2D secondaryGraphics, Image backgroundImage, int width,
                           int height, boolean flag)
    {
        this.xletContext = xletContext;
        this.container = container;
        this.active = flag;

        ProjectController.projectModel = model;

        this.width = width;
        this.height = height;

        this.primaryGraphics = primaryGraphics;
        this.secondaryGraphics = secondaryGraphics;
        this.backgroundImage = backgroundImage;

        // LoadProjectSettings reads player settings with the xletContext stored above, so that
        // field must be assigned before this point.
        Startup.init();

        LoadProjectSettings();
        loadSettings();
    }

    public void dispose() {
        ImageCache2.release(backgroundImage);
        if (primaryGraphics != null) {
            primaryGraphics.dispose();
        }
        if (secondaryGraphics != null) {
            secondaryGraphics.dispose();
        }
    }

    public void setupPlayerContext(XletContext xletContext, boolean flag) {
        this.xletContext = xletContext;
        this.active = flag;
        ProjectSettings.getInstance().InitPlayerRelatedSettings(this.xletContext);
    }

    /**
     * These three methods dereference progressTracker, so setProgressTracker must be called before
     * any of them.
     */
    public void advanceProgress() {
        progressTracker.onStart();
    }

    public void setProgress(int i) {
        progressTracker.onProgress(i);
    }

    public void resetProgress() {
        progressTracker.onStop();
    }

    public void addLoaderComposite() {
        ResourceRepository resourcerepository = ResourceRepository.getInstance();
        resourcerepository.loadComposite(ProjectSettings2.getInstance().loadercomposite);
    }

    public void disposeLoaderImage() {
        ImageCache2.release(ProjectSettings2.getInstance().loadercomposite.image);
    }

    public void loadComposites() {
        ResourceRepository resourcerepository = ResourceRepository.getInstance();
        ProjectSettings projectsettings = ProjectSettings.getInstance();
        ProjectSettings2 projectsettings2 = ProjectSettings2.getInstance();
        for (int i = 0; i < projectsettings2.composites.length; i++) {
            // Loader composites are skipped here; addLoaderComposite loads the loader composite
            // separately.
            if (!projectsettings2.composites[i].isLoader) {
                resourcerepository.addComposite(projectsettings2.composites[i]);
            }
        }

        if (projectsettings2.audioclips != null) {
            for (int j = 0; j < projectsettings2.audioclips.length; j++) {
                resourcerepository.addAudioClip(projectsettings2.audioclips[j]);
            }
            UiManager.getInstance().loadAudioClips();
        }
        // getProjectName supplies "Default" when no name is set. When no group matches the name,
        // every composite in the settings is loaded.
        CompositeGroup compositegroup = projectsettings2.getStateByID(getProjectName());
        PreloadedImage apreloadedimage[] = null;
        if (compositegroup == null) {
            apreloadedimage = projectsettings2.composites;
        } else {
            apreloadedimage = compositegroup.Composites;
        }
        int k = apreloadedimage.length;
        int l = 0;
        // The step uses integer division, so progress can end below 70. With 3 composites the step
        // is 23 and the last value is 69. An empty array makes k zero and the division throws.
        int i1 = 70 / k;
        for (int j1 = 0; j1 < apreloadedimage.length; j1++) {
            // An instance already in the repository under the same ID is preferred over the
            // settings entry.
            PreloadedImage preloadedimage = resourcerepository.getComposite(apreloadedimage[j1].ID);
            if (preloadedimage == null) {
                preloadedimage = apreloadedimage[j1];
            }

            resourcerepository.loadComposite(preloadedimage);
            l += i1;
            setProgress(l);
        }
        Log.debug("Loading Fonts");
        FontManager.getInstance().loadFonts();
        Log.debug("Loaded Fonts");
    }

    private void loadSettings() {
        Project.getInstance().LoadSettings();
    }

    public void initRepository() {
        ResourceRepository resourcerepository = ResourceRepository.getInstance();
        resourcerepository.initMediaTracker(container);
        Log.debug("Project Controller : InitRepository\n");
    }

    public void LoadProjectSettings() {
        Log.debug("before InitPlayerRelatedSettings");
        ProjectSettings.getInstance().InitPlayerRelatedSettings(xletContext);
        Log.debug("ProjectController : LoadProjectSetting " + ProjectSettings.getInstance());
        String s = getProjectName();
        Log.debug("before load");
        ProjectSettings.getInstance().Load(s);
        // When ResourceSettingsFileName is set, ProjectSettings2 loads its own file for the
        // project. Otherwise it is built from the ProjectSettings just loaded.
        if (ProjectSettings.getInstance().ResourceSettingsFileName != null) {
            ProjectSettings2.getInstance().Load(s);
        } else {
            ProjectSettings2.getInstance().LoadFromProjectSettings();
        }
    }

    public String getThemeName() {
        // Plain concatenation: if getCurrentTheme returns 2, the name is "Theme2".
        return "Theme" + Project.getInstance().getCurrentTheme();
    }

    public String getProjectName() {
        if (projectName == null) {
            return "Default";
        } else {
            return projectName;
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public void setItems(ArrayList arraylist) {
        items = arraylist;
    }

    public void setCurrentIndex(int i) {

    }

    public void setProgressTracker(PlayerListener playerlistener) {
        progressTracker = playerlistener;
    }

    /**
     * SkinToggleAction reads this flag and turns input into event 1300 while it is true.
     */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean flag) {
        busy = flag;
    }

    public void setProjectName(String s) {
        projectName = s;
    }
}
