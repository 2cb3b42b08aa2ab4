import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 4: the keys without a button of their own reach the behaviours bound to them, each once:
 * T the top menu playlist (ShortcutHandler, notification 2009), yellow (J)
 * the video size of the script menu, blue (K) its link, green (I) the keyboard for a bookmark
 * name, digits and backspace the label of the on-screen keyboard.
 * (Arrows and OK: StartTest, StartFeatureTest, ExitMenuTest, SkinToggleTest; O: PopupPanelTest; Z: LoggingTest.)
 */
public class RemoteKeysTest extends ProgramTest {

    /** A key with its character, as the keyboard of the PC window sends it. */
    static void type(int keyCode, char keyChar) {
        long now = System.currentTimeMillis();
        MainEngine.getInstance().keyPressed(new KeyEvent(window, KeyEvent.KEY_PRESSED, now, 0, keyCode, keyChar));
        MainEngine.getInstance().keyReleased(new KeyEvent(window, KeyEvent.KEY_RELEASED, now, 0, keyCode, keyChar));
    }

    @Test
    public void keysReachTheirBehaviours() throws Exception {
        final List requested = notifications(2009);
        press(KeyEvent.VK_T);
        assertEquals(Collections.singletonList(Project.getInstance().getActiveDisc().TopMenuPl_ID), requested);

        ScriptMenuTest.playFeature();
        assertEquals(1, ModeState.getInstance().getState());
        press(KeyEvent.VK_J);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(ModeState.getInstance().getState() == 2);
            }
        }, 5000);

        final int linked = ModeState.getInstance().getIndex();
        press(KeyEvent.VK_K);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(ModeState.getInstance().getIndex() != linked);
            }
        }, 5000);
        press(KeyEvent.VK_I);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("keyboardMenu".equals(currentMenu().getIdentification().getID()));
            }
        }, 5000);
        final TextInputField label = (TextInputField) currentMenu().findGroup("KBD_LBL_GRP").get(0);
        type(KeyEvent.VK_4, '4');
        type(KeyEvent.VK_2, '2');
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("42".equals(label.getText()));
            }
        }, 5000);
        type(KeyEvent.VK_BACK_SPACE, '\b');
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("4".equals(label.getText()));
            }
        }, 5000);
        Thread.sleep(300);
        assertEquals("4", label.getText());
    }
}
