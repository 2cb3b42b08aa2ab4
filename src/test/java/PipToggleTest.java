import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 10: while the feature plays, the PiP switch of its stream profile (notification 2101 on,
 * 2100 off, as the stream menus send it) shows and hides the PiP video: PSR14 bit 31 and the
 * player's PiP display; the program's PiP poll tells the change with 3009 / 3010.
 */
public class PipToggleTest extends ProgramTest {

    private static final List notes = Collections.synchronizedList(new ArrayList());

    /** Plays the feature (2009, as Start asks for it) unless it plays already. */
    static void playFeature() throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call())) {
            return;
        }
        NotificationController.getInstance().send(2009, "FPL_Main Feature");
        waitFor(PlayFeatureTest.playing(2), 20000);
    }

    static void switchPip(boolean on) {
        NotificationController.getInstance().handleMessage(new EventMessage2(on ? 2101 : 2100, new StreamInfo2("FEATURE_PROFILE", null)));
    }

    static Callable pipShown(final boolean on) {
        return new Callable() {
            public Object call() {
                boolean bit31 = (PlayerRegisters.getPsr(14) & 0x80000000L) != 0;
                return Boolean.valueOf(bit31 == on && PlayerController.getInstance().isPipDisplayed() == on);
            }
        };
    }

    @Test
    public void pipSwitchFlipsPsr14Bit31AndThePipDisplay() throws Exception {
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[]{3009, 3010};
            }

            public boolean receive(int id, Object data) {
                notes.add(new Integer(id));
                return true;
            }
        });
        playFeature();
        assertFalse(PlayerController.getInstance().isPipDisplayed());

        switchPip(true);
        waitFor(pipShown(true), 2000);
        Thread.sleep(500);
        assertEquals(Arrays.asList(new Object[]{new Integer(3009)}), notes);

        switchPip(false);
        waitFor(pipShown(false), 2000);
        Thread.sleep(500);
        assertEquals(Arrays.asList(new Object[]{new Integer(3009), new Integer(3010)}), notes);
    }
}
