import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 17: the events a scope handler of the system scope recorded are saved (scps.txt and one
 * scpN.txt per handler, in the PC storage) and read back by the program after a restart, here a
 * second JVM that starts TestonPC in the same working directory.
 */
public class ScopeRestartTest extends ProgramTest {

    /** "EVENTS n", then type:source id of each recorded event. */
    private static String describe(ArrayList events) {
        StringBuffer sb = new StringBuffer("EVENTS " + events.size());
        for (int i = 0; i < events.size(); i++) {
            Event e = (Event) events.get(i);
            sb.append(" ").append(e.getEventType()).append(":").append(e.getSource().getIdentification().getID());
        }
        return sb.toString();
    }

    @Test
    public void recordedEventsSurviveARestart() throws Exception {
        ScopeManager scope = ScopeManager.getSystemScope();
        scope.acceptsEvent("R5_KEYS", new Event(KeyEvent.VK_RIGHT));
        press(KeyEvent.VK_RIGHT);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(((StatefulGroup) ObjectRegistry.getInstance().getObject("exitFeature")).getStateName()));
            }
        }, 5000);
        scope.saveScopes();
        String saved = describe(scope.getEventsFor("R5_KEYS"));
        assertTrue(saved, saved.indexOf(KeyEvent.VK_RIGHT + ":playFeature") > 0);

        Process p = new ProcessBuilder(new String[] { new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "ScopeRestartTest" }).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        String loaded = null;
        while ((line = out.readLine()) != null) {
            if (line.startsWith("EVENTS ")) {
                loaded = line;
            }
        }
        p.waitFor();
        assertEquals(saved, loaded);
    }

    /** The restart: the program starts again on the storage the first run left, and loads the scopes. */
    public static void main(String[] args) throws Exception {
        try {
            openWindow();
            ScopeManager.getSystemScope().loadScopes();
            System.out.println(describe(ScopeManager.getSystemScope().getEventsFor("R5_KEYS")));
        } finally {
            System.exit(0);
        }
    }
}
