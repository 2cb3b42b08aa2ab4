/**
 * Gives AbstractTimer a clock that only advances once per interval. lastFire starts at -1, and
 * totalElapsed grows by exactly one interval per firing even when more time passed. The
 * constructor zeroes the inherited startTime and elapsed.
 */
public class IntervalTimer extends AbstractTimer {

    private long interval = -1;

    private long totalElapsed = 0;
    
    private long lastFire = -1;    

    // Returns the current time once per elapsed interval, otherwise -1.
    protected long getCurrentTime() {
        long now = Clock2.getInstance().getTime();
        if ( now - lastFire >= interval ) {
            lastFire = now;
            totalElapsed += interval;
            return now;
        }
        return -1;
    }

    public IntervalTimer( long interval ) {
        super();
        this.interval = interval;
        startTime = 0;
        elapsed = 0;
    }    
}
