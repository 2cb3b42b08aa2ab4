import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The system scope records each menu that takes the focus (AppContext's
 * MENU_EVENTS_SCOPE), ConfigFlagHandler saves the scopes on that event (scps.txt and one scpN.txt
 * per handler, in the PC storage) and the start loads them again: a restart on the same storage
 * (a second JVM that starts TestonPC in the same working directory) goes on from the first run's.
 */
public class ScopeRestartTest extends ProgramTest {

    /** "EVENTS n", then type:source id of each event the scope holds. */
    private static String describe() {
        // The events in the order the scope recorded them.
        ArrayList events = ScopeManager.getSystemScope().getEventsFor("MENU_EVENTS_SCOPE");
        StringBuffer sb = new StringBuffer("EVENTS " + events.size());
        for (int i = 0; i < events.size(); i++) {
            Event e = (Event) events.get(i);
            sb.append(" ").append(e.getEventType()).append(":").append(e.getSource().getIdentification().getID());
        }
        return sb.toString();
    }

    @Test
    public void recordedMenusSurviveARestart() throws Exception {
        ScriptMenuTest.playFeature(); // TM, then Start: the script menu takes the focus
        final File saved = PersistentStorage.getInstance().getFile(Bookmarks.directory + "scp0.txt", false);
        waitFor(new Callable() {
            public Object call() throws Exception {
                // Waits until the save holds SCRIPTMENU, so the second JVM does not start before
                // it is written.
                return Boolean.valueOf(saved.exists() && new String(Files.readAllBytes(saved.toPath())).contains("SCRIPTMENU"));
            }
        }, 5000);

        // No directory is set, so the second JVM shares this working directory and storage. Its
        // output is read to the end before waitFor.
        Process p = new ProcessBuilder(new String[] { new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "ScopeRestartTest" }).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        String loaded = null;
        while ((line = out.readLine()) != null) {
            // The last "EVENTS" line is kept.
            if (line.startsWith("EVENTS ")) {
                loaded = line;
            }
        }
        p.waitFor();
        // The first run's two menus, read back at the start, then the top menu of this start.
        assertEquals("EVENTS 3 1002:TM 1002:SCRIPTMENU 1002:TM", loaded);
    }

    /** The restart: the program starts again on the storage the first run left. */
    public static void main(String[] args) throws Exception {
        try {
            // openWindow rather than startProgram, so the storage the first run left is kept.
            openWindow();
            System.out.println(describe());
        } finally {
            // Exits even on failure, so the parent's read loop ends.
            System.exit(0);
        }
    }
}
