import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * On the on-screen keyboard (green, I, in the script menu asks for a bookmark's name) the
 * arrows move the focus from key to key, and OK on the caps key switches every letter key between
 * its DEFAULT_SKIN and its CONTROL_SECONDARY_SKIN, and back.
 */
public class SkinToggleTest extends ProgramTest {

    static String skin(StatefulGroup key) {
        // The key's current skin name is read from the second string of its properties.
        return ((ItemProperties) key.getProperties()).getStringTwo();
    }

    @Test
    public void capsKeySwitchesTheLetterSkins() throws Exception {
        ScriptMenuTest.playFeature();
        press(KeyEvent.VK_I);
        waitFor(XmlMenuTest.shown("keyboardMenu"), 5000);
        StatefulGroup letter = (StatefulGroup) ObjectRegistry.getInstance().getObject("Keyboard_line1A");
        assertEquals("DEFAULT_SKIN", skin(letter));
        // The drawn skin is the first child; it is compared by identity after each toggle.
        Object shown = letter.getChildren().get(0);

        // The keyboard opens on OK; Left goes along its row to the caps key.
        XmlMenuTest.go(KeyEvent.VK_LEFT, "keyboard_btn_SPCE");
        XmlMenuTest.go(KeyEvent.VK_LEFT, "keyboard_btn_CNCL");
        XmlMenuTest.go(KeyEvent.VK_LEFT, "keyboard_btn_CPS_UP");

        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                // The key is looked up again in the registry on every poll.
                return Boolean.valueOf("CONTROL_SECONDARY_SKIN".equals(skin((StatefulGroup) ObjectRegistry.getInstance().getObject("Keyboard_line1A"))));
            }
        }, 5000);
        assertNotSame(shown, letter.getChildren().get(0));
        // The reference is updated so the second toggle is compared against the new skin.
        shown = letter.getChildren().get(0);

        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("DEFAULT_SKIN".equals(skin((StatefulGroup) ObjectRegistry.getInstance().getObject("Keyboard_line1A"))));
            }
        }, 5000);
        assertNotSame(shown, letter.getChildren().get(0));
    }
}
