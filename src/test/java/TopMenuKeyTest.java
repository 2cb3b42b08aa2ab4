import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * T during the feature leaves it for the top menu title: the script menu closes, TM
 * shows with Start selected while the top menu playlist plays, and Start plays the feature again
 * from where it was left. Left while a PiP graphic is live, its end finds the top menu playlist's
 * stream profile.
 */
public class TopMenuKeyTest extends ProgramTest {

    @Test
    public void topMenuKeyLeavesTheFeatureForTheTopMenu() throws Exception {
        ScriptMenuTest.playFeature();
        // 12 s: within the PiP graphic of pipgfxeventsinfo.xml (10-20 s of the feature)
        PlayerController.getInstance().setMediaTime2(12000000000L);
        waitFor(new Callable() {
            public Object call() {
                // Reaching 12.5 s shows that the seek took effect and playback continues.
                return Boolean.valueOf(PlayerController.getInstance().getMediaTimeSeconds() >= 12.5);
            }
        }, 3000);

        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Captures stderr, with autoflush, so an exception printed while leaving the feature fails
        // the test. It is restored in finally even when a wait fails.
        System.setErr(new PrintStream(console, true));
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        // Collection starts before T, so a 3029 notification sent at once is not missed.
        final List pipOff = notifications(3029);
        try {
            press(KeyEvent.VK_T);
            waitFor(PlayFeatureTest.playing(1), 5000);
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(currentMenu() == tm && tm.isVisible());
                }
            }, 5000);
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(!pipOff.isEmpty());
                }
            }, 5000);
        } finally {
            System.setErr(err);
        }
        assertFalse(console.toString(), console.toString().contains("Exception"));
        assertFalse(((Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU")).isVisible());
        assertEquals("SELECTED_STATE", ((StatefulGroup) ObjectRegistry.getInstance().getObject("playFeature")).getStateName());
        // Title 0 while in the top menu. Below, title 2 is the feature, and it must resume at or
        // after 12 s.
        assertEquals(0, PlayerRegisters.getTitleNumber());

        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 10000);
        assertEquals(2, PlayerRegisters.getTitleNumber());
        assertTrue(PlayerController.getInstance().getMediaTimeSeconds() >= 12);
    }
}
