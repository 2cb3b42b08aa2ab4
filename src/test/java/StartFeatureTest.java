import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * OK on Start closes the top menu and asks the player, through TargetPlayListAction's
 * notification 2009, for the playlist the button names (the main feature).
 */
public class StartFeatureTest extends ProgramTest {

    @Test
    public void enterOnStartClosesTheMenuAndAsksForTheMainFeature() throws Exception {
        // Collects the payload of every 2009 notification from here on, before the key is pressed.
        final List requested = notifications(2009);
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        // The top menu's own playlist starts behind the menu; a viewer presses a key once it plays.
        waitFor(PlayFeatureTest.playing(1), 10000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(((StatefulGroup) ObjectRegistry.getInstance().getObject("playFeature")).getStateName()));
            }
        }, 5000);

        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                // All three must hold together: another menu is current, TM is hidden, and the
                // feature has been requested.
                return Boolean.valueOf(currentMenu() != tm && !tm.isVisible() && requested.contains("FPL_Main Feature"));
            }
        }, 5000);
        // The extra wait lets a repeated request arrive before the count requires exactly one.
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(requested, "FPL_Main Feature"));
    }
}
