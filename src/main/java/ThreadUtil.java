/**
 * Sleeps that do not throw.
 */
public class ThreadUtil {

    /**
     * Sleeps the calling thread; an interrupt ends the sleep early and is printed.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Thread.sleep clears the interrupt flag when it throws, and it is not set again here.
            e.printStackTrace();
        }
    }

    public static void pause(long millis) {
        sleep(millis);
    }
}
