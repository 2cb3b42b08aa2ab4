public class SettingsSaver extends Thread {
    protected Project discSettings;
    protected volatile boolean running;
    protected long saveIntervalMs = 10000; // 10 seconds

    public SettingsSaver(Project currentProject) {
        // Set disc settings
        discSettings = currentProject;
        running = true;
    }

    /**
     * Saves at least once, then again every 10 s while shouldContinueSaving holds. wait releases
     * the lock so requestStop can run.
     */
    public void run() {
        synchronized (this) {
            do {
                discSettings.SaveFeatureSettings();
                try {
                    wait(saveIntervalMs);
                } catch (InterruptedException e) {
                    // An interrupt only ends the current wait; the loop condition decides whether
                    // to stop.
                    Log.logInfo("ProjectSettingSaver: " + e.toString());
                }
            } while (shouldContinueSaving());
        }
    }

    /**
     * Continues only while running and not ready, and either an event is pending or the media time
     * is non-zero.
     */
    private boolean shouldContinueSaving() {
        // chaeck seek, play, suspend and exit events in progress
        // and playback position
       if (running &&
           (PlayerConstants.getPendingEvent() != null ||
            PlayerController.getInstance().getMediaTimeNanos() != 0) &&
           !PlayerState.ready)
            return true; // saving should be performed again
        else
            return false; // saving should be stopped
    }

    public synchronized void requestStop() {
        running = false;
        // Wakes the thread at once instead of after up to 10 s.
        notify(); // to wake up thread to stop
    }
}
