import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Debug text on the Playback Pad (TestonPC sets graphics and the text origin): the playlist in
 * playback, its media time and chapter, and the last delivered events. The instance PlaybackTimer
 * holds redraws it on every playback tick (notification 7000) while it is shown.
 */
public class DebugOverlay implements EventListener {
    public static int originX;
    public static int originY;
    public static Graphics graphics;

    /**
     * Starts shown, so the first tick after graphics is set draws the overlay.
     */
    private static boolean shown = true;
    private static final int LINE_HEIGHT = 16;

    public DebugOverlay() {
        NotificationController.getInstance().addListener(this);
    }

    public static boolean isShown() {
        return shown;
    }

    public static synchronized void setShown(boolean show) {
        shown = show;
        if (show)
            draw();
        else
            clear();
    }

    public int[] listeningOn() {
        // Only playback ticks trigger a redraw.
        return new int[] { 7000 };
    }

    public boolean receive(int id, Object data) {
        draw();
        return true;
    }

    private static void clear() {
        Graphics g = graphics;
        // Clears from the top-left corner, not from the origin, so the whole overlay goes.
        if (g != null)
            g.clearRect(0, 0, 2000, 2000);
    }

    /**
     * Each line is cleared before it is drawn, so the text does not pile up. Nothing is drawn
     * while the overlay is hidden; setShown takes the same lock, so a tick that is drawing
     * finishes before Z clears the text.
     */
    public static synchronized void draw() {
        Graphics g = graphics;
        if (g == null || !shown)
            return;
        ArrayList lines = new ArrayList();
        try {
            PlayerController pc = PlayerController.getInstance();
            // Media time is cut, not rounded, to one decimal: 12.37 s gives 123, shown as 12.3.
            lines.add("PL " + pc.getPlaylistInPlayback2() + "  time " + ((long) (pc.getMediaTimeSeconds() * 10)) / 10.0
                    + " s  chapter " + PlayerRegisters.getPsr(5));
        } catch (Exception e) {
            // Any failure reading the player state shows this single line instead.
            lines.add("no playback");
        }
        ArrayList events = EventLog.getInstance().getEvents();
        // Newest events first, up to ten lines in all, counting the playback line.
        for (int i = events.size() - 1; i >= 0 && lines.size() < 10; i--) {
            lines.add(events.get(i).toString());
        }
        for (int i = 0; i < lines.size(); i++) {
            int y = originY + i * LINE_HEIGHT;
            g.clearRect(originX, y, 2000, LINE_HEIGHT);
            g.setColor(Color.white);
            // Baseline 3 pixels above the bottom of the line's band, text 4 pixels in from the
            // origin.
            g.drawString((String) lines.get(i), originX + 4, y + LINE_HEIGHT - 3);
        }
    }
}
