/*
 * Drives the program with key presses and reads button states from the ObjectRegistry, checking
 * both sides of each focus move: the new button reaches SELECTED_STATE and the one it left returns
 * to NORMAL_STATE.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * TestonPC starts the xlet and the top menu "TM" comes up with its Start button
 * selected; Left and Right move the selection.
 */
public class StartTest extends ProgramTest {

    /**
     * Looks the id up on every call, so each poll below reads the current state.
     */
    private static String state(String id) {
        return ((StatefulGroup) ObjectRegistry.getInstance().getObject(id)).getStateName();
    }

    @Test
    public void topMenuShowsAndFocusMoves() throws Exception {
        Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        assertSame(tm, currentMenu());
        assertTrue(tm.isRegistered());
        assertEquals("Playback Pad", TestonPC.getPlaybackPad(window).getTitle());
        // Waited for rather than asserted, since Start's state may not be set yet when TM becomes
        // current.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(state("playFeature")));
            }
        }, 5000);

        press(KeyEvent.VK_RIGHT);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(state("openXM")));
            }
        }, 5000);
        // Read only after openXM is selected, so the move has finished.
        assertEquals("NORMAL_STATE", state("playFeature"));

        press(KeyEvent.VK_LEFT);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(state("playFeature")));
            }
        }, 5000);
        assertEquals("NORMAL_STATE", state("openXM"));
    }
}
