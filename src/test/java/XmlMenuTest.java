import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 17: the menu "XM" of Resources/Playback/menus.xml (ProjectSettings.MenusFilePath) is built
 * by MenuXmlLoader at start; a button tagged OPEN_MENU with the extra info ID "XM" opens it, and
 * its own button (GroupID OPEN_MENU, ID TM) leads back to the top menu.
 */
public class XmlMenuTest extends ProgramTest {

    private static void waitForMenu(final Menu menu) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == menu);
            }
        }, 10000);
    }

    @Test
    public void menuFromXmlOpensAndLeadsBack() throws Exception {
        final Menu xm = (Menu) ObjectRegistry.getInstance().getObject("XM");
        assertNotNull(xm);
        Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        waitForMenu(tm);

        Button open = new Button(null, "openXM", "");
        open.getExtraInfo().put("ID", "XM");
        open.getIdentification().addTag("OPEN_MENU");
        EventDispatcher.getInstance().dispatch(new Event(open, 1001));
        waitForMenu(xm);
        assertTrue(xm.isVisible());
        Button back = (Button) ObjectRegistry.getInstance().getObject("XMCHAP00BTN");
        assertEquals(StringTable.getInstance().getString("Exit"), back.getLabel());
        assertEquals("TM", back.getExtraInfo().get("ID"));

        press(KeyEvent.VK_ENTER);
        waitForMenu(tm);
    }
}
