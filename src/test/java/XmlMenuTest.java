import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Menu on the top menu (TM) opens XM, the first menu of
 * Resources/Playback/menus.xml (built by MenuXmlLoader at start). The buttons of its list stand
 * one under the other from ButtonGroupY, its text stands at TextY, Down moves the focus (Left and
 * Right do nothing), and its Exit leads back to TM.
 */
public class XmlMenuTest extends ProgramTest {

    /**
     * True once a menu is shown and its id is the given one; between menus currentMenu() can be
     * null.
     */
    static Callable shown(final String id) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() != null && id.equals(currentMenu().getIdentification().getID()));
            }
        };
    }

    /** Presses the key and waits until it has moved the focus to the button. */
    static void go(int key, final String buttonId) throws Exception {
        press(key);
        waitFor(new Callable() {
            public Object call() {
                StatefulGroup b = currentMenu().getSelectedChild();
                return Boolean.valueOf(b != null && buttonId.equals(b.getIdentification().getID()));
            }
        }, 5000);
    }

    /** From the top menu, its focus on Start: Menu opens XM. */
    static Menu toXm() throws Exception {
        waitFor(shown("TM"), 20000);
        go(KeyEvent.VK_RIGHT, "openXM");
        press(KeyEvent.VK_ENTER);
        waitFor(shown("XM"), 5000);
        return currentMenu();
    }

    /**
     * From the top menu: XM, Down to its button at index (Audio, Subtitles, Titles, Widgets,
     * Update, Exit), and OK opens the menu with the id.
     */
    static Menu open(int index, String id) throws Exception {
        toXm();
        // Index 0 presses no Down and opens Audio; index 2 presses Down twice, ending on
        // XMCHAP02BTN (Titles).
        for (int i = 1; i <= index; i++) {
            go(KeyEvent.VK_DOWN, "XMCHAP0" + i + "BTN");
        }
        press(KeyEvent.VK_ENTER);
        waitFor(shown(id), 5000);
        return currentMenu();
    }

    @Test
    public void menuOnTheTopMenuOpensXmWhoseExitLeadsBack() throws Exception {
        Menu xm = toXm();
        ArrayList buttons = xm.getButtonGroup().getChildList();
        assertEquals(6, buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            // Rows are 70 apart from 400, so the sixth button, Exit, stands at 750.
            assertEquals(400 + 70 * i, ((Button) buttons.get(i)).getRenderBox().getY());
        }
        assertEquals(101, ((Component2) ObjectRegistry.getInstance().getObject("XMText")).getRenderBox().getY());

        // Left and Right have no use in the list; they move nothing and raise nothing
        // (the keys are handled in turn, so once Down has moved the focus they are done).
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Autoflush, so everything written is in console before System.err is restored.
        System.setErr(new PrintStream(console, true));
        try {
            press(KeyEvent.VK_LEFT);
            press(KeyEvent.VK_RIGHT);
            go(KeyEvent.VK_DOWN, "XMCHAP01BTN");
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so a failing run shows what was printed.
        assertFalse(console.toString(), console.toString().contains("Exception"));
        // Starts at 2, since the first Down already reached XMCHAP01BTN; the loop ends on
        // XMCHAP05BTN, Exit.
        for (int i = 2; i < buttons.size(); i++) {
            go(KeyEvent.VK_DOWN, "XMCHAP0" + i + "BTN");
        }
        press(KeyEvent.VK_ENTER);
        waitFor(shown("TM"), 5000);
    }
}
