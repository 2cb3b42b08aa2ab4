/*
 * Runs the menu application through the Xlet lifecycle and answers two notification messages.
 * initXlet must come first: it stores the context, prepares MainEngine, takes its scene and
 * registers this object for notifications. startXlet then sets up shared state, the main menu and
 * the engine components once, guarded by a static flag, and posts a start event. destroyXlet
 * announces shutdown, tears down the scene taken in initXlet and reports destruction to the stored
 * context.
 */
import java.awt.Component;
import java.awt.Container;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public class StandardMenuXlet implements EventListener, Xlet {
    /**
     * Static, so once any instance has started, later startXlet calls on any instance do nothing.
     */
    public static volatile boolean started = false;
    public static volatile boolean destroyed = false;
    private HScene scene;
    private static XletContext xletContext;
    public static LanguageSelector mainMenu;

    public void startXlet() throws XletStateChangeException {
       
        // Exceptions are logged and swallowed; started is set only after the components are added,
        // so a failed start leaves it false and a later call tries again.
        try {
        		Log.logDebug("In Start Xlet!!");
            if (!started) {
                ProjectSettings.cachingEnabled = true;
                // Assigned before the handler registration below, which reads
                // AppContext.sharedStore.
                AppContext.sharedStore = new LanguageSelectAction();
                // The menu language is chosen (LanguageSelector) before its strings are loaded.
                createMainMenu();

                EventDispatcher.getInstance().addHandler(AppContext.sharedStore,
                        new Event(1668), null);
                MainEngine.getInstance().addComponent(new StandardMenuStartup(this));
                MainEngine.getInstance().addComponent(PlayerComponent.getInstance());

                started = true;
                EventDispatcher.getInstance().postEvent(
                        new Event(1665));
            }
        } catch (Exception e) {
        		Log.logException("Exception caught at MainXlet.startXlet()", e);
        }
    }

    private void createMainMenu() {
        mainMenu = new LanguageSelector();
        EventDispatcher.getInstance().registerHandler(mainMenu, new Event(1668));
    }

    public void destroyXlet(boolean arg0) {
        destroyed = true;

        EventDispatcher.getInstance().sendEvent(new Event(1666));

        if (ProjectSettings.getInstance().DevelopmentMode == 1)
            PersistentStorage.getInstance().getFile("DESXLET.TMP", true)
                    .delete();
        Log.logDebug("Distroy StandardMenuXlet called!!");
        // scene is null if initXlet never ran, and then the engine teardown is skipped.
        if (scene != null) {
            scene.setVisible(false);
            ((Container) scene).removeAll();
            ((Component) scene)
                    .removeKeyListener(MainEngine.getInstance());
            MainEngine.getInstance().destroyXlet(arg0);

            HSceneFactory.getInstance().dispose(scene);

            scene = null;
        }

        // xletContext stays null when initXlet got null, and then destruction is not reported.
        if (xletContext != null)
            xletContext.notifyDestroyed();
    }

    public void initXlet(XletContext context) throws XletStateChangeException {
        xletContext = context;
        Log.logDebug("In Init StandardMenuXlet!!");

        ProjectSettings.ResourcesFolder = "00022";

        MainEngine.getInstance().initXlet(context);
        scene = MainEngine.getInstance().getScene();
        NotificationController.getInstance().addListener(this);
        XletSetup.init();
    }

    public void pauseXlet() {
    }

    public static XletContext getXletContext() {
        return xletContext;
    }

    public boolean isStarted() {
        return started;
    }
    
    public int[] listeningOn() {
        return new int[] { 3020, 3021 };
    }

    public boolean receive(int message, Object data) {
        switch (message) {
            // 3020 forwards the active disc's top menu playlist id as a 3021 message, or jumps to
            // title 0 when the project is not active; 3021 switches the active disc to that
            // playlist.
            case 3020:
                try {
                    if (ProjectController.getInstance().isActive())
                        NotificationController.getInstance().send(
                                3021,
                                Project.getInstance().getActiveDisc().TopMenuPl_ID);
                    else {
                        Log.logError("Got OPEN_SEQ_END");
                        PlayerController.getInstance().jumpToTitle(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3021:
                Project.getInstance().getActiveDisc()
                        .ChangePL((String) data);
                break;
        }
        // Returns true for every message, handled or not.
        return true;
    }
}
