/**
 * Polls playback every 100 ms to keep the controllers and sync bars in line with the player's rate
 * and position. Each execute reads the media time and the rate from Bookmarks and compares the
 * rate with the previous tick's rate. Only when the ModeState index is 1 does it stop or restart
 * ControllerManager and the SyncBarController tweens. It then records the time and posts event
 * 1402 to itself after 100 ms, so the loop repeats. open and deactivate clear all state, while
 * restart keeps both rates.
 */
public class RateSyncHandler extends Behavior {
    private double lastTime = -1.0d;
    private float rate = 1.0f;
    private float scale = 1.0f;
    private float previousRate = 1.0f;

    public boolean execute(Event event) {
        double currentTime = PlayerController.getInstance().getMediaTimeSeconds();
        // Past 6660 seconds the method returns without posting the next event, so the polling loop
        // stops.
        if (currentTime > 6660.0d) {
            return this.successResult;
        }
        this.rate = Bookmarks.getRate();
        // While the rate is negative, both bars are pinned to the clock on every tick. The force
        // stop and tween stop happen only on the first such tick after a rate of 1 or more.
        if (this.rate < 0.0f && ModeState.getInstance().getIndex() == 1) {
            if (this.previousRate >= 1.0f) {
                Log.debug("force stop true");
                Log.debug("force stop true");
                Log.debug("force stop true");
                Log.debug("force stop true");
                Log.debug("force stop true");
                ControllerManager.getInstance().setForceStop(true);
                SyncBarController.getInstance().stopTweens();
            }
            SyncBarController.getInstance().syncToClock();
        }
        if (this.rate > 0.0f && this.previousRate < 0.0f && ModeState.getInstance().getIndex() == 1) {
            Log.debug("force stop false");
            Log.debug("force stop false");
            Log.debug("force stop false");
            Log.debug("force stop false");
            Log.debug("force stop false");
            ControllerManager.getInstance().stop();
            ControllerManager.getInstance().start();
            SyncBarController.getInstance().stopTweens();
            SyncBarController.getInstance().animateBars();
        }
        // A tick whose previous rate was not 1 skips the jump check below and only reschedules.
        // For example, going from 2 to 1 restarts here, and the next tick at rate 1 reaches the
        // jump check.
        if (this.previousRate != 1.0f) {
            if (this.rate == 1.0f && ModeState.getInstance().getIndex() == 1) {
                Log.debug("entered sync modeeeeeeeeeeeee");
                Log.debug("entered sync modeeeeeeeeeeeee");
                Log.debug("entered sync modeeeeeeeeeeeee");
                Log.debug("entered sync modeeeeeeeeeeeee");
                ControllerManager.getInstance().stop();
                ControllerManager.getInstance().start();
                SyncBarController.getInstance().stopTweens();
                SyncBarController.getInstance().animateBars();
            }
            this.lastTime = PlayerController.getInstance().getMediaTimeSeconds();
            EventDispatcher.getInstance().postDelayed(100L, new Event(this, 1402));
            this.previousRate = Bookmarks.getRate();
            return this.successResult;
        }
        // With scale 1 and rate 1 the threshold is 1 second. If media time moved further than that
        // since lastTime, for example from 10.0 s to 12.5 s within one 100 ms tick, playback
        // jumped and the bars are restarted. A lastTime of -1 disables this check.
        float advanceAmount = this.scale * this.rate;
        if (ModeState.getInstance().getIndex() == 1 && currentTime < 6660.0d && this.lastTime != -1.0d && Math.abs(this.lastTime - currentTime) > Math.abs(advanceAmount)) {
            Log.debug("advance timeeeeeeeeeeeeeeee");
            Log.debug("advance timeeeeeeeeeeeeeeee");
            Log.debug("advance timeeeeeeeeeeeeeeee");
            Log.debug("advance timeeeeeeeeeeeeeeee");
            Log.debug("advance timeeeeeeeeeeeeeeee");
            ControllerManager.getInstance().stop();
            ControllerManager.getInstance().start();
            SyncBarController.getInstance().stopTweens();
            SyncBarController.getInstance().animateBars();
        }
        this.lastTime = PlayerController.getInstance().getMediaTimeSeconds();
        EventDispatcher.getInstance().postDelayed(100L, new Event(this, 1402));
        this.rate = Bookmarks.getRate();
        this.previousRate = Bookmarks.getRate();
        return this.successResult;
    }

    public void reset() {
        this.lastTime = -1.0d;
        this.rate = 1.0f;
        this.scale = 1.0f;
        this.previousRate = 1.0f;
    }

    /**
     * Keeps rate and previousRate so rate changes are still detected, but clears the jump-check
     * baseline.
     */
    public void resetPartial() {
        this.lastTime = -1.0d;
        this.scale = 1.0f;
    }

    public void open() {
        reset();
    }

    public void restart() {
        resetPartial();
    }

    public void deactivate() {
        reset();
    }
}
