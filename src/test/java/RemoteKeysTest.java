import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The keys without a button of their own reach the behaviours bound to them, each once:
 * T the top menu playlist (ShortcutHandler, notification 2009), yellow (J)
 * the video size of the script menu, blue (K) its link, green (I) the keyboard for a bookmark
 * name, digits and backspace the label of the on-screen keyboard, which shows each key at once.
 * (Arrows and OK: StartTest, StartFeatureTest, ExitMenuTest, SkinToggleTest; O: PopupPanelTest; Z: LoggingTest.)
 */
public class RemoteKeysTest extends ProgramTest {

    /** A key with its character, as the keyboard of the PC window sends it. */
    static void type(int keyCode, char keyChar) {
        long now = System.currentTimeMillis();
        // Unlike press, this sends the character, which the on-screen keyboard's label takes.
        MainEngine.getInstance().keyPressed(new KeyEvent(window, KeyEvent.KEY_PRESSED, now, 0, keyCode, keyChar));
        MainEngine.getInstance().keyReleased(new KeyEvent(window, KeyEvent.KEY_RELEASED, now, 0, keyCode, keyChar));
    }

    @Test
    public void keysReachTheirBehaviours() throws Exception {
        final List requested = notifications(2009);
        press(KeyEvent.VK_T);
        // Checked with no wait, so the 2009 must be sent during the key handling, exactly once.
        assertEquals(Collections.singletonList(Project.getInstance().getActiveDisc().TopMenuPl_ID), requested);

        ScriptMenuTest.playFeature();
        // State 1 before the yellow key; the key must move it to 2.
        assertEquals(1, ModeState.getInstance().getState());
        press(KeyEvent.VK_J);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(ModeState.getInstance().getState() == 2);
            }
        }, 5000);

        // The index before the blue key; the key must change it.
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
        // Each key shows on the program's window at once, the first one too, which
        // replaces the proposed name.
        type(KeyEvent.VK_4, '4');
        waitFor(shows(label, "4"), 5000);
        type(KeyEvent.VK_2, '2');
        waitFor(shows(label, "42"), 5000);
        type(KeyEvent.VK_BACK_SPACE, '\b');
        waitFor(shows(label, "4"), 5000);
        // After 300 ms, both the text and the screen must still show "4": the backspace took
        // effect once.
        Thread.sleep(300);
        assertEquals("4", label.getText());
        assertEquals(1, glyphsOnTheWindow(label));
    }

    /**
     * The label holds the text, and the program's window shows as many characters in its field
     * within a second.
     */
    static Callable shows(final TextInputField label, final String text) {
        return new Callable() {
            // The time the label first held the text. The window gets 1 s from then to show it.
            long since = 0;

            public Object call() throws Exception {
                if (!text.equals(label.getText())) {
                    return Boolean.FALSE;
                }
                if (since == 0) {
                    since = System.currentTimeMillis();
                }
                if (glyphsOnTheWindow(label) == text.length()) {
                    return Boolean.TRUE;
                }
                // This assertion throws out of waitFor at once instead of waiting out its timeout.
                assertTrue(text + " not on the window", System.currentTimeMillis() - since < 1000);
                return Boolean.FALSE;
            }
        };
    }

    /**
     * The characters the window shows in the label's field, read off the screen: the glyphs of
     * the placeholder font are light blocks, one run of light columns each.
     */
    static int glyphsOnTheWindow(TextInputField label) throws Exception {
        Rectangle r = label.getBounds();
        Point origin = window.getLocationOnScreen();
        Insets insets = window.getInsets();
        // From the window's content origin (insets skip the frame border) plus the label's bounds,
        // 500 px wide whatever the label's width.
        BufferedImage field = new Robot().createScreenCapture(new Rectangle(origin.x + insets.left + r.x, origin.y + insets.top + r.y, 500, r.height));
        int runs = 0;
        boolean inRun = false;
        for (int x = 0; x < field.getWidth(); x++) {
            boolean light = false;
            // A column is light if any pixel has red, green and blue all above 200.
            for (int y = 0; y < field.getHeight() && !light; y++) {
                Color c = new Color(field.getRGB(x, y));
                light = c.getRed() > 200 && c.getGreen() > 200 && c.getBlue() > 200;
            }
            // A run is counted at each dark-to-light edge. Columns dark, light, light, dark, light
            // give 2.
            if (light && !inRun) {
                runs++;
            }
            inRun = light;
        }
        return runs;
    }
}
