import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * With the update server stopped, the widgets come from the copy of the script an
 * earlier run kept in the binding unit (scache.ch).
 */
public class ServerWidgetsCacheTest extends ProgramTest {

    @Test
    public void stoppedServerGivesTheCachedWidgets() throws Exception {
        File script = new File(LocalUpdateServer.sample(), "widgets.js");
        LocalUpdateServer server = new LocalUpdateServer(script.getParentFile());
        // The server is stopped before the menu opens, so the widgets can only come from
        // scache.ch.
        server.stop();
        FileOutputStream out = new FileOutputStream(BindingUnit.getInstance().createFile("scache.ch", false));
        // The script is written in UTF-8, the same encoding that read() decodes with.
        out.write(ServerWidgetsTest.read(script).getBytes("UTF-8"));
        out.close();

        ArrayList buttons = ServerWidgetsTest.openWidgetsMenu();
        assertEquals("Clock", ((Button) buttons.get(0)).getLabel());
        assertEquals("News", ((Button) buttons.get(1)).getLabel());
    }
}
