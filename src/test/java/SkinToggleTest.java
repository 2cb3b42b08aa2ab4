import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 4: on the on-screen keyboard the arrows move the focus from key to key (each key names its
 * neighbours, ADJ_UP/ADJ_DOWN), and OK on the caps key switches every letter key between its
 * DEFAULT_SKIN and its CONTROL_SECONDARY_SKIN, and back.
 */
public class SkinToggleTest extends ProgramTest {

    static String skin(StatefulGroup key) {
        return ((ItemProperties) key.getProperties()).getStringTwo();
    }

    @Test
    public void capsKeySwitchesTheLetterSkins() throws Exception {
        PopupPanelTest.openMenu("keyboardMenu");
        final Menu keyboard = currentMenu();
        StatefulGroup letter = (StatefulGroup) ObjectRegistry.getInstance().getObject("Keyboard_line1A");
        assertEquals("DEFAULT_SKIN", skin(letter));
        Object shown = letter.getChildren().get(0);

        for (int i = 0; i < 3; i++) {
            press(KeyEvent.VK_DOWN);
        }
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(keyboard.getSelectedChild() == KeyboardMenu.capsButton);
            }
        }, 5000);

        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("CONTROL_SECONDARY_SKIN".equals(skin((StatefulGroup) ObjectRegistry.getInstance().getObject("Keyboard_line1A"))));
            }
        }, 5000);
        assertNotSame(shown, letter.getChildren().get(0));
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
