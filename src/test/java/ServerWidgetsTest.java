import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The update server serves a widgets script (widgets.js of the sample folder,
 * stubs/updateserver/sample) that creates two widgets. Entering the menu WIDGETS_MENU (Widgets in
 * XM) has WidgetScriptManager fetch and run it (AddChildrenAction); the menu shows the two widget
 * buttons, Right reaches the script once and moves to the second button, OK there runs the
 * script's onOK, and the script is kept in the binding unit as scache.ch. The back key (K) hides
 * the widgets and returns to XM.
 */
public class ServerWidgetsTest extends ProgramTest {

    /** From the top menu, Widgets in XM opens WIDGETS_MENU; waits for the widgets' buttons. */
    static ArrayList openWidgetsMenu() throws Exception {
        // Opens the fourth item of XM. Two children mean the script has run and created both
        // widgets. The list returned is the container's own.
        final Menu menu = XmlMenuTest.open(3, "WIDGETS_MENU");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(menu.getChildContainer().getChildList().size() == 2);
            }
        }, 10000);
        return menu.getChildContainer().getChildList();
    }

    static String read(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        // The whole file is read into one array; the loop is needed because a single read may
        // return fewer bytes than asked for.
        byte[] data = new byte[(int) file.length()];
        int n = 0;
        while (n < data.length) {
            n += in.read(data, n, data.length - n);
        }
        in.close();
        return new String(data, "UTF-8");
    }

    @Test
    public void serverWidgetsShowAsButtonsAndRunOnOK() throws Exception {
        File folder = LocalUpdateServer.sample();
        LocalUpdateServer server = new LocalUpdateServer(folder);
        try {
            ArrayList buttons = openWidgetsMenu();
            assertEquals("Clock", ((Button) buttons.get(0)).getLabel());
            final Button news = (Button) buttons.get(1);
            assertEquals("News", news.getLabel());

            // Right must move the focus from Clock to News.
            press(KeyEvent.VK_RIGHT);
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(currentMenu().getFocusedItem() == news);
                }
            }, 5000);
            press(KeyEvent.VK_ENTER);
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(news.getLabel().startsWith("News OK"));
                }
            }, 5000);
            // "News OK 1": onOK ran exactly once, and only the focused widget changed.
            assertEquals("News OK 1", news.getLabel());
            assertEquals("Clock", ((Button) buttons.get(0)).getLabel());
            // The kept copy must equal the served script.
            assertEquals(read(new File(folder, "widgets.js")),
                    read(BindingUnit.getInstance().getFile("scache.ch", false)));

            press(KeyEvent.VK_K);
            waitFor(XmlMenuTest.shown("XM"), 5000);
            // After K, the script manager must have stopped and the widget must be hidden.
            assertFalse(WidgetScriptManager.isRunning());
            assertFalse(news.isVisible());
        } finally {
            // The server is stopped even when an assertion fails, so it does not keep serving into
            // later tests.
            server.stop();
        }
    }
}
