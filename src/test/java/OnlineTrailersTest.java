import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trailers in Titles (an ONLINE_TRAILER_GROUP button) plays the trailers of the
 * bound disc's bd_bound.xml in turn through TrailersManager3: each one's clips come from the
 * update server replacement into the binding unit's trailers/ folder, the trailer plays in its
 * title (ONLINE_TRAILERS_TITLE) while they download, and the top menu playlist follows the last.
 * The PC refuses the binding, so the disc is bound as a player's binding leaves it: the update's
 * bd_bound.xml in its resources before it starts. T stops a trailer; a damaged clip ends it.
 * The next trailer's first clip missing on the server, the top menu follows the trailer
 * that ended. The server serves a copy of the sample folder, so that a clip can be taken away.
 */
public class OnlineTrailersTest extends ProgramTest {

    private static final File BOUND = new File("Resources", PlayerConstants.BD_BOUND_FILE);

    private static LocalUpdateServer server;

    private static File served;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Without REPLACE_EXISTING this throws if a bd_bound.xml is already in Resources, so that
        // file must not be left from an earlier run.
        Files.copy(new File(LocalUpdateServer.sample(), "update/2/" + BOUND.getName()).toPath(), BOUND.toPath());
        Path sample = LocalUpdateServer.sample().toPath();
        // served sits one level inside the temp folder, so the whole temp folder is removed
        // afterwards.
        served = new File(Files.createTempDirectory("served").toFile(), "sample");
        // Files.walk yields a folder before its contents, and its first path is sample itself,
        // which makes served. Every parent folder exists before its files are copied.
        for (Iterator it = Files.walk(sample).iterator(); it.hasNext();) {
            Path p = (Path) it.next();
            Files.copy(p, served.toPath().resolve(sample.relativize(p).toString()));
        }
        server = new LocalUpdateServer(served);
        ProgramTest.startProgram();
    }

    @AfterClass
    public static void stopServer() {
        // Removing the bound file leaves Resources as later test classes expect it.
        BOUND.delete();
        server.stop();
        deleteStorage(served.getParentFile());
    }

    private static File clip(String name) {
        // A file of the binding unit's trailers folder; clip("") is the folder itself.
        return BindingUnit.getInstance().getFile("trailers" + File.separator + name, true);
    }

    /** From wherever the menus are: Trailers, the fifth button of Titles. */
    private static void pressTrailers() throws Exception {
        // When Titles already shows, OK alone is pressed; otherwise TitleJumpTest.choose opens
        // Trailers.
        if (Boolean.TRUE.equals(XmlMenuTest.shown("TITLE_TOP_MENU").call())) {
            press(KeyEvent.VK_ENTER);
        } else {
            TitleJumpTest.choose(4);
        }
    }

    @Test
    public void trailersPlayInTurnThenTheTopMenu() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        pressTrailers();
        // Playlists 900 and 901 are the trailers in turn; 1 is the top menu after the last.
        waitFor(PlayFeatureTest.playing(900), 10000);
        assertEquals(Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber(),
                PlayerRegisters.getTitleNumber());
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(clip("00002.m2t").exists());
            }
        }, 10000);
        // Each downloaded clip must equal its file in the sample, byte for byte.
        for (int i = 0; i < 3; i++) {
            String name = "0000" + i + ".m2t";
            assertArrayEquals(Files.readAllBytes(new File(LocalUpdateServer.sample(), "files/" + name).toPath()),
                    Files.readAllBytes(clip(name).toPath()));
        }
        TitleJumpTest.toTheEnd();
        waitFor(PlayFeatureTest.playing(901), 10000);
        TitleJumpTest.toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 10000);
    }

    @Test
    public void damagedClipEndsTheTrailerAndTStopsIt() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        // Clips from an earlier test are removed so that this run downloads them again.
        deleteStorage(clip(""));
        List ended = notifications(3031);
        List started = notifications(2000);
        // Reset in finally so that later downloads arrive whole even if the wait fails.
        server.damage("00001.m2t");
        try {
            pressTrailers();
            // 3031 from the downloader's error, then from the manager's stop
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(ended.size() >= 2);
                }
            }, 10000);
        } finally {
            server.damage(null);
        }
        waitFor(PlayFeatureTest.playing(1), 5000);
        assertFalse(started.contains(Integer.valueOf(901))); // the list ends there
        assertFalse(clip("00001.m2t").exists());
        assertFalse(clip("00001.tmp").exists());
        assertFalse(clip("00002.m2t").exists());

        // Subscribed before this start so that the 2025 from T is caught.
        List stopped = notifications(2025);
        pressTrailers();
        waitFor(PlayFeatureTest.playing(900), 10000);
        press(KeyEvent.VK_T);
        waitFor(PlayFeatureTest.playing(1), 5000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(!stopped.isEmpty());
            }
        }, 5000);
    }

    @Test
    public void missingClipOfTheNextTrailerLeavesTheLastForTheTopMenu() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        deleteStorage(clip(""));
        // Only the served copy loses the clip; the sample stays whole and puts it back in finally.
        File missing = new File(served, "files/00003.m2t");
        missing.delete();
        List topMenu;
        try {
            pressTrailers();
            waitFor(PlayFeatureTest.playing(900), 10000);
            // Subscribed once the trailer plays, so only the top menu starts that follow it count.
            topMenu = notifications(3021); // the top menu title plays its playlist
            TitleJumpTest.toTheEnd();
            waitFor(PlayFeatureTest.playing(1), 10000);
        } finally {
            Files.copy(new File(LocalUpdateServer.sample(), "files/00003.m2t").toPath(), missing.toPath());
        }
        // the keys come after the stop's events: the top menu was played once
        XmlMenuTest.go(KeyEvent.VK_UP, "TITLE_TOP_MENUCHAP03BTN");
        XmlMenuTest.go(KeyEvent.VK_DOWN, "TITLE_TOP_MENUCHAP04BTN");
        assertEquals(1, topMenu.size());
    }
}
