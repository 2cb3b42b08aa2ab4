/*
 * Extends the Java Media Framework Time and keeps its own nanosecond count. The double constructor
 * takes seconds and scales them by 1e9, the long one takes nanoseconds as given, and getSeconds
 * divides back.
 */
import javax.media.Time;

public class NanoTime extends Time {

    protected long nanosecondsL;
    public static final long ONE_SECOND = 1000000000L;

    protected long secondsToNanoseconds(double d) {
        return (long) (d * 1E9D);
    }

    public double getSeconds() {
        return nanosecondsL / 1E9D;
    }

    public long getNanoseconds() {
        return nanosecondsL;
    }

    public NanoTime(double d) {
        super(d);
        nanosecondsL = (long) (d * 1E9D);
    }

    public NanoTime(long l) {
        super(l);
        nanosecondsL = l;
    }
}
