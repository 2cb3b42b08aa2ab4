/*
 * Shows a full-screen black panel (1920 by 1080, top z-order) while content loads and removes it
 * afterwards. A 1004 event sleeps out the rest of a delay counted from its TIME_STAMP, adds the
 * panel, then repaints or posts a 1199 event 100 ms later. The 1199 handler repaints if no frame
 * was counted since the panel went up. A 1005 event, or a 1001 event naming another playlist,
 * calls dismiss.
 */
import java.awt.Color;

/**
 * Displays a black overlay while the new Disc is loading.
 */
public class ProgressController extends Behavior {

    private ColorRect panel;
    /**
     * Frame count when the panel was added; the same count on 1199 means no frame was drawn since,
     * so a repaint is forced.
     */
    private long lastStamp;
    private boolean longDelay = true;
    private boolean stopWhenDone = false;
    private boolean overlayEnabled = true;

    public void setOverlayEnabled(boolean enable) {
        this.overlayEnabled = enable;
    }

    public ProgressController() {
        panel = new ColorRect(Color.black);
        panel.setWidth(1920);
        panel.setHeight(1080);
        panel.setZOrder(Integer.MAX_VALUE);
        panel.setVisible(true);
        panel.setEnabled(true);
        panel.setOpaque(true);
        panel.invalidate();
        EventDispatcher.getInstance().addListener(this, 1199);
    }

    public boolean execute(Event event) {
        switch (event.getEventType()) {
            case 1199:
                if (lastStamp == SceneManager.getInstance().getFrameCount()) {
                    SceneManager.getInstance().repaint();
                }
                if (overlayEnabled)
                    EventDispatcher.getInstance().setInputBlocked(false);
                break;

            case 1005:
                dismiss();
                break;
            case 1001: {
                // Dismisses only when the event's ID differs from the active disc's current
                // playlist name.
                if (!event.getExtraInfo().get("ID").equals(Project.getInstance().getActiveDisc().getActualPL().Name))
                    dismiss();
                break;
            }
            case 1004: {
                if (panel.isEnabled()) {
                    // Example: mode 1 with longDelay gives 1000 ms, and a stamp 300 ms old leaves
                    // a 700 ms sleep; a stamp older than the delay skips sleeping.
                    long delay = 500;
                    if (PlayerState.mode == 1) {
                        delay = longDelay ? 1000 : 0;
                    }
                    Long stamp = (Long) event.getExtraInfo().get("TIME_STAMP");
                    if (stamp != null)
                        delay -= System.currentTimeMillis() - stamp.longValue();
                    if (delay > 0)
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    panel.invalidate();
                    SceneManager.getInstance().add(panel);
                    lastStamp = SceneManager.getInstance().getFrameCount();
                    if (stopWhenDone)
                        SceneManager.getInstance().repaint();
                    else EventDispatcher.getInstance().postDelayed(100L, new Event(1199));
                }
            }
        }
        return SPELL_FINISHED;
    }

    /**
     * Unblocks input only when overlayEnabled, as the 1199 branch does, then removes the panel and
     * repaints.
     */
    private void dismiss() {
        if (overlayEnabled)
            EventDispatcher.getInstance().setInputBlocked(false);
        SceneManager.getInstance().remove(panel);
        panel.invalidate();
        SceneManager.getInstance().repaint();
    }

    public void setLongDelay(boolean b) {
        longDelay = b;
    }

    public void setStopWhenDone(boolean b) {
        stopWhenDone = b;
    }


}
