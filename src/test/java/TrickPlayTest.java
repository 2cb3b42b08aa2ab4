import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * While the feature plays, key 33 doubles the play rate and 34 halves it (from normal
 * speed that pauses, and 33 resumes); the media time advances at that rate. Each change is
 * notified with 2015 and kept in Bookmarks for the menus.
 */
public class TrickPlayTest extends ProgramTest {

    /**
     * Static, and incremented from the listener's receive.
     */
    private static int rateNotes = 0;

    /** Media time advanced over about one second of wall time. */
    static double advanceOverOneSecond() throws InterruptedException {
        double before = PlayerController.getInstance().getMediaTimeSeconds();
        Thread.sleep(1000);
        return PlayerController.getInstance().getMediaTimeSeconds() - before;
    }

    static void assertRate(float rate) {
        assertEquals(rate, PlayerController.getInstance().getRate(), 0f);
        assertEquals(rate, Bookmarks.getRate(), 0f);
    }

    @Test
    public void rateKeysSpeedUpSlowDownPauseAndResume() throws Exception {
        // The listener is added within the test, so it counts only from here on.
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[]{2015};
            }

            public boolean receive(int id, Object data) {
                rateNotes++;
                return true;
            }
        });
        // Starts the feature directly through notification 2009, without pressing keys in the top
        // menu.
        NotificationController.getInstance().send(2009, "FPL_Main Feature");
        waitFor(PlayFeatureTest.playing(2), 20000);

        press(33);
        // The rate is checked right after the key, with no wait.
        assertRate(2f);
        double advance = advanceOverOneSecond();
        // Allows 0.3 s either way around two seconds of media time.
        assertTrue("advance " + advance, advance > 1.7 && advance < 2.3);

        press(34);
        assertRate(1f);
        press(34);
        assertRate(0f);
        // While paused, the media time must not move at all.
        assertEquals(0.0, advanceOverOneSecond(), 0.0);

        press(33);
        assertRate(1f);
        advance = advanceOverOneSecond();
        assertTrue("advance " + advance, advance > 0.8 && advance < 1.2);
        // Four changes: 2, 1, 0, then 1.
        assertEquals(4, rateNotes);
    }
}
