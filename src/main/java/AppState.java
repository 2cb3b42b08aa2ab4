/*
 * Holds a set of boolean flags behind a lazily created shared instance, plus a logging helper and
 * a check on a menu's buttons. The constructor is public, so instances other than the shared one
 * can exist, each with its own flags.
 */
import java.util.ArrayList;

public class AppState {
    private boolean logging;
    private boolean verbose;
    private static AppState instance;
    private boolean running;
    private boolean active;
    private boolean sendingNotifications;
    private boolean firstRun;
    private boolean tracing;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }

        return instance;
    }

    /**
     * running keeps the default false; active and firstRun start true, and the other flags start
     * false.
     */
    public AppState() {
        this.logging = false;
        this.verbose = false;
        this.active = true;
        this.sendingNotifications = false;
        this.firstRun = true;
        this.tracing = false;
    }

    public boolean isLogging() {
        return this.logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Console output depends on ProjectController's active flag, not this object's. The DebugLog
     * entry is always written, prefixed with the calling thread's name and ending in a newline,
     * for example "main : started\n".
     */
    public void log(String message) {
        if (ProjectController.getInstance().isActive()) {
            System.out.println(message);
        }

        DebugLog.append(new StringBuffer(String.valueOf(Thread.currentThread().getName())).append(" : ").append(message).append("\n").toString());
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Counts the buttons that are not enabled and logs "Incorrect State." through the shared
     * instance when more than one is. Zero or one disabled button passes silently, and a
     * non-Button element throws ClassCastException.
     */
    public void checkSingleEnabledState(Menu menu) {
        ArrayList buttons = menu.getButtons();
        int count = 0;

        for(int i = 0; i < buttons.size(); ++i) {
            if (!((Button)buttons.get(i)).isEnabled()) {
                ++count;
            }
        }

        if (count > 1) {
            getInstance().log("Incorrect State.");
        }

    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isSendingNotifications() {
        return this.sendingNotifications;
    }

    public void setSendingNotifications(boolean sendingNotifications) {
        this.sendingNotifications = sendingNotifications;
    }

    public boolean isFirstRun() {
        return this.firstRun;
    }

    public void clearFirstRun() {
        this.firstRun = false;
    }

    public void deactivate() {
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isTracing() {
        return this.tracing;
    }

    public void setTracing(boolean tracing) {
        this.tracing = tracing;
    }
}
