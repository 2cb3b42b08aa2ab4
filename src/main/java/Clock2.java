/**
 * The animation clock. AnimationThread ticks it once per frame, so every timer updated in the
 * same frame reads the same time.
 */
public class Clock2 {

    private static Clock2 instance;

    private long time;

    /**
     * Synchronized, so only one instance is ever made, even if two threads ask first together.
     */
    public static synchronized Clock2 getInstance() {
        if (instance == null) {
            instance = new Clock2();
        }
        return instance;
    }

    private Clock2() {
        time = System.currentTimeMillis();
    }

    /**
     * Takes the current system time as the time of this frame.
     */
    public void tick() {
        // Only tick changes the time; between ticks getTime keeps returning the same value.
        time = System.currentTimeMillis();
    }

    /**
     * @return the time of the last tick, in milliseconds
     */
    public long getTime() {
        return time;
    }
}
