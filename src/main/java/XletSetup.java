/**
 * Setup done when the xlet is initialized: the key codes of this platform and, on a player, the
 * remote keys.
 */
public class XletSetup {
    /**
     * On a player the remote keys arrive as org.dvb user events: RemoteKeyListener registers them.
     * On the PC (ProjectController active) the keyboard stands in for the remote, through the
     * window's key listener.
     */
    public static void init() {
        EventType.loadKeyCodes();
        if (!ProjectController.getInstance().isActive()) {
            // Called only to create the remote listener. No remote listener is created on the PC.
            RemoteKeyListener.getInstance();
        }
    }
}
