public class ThrottleTimer extends AbstractTimer
{
    private long periodMicros = (long)-1;
    private long accumulated = 0;
    private long lastTime = (long)-1;

    protected long getCurrentTime()
    {
        long t1 = PlayerController.getInstance().getMediaTimeNanos();
        // The gap is measured from the last accepted tick, so calls closer together than the
        // period still add up to one.
        if ((t1 / 1000000) - lastTime >= periodMicros)
        {
            lastTime = t1/1000000;
            // Grows by the configured period per accepted tick, not by the real gap.
            accumulated += periodMicros;
            return lastTime;
        }
        return -1;
    }

    public ThrottleTimer(long dt)
    {
        periodMicros = dt;
        this.firstRun = false;
        this.startTime = 0;
        this.elapsed = 0;

    }

}
