import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * While the feature plays its position is saved (every 10 s, in the slot the type file
 * names); when the program is started again, Start resumes the feature at the saved time.
 */
public class ResumeTest extends ProgramTest {

    static String[] lines(File f) throws Exception {
        BufferedReader r = new BufferedReader(new FileReader(f));
        try {
            // The first two lines; readLine gives null for a missing one.
            return new String[]{r.readLine(), r.readLine()};
        } finally {
            r.close();
        }
    }

    /** Copies a file tree; the next run gets this run's data and storage. */
    static void copy(File from, File to) throws Exception {
        Stream s = Files.walk(from.toPath());
        for (Iterator it = s.iterator(); it.hasNext();) {
            Path p = (Path) it.next();
            Path q = to.toPath().resolve(from.toPath().relativize(p).toString());
            if (p.toFile().isDirectory()) {
                // Files.walk returns a directory before its contents, so it is made before its
                // files are copied.
                q.toFile().mkdirs();
            } else {
                // Files.copy without options fails if the target exists, so to must be fresh.
                Files.copy(p, q);
            }
        }
        s.close();
    }

    @Test
    public void startResumesTheFeatureWhereTheLastRunWas() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 10000);
        press(KeyEvent.VK_ENTER); // Start
        waitFor(PlayFeatureTest.playing(2), 20000);
        // 60 s in nanoseconds.
        PlayerController.getInstance().setMediaTime2(60L * 1000 * 1000 * 1000);
        final File typeFile = PersistentStorage.getInstance().getFile(ProjectResumeSettings.TYPE_FILE, false);
        waitFor(new Callable() {
            public Object call() throws Exception {
                // The type file's first line is "1" once a position is saved. Its second line
                // names the slot file beside it.
                return Boolean.valueOf("1".equals(lines(typeFile)[0]));
            }
        }, 15000);
        String[] slot = lines(new File(typeFile.getParentFile(), lines(typeFile)[1]));
        // The slot holds the playlist name, then the time in nanoseconds.
        assertEquals("FPL_Main Feature", slot[0]);
        long saved = Long.parseLong(slot[1]);
        assertTrue("saved " + saved, saved >= 60L * 1000 * 1000 * 1000);

        // quit and start again: the next runs work in copies of this run's directory
        File next = copyOfThisRun();
        // Both copies are taken now, so each later run starts from the same saved state.
        File viaMenu = copyOfThisRun();
        long resumed = nextRun(next, "start", "RESUMED AT ");
        deleteStorage(next);
        // The resume must be at the saved time or within 2 s after it.
        assertTrue("resumed " + resumed + ", saved " + saved, resumed >= saved && resumed < saved + 2L * 1000 * 1000 * 1000);

        // a run that comes up at the top menu and quits there without Start keeps the resume point
        assertEquals(1, nextRun(viaMenu, "menu", "QUIT AT THE TOP MENU, PLAYLIST "));
        // Same directory as the menu run, so this run sees what that run left.
        resumed = nextRun(viaMenu, "start", "RESUMED AT ");
        deleteStorage(viaMenu);
        assertTrue("after a run that quit at the top menu: resumed " + resumed + ", saved " + saved,
            resumed >= saved && resumed < saved + 2L * 1000 * 1000 * 1000);
    }

    static File copyOfThisRun() throws Exception {
        File next = Files.createTempDirectory("resume").toFile();
        copy(new File("Resources"), new File(next, "Resources"));
        copy(new File("c:\\bluraydisc"), new File(next, "c:\\bluraydisc"));
        return next;
    }

    /** Starts the program again in dir (NextRun with the argument); returns the number it printed after tag, or -1. */
    static long nextRun(File dir, String arg, String tag) throws Exception {
        // Same java and class path; the working directory dir holds the copied Resources and
        // storage. Errors are merged into the output, which is read to its end before waitFor.
        Process run = new ProcessBuilder(new String[]{System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "ResumeTest$NextRun", arg}).directory(dir).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()));
        long value = -1;
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            // The last matching line wins; -1 if none matched.
            if (line.startsWith(tag)) {
                value = Long.parseLong(line.substring(tag.length()));
            }
        }
        run.waitFor();
        return value;
    }

    /**
     * The program started again: the top menu comes up; with "menu" it quits there and prints the
     * playlist that plays, else Start is chosen and the feature's time is printed.
     */
    static class NextRun {
        public static void main(String[] args) throws Exception {
            try {
                window = new TestonPC();
                waitFor(PlayFeatureTest.playing(1), 20000);
                waitFor(new Callable() {
                    public Object call() {
                        return Boolean.valueOf(currentMenu() != null);
                    }
                }, 20000);
                if ("menu".equals(args[0])) {
                    // Quits without Start, printing the playlist that plays.
                    System.out.println("QUIT AT THE TOP MENU, PLAYLIST " + PlayerController.getInstance().getPlaylistInPlayback2());
                    return;
                }
                press(KeyEvent.VK_ENTER);
                waitFor(PlayFeatureTest.playing(2), 20000);
                System.out.println("RESUMED AT " + PlayerController.getInstance().getMediaTimeNanos());
            } finally {
                // Exits even after a failure or the menu return, closing the output that nextRun
                // reads to its end.
                System.exit(0);
            }
        }
    }
}
