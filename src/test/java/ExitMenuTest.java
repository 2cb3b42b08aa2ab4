import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * OK on Exit hides the open menus and resets them (the behaviour bound to the exit
 * buttons, PlaybackStateHandler without a playlist restart); no playlist is asked for.
 */
public class ExitMenuTest extends ProgramTest {

    @Test
    public void enterOnExitHidesAndResetsTheMenu() throws Exception {
        // Subscribed before OK so that any playlist request the exit causes is seen.
        final List requested = notifications(2009);
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        // The top menu's own playlist starts behind the menu; a viewer presses a key once it plays.
        waitFor(PlayFeatureTest.playing(1), 10000);
        // Exit is the third button, after Start and Menu.
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_RIGHT);
        // Index 2 is the third button, Exit.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(tm.getSelectedIndex() == 2);
            }
        }, 5000);

        // With no animation running, the reset waits for nothing (the animation thread once held
        // its lock while parked, and the dispatcher hung here).
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                // The reset puts the selection back on the first button, index 0.
                return Boolean.valueOf(!tm.isVisible() && tm.getSelectedIndex() == 0);
            }
        }, 5000);
        // Gives a late 2009 time to arrive before the list is checked to be empty.
        Thread.sleep(300);
        assertTrue(requested.isEmpty());
        assertEquals("NORMAL_STATE", ((StatefulGroup) ObjectRegistry.getInstance().getObject("playFeature")).getStateName());
    }
}
