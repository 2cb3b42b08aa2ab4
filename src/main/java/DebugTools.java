/**
 * Development keys: the Z key shows or hides the debug overlay on the Playback Pad.
 */
public class DebugTools {
    private static DebugTools instance;

    public static DebugTools getInstance() {
        if (instance == null) {
            instance = new DebugTools();
        }
        return instance;
    }

    public void toggleOverlay() {
        // Flips the current state; setShown draws or clears the text at once.
        DebugOverlay.setShown(!DebugOverlay.isShown());
    }
}
