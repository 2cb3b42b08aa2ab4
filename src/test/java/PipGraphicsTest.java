import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 10: with the PiP on, the PiP graphic of Project/pipgfxeventsinfo.xml (In 01:00:08:00, Out
 * 01:00:18:00 from the movie start 00:59:58:00 at 24/1001 fps: 10.01 s to 20.02 s of the feature)
 * shows the PIP_FRAME_CTRL frame with 3028 between those times and hides it with 3029 after; it
 * shows only while the PiP is on, is hidden while the feature plays at another rate than 1, and
 * comes back at rate 1 (pausing from rate 1 keeps it).
 */
public class PipGraphicsTest extends ProgramTest {

    private static final List notes = Collections.synchronizedList(new ArrayList());

    private static boolean listening = false;

    static boolean frameShown() {
        Component2 frame = (Component2) ObjectRegistry.getInstance().getObject("PIP_FRAME_CTRL");
        return frame.isRegistered() && frame.isVisible();
    }

    static Callable frameShown(final boolean shown) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(frameShown() == shown);
            }
        };
    }

    static void seek(double seconds) {
        PlayerController.getInstance().setMediaTime2((long) (seconds * 1e9));
    }

    static double time() {
        return PlayerController.getInstance().getMediaTimeSeconds();
    }

    /**
     * Plays the feature from 8 s, before the graphic, with the PiP on, and keeps the 3028 / 3029
     * notifications from there.
     */
    static void playWithPipBeforeTheGraphic() throws Exception {
        if (!listening) {
            listening = true;
            NotificationController.getInstance().addListener(new EventListener() {
                public int[] listeningOn() {
                    return new int[]{3028, 3029};
                }

                public boolean receive(int id, Object data) {
                    notes.add(new Integer(id));
                    return true;
                }
            });
        }
        PipToggleTest.playFeature();
        // A graphic left on by an earlier test ends here, and its end (3029) turns the PiP off.
        seek(8);
        Thread.sleep(500);
        PipToggleTest.switchPip(true);
        waitFor(PipToggleTest.pipShown(true), 2000);
        notes.clear();
    }

    @Test
    public void pipGraphicShowsBetweenItsInAndOutTimes() throws Exception {
        playWithPipBeforeTheGraphic();
        seek(9);
        Thread.sleep(500);
        assertFalse(frameShown());
        assertEquals(0, notes.size());

        waitFor(frameShown(true), 2000);
        double in = time();
        assertTrue("in " + in, in >= 10.0 && in < 10.5);
        assertEquals(Arrays.asList(new Object[]{new Integer(3028)}), notes);

        seek(19.5);
        waitFor(frameShown(false), 2000);
        double out = time();
        assertTrue("out " + out, out >= 20.01 && out < 20.5);
        assertEquals(Arrays.asList(new Object[]{new Integer(3028), new Integer(3029)}), notes);
    }

    @Test
    public void pipGraphicHidesAtOtherRatesThanOne() throws Exception {
        playWithPipBeforeTheGraphic();
        seek(11);
        waitFor(frameShown(true), 2000);

        press(33);
        waitFor(frameShown(false), 2000);
        press(34);
        waitFor(frameShown(true), 2000);
        press(34);
        assertEquals(0f, PlayerController.getInstance().getRate(), 0f);
        Thread.sleep(500);
        assertTrue(frameShown());
        press(33);
    }

    @Test
    public void pipGraphicWaitsUntilThePipIsOn() throws Exception {
        playWithPipBeforeTheGraphic();
        PipToggleTest.switchPip(false);
        waitFor(PipToggleTest.pipShown(false), 2000);
        seek(11);
        Thread.sleep(1000);
        assertFalse(frameShown());

        PipToggleTest.switchPip(true);
        waitFor(frameShown(true), 2000);
    }
}
