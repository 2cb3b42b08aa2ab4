import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

/**
 * The engine the xlet runs on. It owns the screen (the window TestonPC hands over, or the HScene
 * on a player) and its keys, loads the project behind the loader screen when the xlet is
 * initialized, and starts its components when the xlet posts Event 1665.
 */
public class MainEngine extends Behavior implements KeyListener {

    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;

    private static MainEngine instance;

    private Container container;
    private HScene scene;
    private final KeyHandler keyHandler = new KeyHandler();
    private final ArrayList components = new ArrayList();

    /**
     * Made on first call, without synchronization; every caller shares the one engine.
     */
    public static MainEngine getInstance() {
        if (instance == null) {
            instance = new MainEngine();
        }
        return instance;
    }

    private MainEngine() {
        super();
    }

    /**
     * The container the program is shown in. Without one, initXlet takes the platform's HScene.
     */
    public void setContainer(Container container) {
        this.container = container;
    }

    public HScene getScene() {
        return scene;
    }

    /**
     * Loads the project behind the loader animation: the settings, then the composites and fonts;
     * then ProjectController.initialize runs the start-up setup, which builds components from
     * those images, and loads the player registers and the disc model. The settings are read a
     * second time there; the repository keeps what it has already loaded.
     */
    public void initXlet(XletContext context) {
        ProjectController controller = ProjectController.getInstance();
        boolean active = controller.isActive();
        // Without a container from setContainer, the platform's default HScene is shown and takes
        // over drawing and keys.
        if (container == null) {
            scene = HSceneFactory.getInstance().getDefaultHScene();
            scene.setVisible(true);
            container = scene;
        }

        // Off-screen buffer of the whole 1920x1080 screen, with alpha, that the loader and the
        // controller draw into.
        BufferedImage buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D bufferGraphics = buffer.createGraphics();
        Graphics2D screenGraphics = (Graphics2D) container.getGraphics();
        // A container that is not displayable yet has no graphics; screen drawing then goes into
        // the buffer.
        if (screenGraphics == null) {
            screenGraphics = bufferGraphics;
        }
        Canvas canvas = new Canvas(screenGraphics);

        controller.setupPlayerContext(context, active);
        // The settings must be loaded before the loader composite is added and loaderregions is
        // read below.
        controller.LoadProjectSettings();
        controller.container = container;
        controller.initRepository();
        controller.addLoaderComposite();
        SplashAnimation loader = null;
        ProjectSettings2 settings = ProjectSettings2.getInstance();
        // Only a project with loader regions gets the animation; otherwise an empty tracker is
        // set, so the controller always has one.
        if (settings.loaderregions != null && settings.loaderregions.length > 0) {
            loader = new SplashAnimation(bufferGraphics, buffer, container, screenGraphics, canvas, WIDTH, HEIGHT,
                    new ArrayList(Arrays.asList(settings.loaderregions)));
            controller.setProgressTracker(loader);
            loader.onStart();
        } else {
            controller.setProgressTracker(new PlayerListener() {
                public void onStart() {
                }

                public void onStop() {
                }

                public void onProgress(int progress) {
                }
            });
        }
        // Runs while the loader animates; the loader is stopped before the performance test draws
        // into the same buffer.
        controller.loadComposites();
        if (loader != null) {
            loader.onStop();
        }

        // The drawing speed of the platform chooses the buffer mode the animations run with.
        GraphicsPerformanceTest performance = new GraphicsPerformanceTest();
        performance.runTest(bufferGraphics);
        PlayerState.mode = performance.getBufferMode();

        controller.initialize(context, canvas, container, screenGraphics, bufferGraphics, buffer, WIDTH, HEIGHT, active);
        SceneManager.getInstance().setTarget(container);
        // Keys reach the engine only through the container, and the focus request lets them
        // arrive.
        container.addKeyListener(this);
        container.requestFocus();
        // One-shot wait for the xlet's 1665; execute continues the start-up from there.
        EventDispatcher.getInstance().register(this, new Event(1665));
    }

    public void addComponent(Restartable component) {
        components.add(component);
    }

    /**
     * The start. On Event 1665 the menu language and its string table come first (Event 1668,
     * for the xlet's LanguageSelectAction), because the components build their menus with those
     * strings. After the language behaviours, on that 1668, every component is restarted, 1665 is
     * posted again for the start-up behaviours the components registered, and END_LOADER
     * (notification 1002) tells the project that loading is over.
     */
    public boolean execute(Event event) {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // Every registration is used once: this keeps the 1665 posted again below from coming back
        // to the engine.
        dispatcher.unregister(this, event);
        if (event.getEventType() == 1665) {
            Event language = new Event(1668);
            // The low priority puts the engine after the language behaviours on 1668, so the
            // string table is ready before the components restart.
            setPriorityFor(language, -1000);
            dispatcher.register(this, language);
            dispatcher.postEvent(new Event(1668));
        } else {
            // Reached by any event but 1665; 1668 is the only other one the engine registers for.
            for (int i = 0; i < components.size(); i++) {
                ((Restartable) components.get(i)).restart();
            }
            // The scopes' events of the last run, once the menus they name exist.
            ScopeManager.getSystemScope().loadScopes();
            dispatcher.postEvent(new Event(1665));
            NotificationController.getInstance().send(1002, null);
            SceneManager.getInstance().redraw();
        }
        return successResult;
    }

    public void destroyXlet(boolean unconditional) {
        // Precondition: initXlet has run, so container is set.
        container.removeKeyListener(this);
        SceneManager.getInstance().clear();
        ProjectController.getInstance().dispose();
        // The engine instance stays; a later initXlet starts with no components.
        components.clear();
    }

    public void keyPressed(KeyEvent e) {
        keyHandler.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
        keyHandler.keyReleased(e);
    }

    public void keyTyped(KeyEvent e) {
        keyHandler.keyTyped(e);
    }
}
