/**
 * Shows and hides the pip view in response to events. setFrame and setPlaybackInfo must be called
 * before execute.
 */
public class PipController
extends Behavior {


    private StatefulGroup pipView;
    private PlaybackInfo pipConfig;
    private int priority = 0;
    private boolean pipAllowed;
    /**
     * Set by event 1051 even when pip is not allowed and cleared by 1052; 1110 then shows the pip
     * if pending, while 1200 also requires pipAllowed.
     */
    private boolean pending = false;

    /**
     * True while the pip was hidden for a rate change through forcePipOn; hidePip sends no 3029
     * notification while it is set.
     */
    private boolean forced = false;
    /**
     * Set when 1200 hides the pip during a rate change; while set, 1111 is ignored, and 1110 or a
     * later 1200 clear it.
     */
    private boolean suspended = false;
    private boolean ratePaused = false;

    public PipController() {
    }

    @Override
    public boolean execute(Event evt) {
        // Recomputed on every event, so a change to the secondary audio flag takes effect on the
        // next event.
        this.pipAllowed = this.isForced() || PlayerRegisters.isSecondaryAudioFlag();
        switch (evt.getEventType()) {
            case 1051: {
                this.pending = true;
                if (this.pipAllowed) {
                    // The position is applied even during a rate change; showing waits for a later
                    // 1200 or 1110.
                    this.applyPosition((SubtitleEvent)evt.getSource());
                    if (!this.isRateChanging()) {
                        this.showPip();
                    }
                    this.pending = true;
                }
                break;
            }
            case 1052: {
                this.hidePip();
                this.pending = false;
                break;
            }
            case 1110: {
                this.suspended = false;
                if (this.pending) {
                    this.showPip();
                }
                break;
            }
            case 1111: {
                if (this.suspended) break;
                if (this.pipView.isVisible()) {
                    this.hidePip();
                }
                this.setForced(false);
                break;
            }
            case 1200: {
                // Example: at rate 2.0 with the pip shown and allowed, forcePipOn hides the player
                // pip and hidePip hides the view without notifying. Back at rate 1.0 with the view
                // hidden, the forced flag is cleared, the player pip shown again, and the view
                // returns if still pending and allowed.
                if (this.isRateChanging() && this.pipView.isVisible()) {
                    if (this.pipAllowed) {
                        this.forcePipOn();
                        this.suspended = true;
                    }
                    this.hidePip();
                    break;
                }
                if (this.isRateChanging() || this.pipView.isVisible()) break;
                if (this.isForced()) {
                    this.setForced(false);
                    PlayerController.getInstance().showPip();
                }
                this.suspended = false;
                if (!this.pending || !this.pipAllowed) break;
                this.showPip();
            }
        }
        // Every event, handled or not, returns true.
        return true;
    }

    private boolean isForced() {
        return this.forced;
    }

    private void setForced(boolean forced) {
        this.forced = forced;
    }

    private void forcePipOn() {
        this.setForced(true);
        PlayerController.getInstance().hidePip();
    }

    private void showPip() {
        // During a rate change nothing is shown; only an already forced state is reapplied.
        if (this.isRateChanging()) {
            if (this.isForced()) {
                this.forcePipOn();
            }
            return;
        }
        try {
            // A failing notification is logged and the pip is still shown.
            NotificationController.getInstance().send(3028, null);
        }
        catch (Exception e) {
            Log.logFatal("Exception in PIP_EVENT_ON");
            Log.logFatal("   " + e.toString());
        }
        if (!this.pipView.isAdded()) {
            SceneManager.getInstance().add(this.pipView);
        }
        this.pipView.setVisible(true);
        EventDispatcher.getPlaylist().refresh();
    }

    /**
     * Calling it updates ratePaused, so call order matters. Rate -1.0 gives true; a following 0.0
     * still gives true; 1.0 gives false and clears the flag, after which 0.0 gives false. Rates
     * such as 0.5 or 2.0 give true.
     */
    private boolean isRateChanging() {
        if (Bookmarks.getRate() < 0.0f) {
            this.ratePaused = true;
            return true;
        }
        if (this.ratePaused && Bookmarks.getRate() == 0.0f) {
            return true;
        }
        this.ratePaused = false;
        return Bookmarks.getRate() != 1.0f && Bookmarks.getRate() != 0.0f;
    }

    private void applyPosition(SubtitleEvent subEvt) {
        if (!this.pipView.isAdded()) {
            SceneManager.getInstance().add(this.pipView);
        }
        // -1 in a field means use the PlaybackInfo default, decided separately for each field.
        if (subEvt.Xpos != -1) {
            this.pipView.setX(subEvt.Xpos);
        } else {
            this.pipView.setX(this.pipConfig.defaultPosX);
        }
        if (subEvt.Ypos != -1) {
            this.pipView.setY(subEvt.Ypos);
        } else {
            this.pipView.setY(this.pipConfig.defaultPosY);
        }
        if (subEvt.Scale != -1.0f) {
            this.pipView.setScale(subEvt.Scale);
        } else {
            this.pipView.setScale(this.pipConfig.defaultScale);
        }
        if (subEvt.Opacity != -1.0f) {
            this.pipView.setOpacity(subEvt.Opacity);
        } else {
            this.pipView.setOpacity(this.pipConfig.defaultOpacity);
        }
    }

    private void hidePip() {
        if (!this.isForced()) {
            try {
                NotificationController.getInstance().send(3029, null);
            }
            catch (Exception e) {
                Log.logFatal("Exception in PIP_EVENT_OFF");
                Log.logFatal("   " + e.toString());
            }
        }
        this.pipView.setVisible(false);
        EventDispatcher.getPlaylist().refresh();
    }

    public void setFrame(StatefulGroup view) {
        this.pipView = view;
    }

    public void setPlaybackInfo(PlaybackInfo config) {
        this.pipConfig = config;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Only stored here; execute does not read it.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
