import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * In the script menu (Start on the top menu), with the focus on its main row, the popup
 * key (O) fades the popup panel (AppContext.keyBindings, a PopupController over the script menu's
 * FEATURE_PU_BUTTON_GROUP) in over several frames, and pressed again fades it out and takes it
 * off the screen. On the top menu the key leaves the panel alone.
 */
public class PopupPanelTest extends ProgramTest {

    /** The distinct opacities the panel shows until it reaches the given one. */
    static TreeSet fade(ContainerField panel, float until) throws Exception {
        // The set keeps each distinct sampled value once, in order.
        TreeSet seen = new TreeSet();
        long end = System.currentTimeMillis() + 5000;
        // An exact float compare. After 5 s the loop just stops; the size check in the test then
        // decides.
        while (panel.getScaleY() != until && System.currentTimeMillis() < end) {
            seen.add(new Float(panel.getScaleY()));
            Thread.sleep(20);
        }
        // The end values are dropped, so only in-between opacities count.
        seen.remove(new Float(0f));
        seen.remove(new Float(1f));
        return seen;
    }

    @Test
    public void popupKeyFadesThePanelInAndOut() throws Exception {
        final ContainerField panel = ScriptMenuBuilder.featureButtonGroup;
        // On the top menu the O key must leave the panel hidden.
        press(KeyEvent.VK_O);
        Thread.sleep(500);
        assertFalse(panel.isVisible());

        ScriptMenuTest.playFeature();
        press(KeyEvent.VK_O);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(panel.isVisible() && panel.isRegistered());
            }
        }, 5000);
        // At least 5 in-between values means a fade over frames, not a jump.
        assertTrue(fade(panel, 1f).size() >= 5);

        press(KeyEvent.VK_O);
        assertTrue(fade(panel, 0f).size() >= 5);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(!panel.isVisible() && !panel.isRegistered());
            }
        }, 5000);
    }
}
