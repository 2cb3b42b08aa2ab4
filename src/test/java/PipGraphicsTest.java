import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * With the PiP on (PiP On in the subtitle menu), the PiP graphic of
 * Project/pipgfxeventsinfo.xml (In 01:00:08:00, Out 01:00:18:00 from the movie start 00:59:58:00
 * at 24/1001 fps: 10.01 s to 20.02 s of the feature) shows the PIP_FRAME_CTRL frame, its art the
 * pip_frame region, at 1300,700 with 3028 between those times and hides it with 3029 after. It is
 * hidden while the feature plays at another rate than 1 and comes back at rate 1 (pausing from
 * rate 1 keeps it); with the PiP off it waits until the PiP is on. With two graphics in
 * the file, each shows at its own times and place and hides after (the first one's end leaves the
 * PiP on).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PipGraphicsTest extends ProgramTest {

    /** The frame shown (3028) and hidden (3029), as the program tells it. */
    private static List shown;
    private static List hidden;

    @BeforeClass
    public static void listen() {
        // Subscribed once for the class. Tests clear these lists or count on from them, so the
        // name order of the methods matters.
        shown = notifications(3028);
        hidden = notifications(3029);
    }

    /** The frame at its place in the shipped file, 1300,700. */
    static Callable frameShown(boolean shown) {
        return frameShown(1300, 700, shown);
    }

    /** The frame is on the screen, and the program's window shows its art (pip_frame's colour) at x,y. */
    static Callable frameShown(final int x, final int y, final boolean shown) {
        return new Callable() {
            public Object call() {
                Component2 frame = (Component2) ObjectRegistry.getInstance().getObject("PIP_FRAME_CTRL");
                // The window is printed into an image rather than read from the screen, so the
                // check does not depend on what covers it.
                BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB);
                Graphics g = screen.getGraphics();
                window.printAll(g);
                g.dispose();
                // The alpha byte is masked off; only the RGB is compared with the frame art's
                // colour.
                boolean drawn = (screen.getRGB(x + 490, y + 150) & 0xffffff) == 0x5a5a78;
                // When shown is false, the condition holds as soon as any one of the three fails.
                return Boolean.valueOf((frame.isRegistered() && frame.isVisible() && drawn) == shown);
            }
        };
    }

    static double time() {
        return PlayerController.getInstance().getMediaTimeSeconds();
    }

    @Test
    public void a_pipGraphicShowsBetweenItsInAndOutTimesAtRateOne() throws Exception {
        PipToggleTest.startFeatureWithPip(true);
        // The feature must start before In (10.01 s) so that the show is seen to happen.
        assertTrue(time() < 10);
        waitFor(frameShown(true), 15000);
        double in = time();
        assertTrue("in " + in, in >= 10.0 && in < 11);
        assertEquals(1, shown.size());
        assertEquals(0, hidden.size());

        // As a viewer would, the rate goes back once the program's PiP poll has seen the PiP
        // hidden by the other rate (3010); its news of the hide then comes while the hide lasts.
        final List pipOff = notifications(3010);
        // 33 takes playback off rate 1, which must hide the frame.
        press(33);
        waitFor(frameShown(false), 2000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(!pipOff.isEmpty());
            }
        }, 2000);
        // 34 brings rate 1 back, and with it the frame.
        press(34);
        waitFor(frameShown(true), 2000);
        press(34);
        // The second 34 pauses; the frame stays, and 33 then lets playback run on to Out.
        assertEquals(0f, PlayerController.getInstance().getRate(), 0f);
        press(33);

        waitFor(frameShown(false), 15000);
        double out = time();
        // Out is 20.02 s; the check allows from just under it to a second late.
        assertTrue("out " + out, out >= 20.01 && out < 21);
        // Shown at In and again after the other rate (its hide tells nothing, and the poll may
        // tell the PiP shown again), kept over the pause; hidden only at Out.
        assertTrue(shown.size() >= 2);
        // Exactly one hide: neither the other rate nor the pause may send 3029.
        assertEquals(1, hidden.size());
    }

    @Test
    public void b_pipGraphicWaitsUntilThePipIsOn() throws Exception {
        PipToggleTest.startFeatureWithPip(false);
        // Digit 1 jumps to chapter 1, back before In, so the pass over In can be watched with the
        // PiP off.
        press(KeyEvent.VK_1);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(time() < 5);
            }
        }, 3000);
        // Cleared after the jump so that only the pass over In with the PiP off is counted.
        shown.clear();
        hidden.clear();
        SubtitleCardsTest.atMediaTime(11);
        assertTrue(Boolean.TRUE.equals(frameShown(false).call()));
        assertEquals(0, shown.size() + hidden.size());

        // Leaving the feature (T) ends the graphic's time (3029); back with the PiP on, it shows.
        PipToggleTest.startFeatureWithPip(true);
        waitFor(frameShown(true), 3000);
        assertEquals(1, hidden.size());
    }

    @Test
    public void c_eachOfTwoGraphicsShowsAtItsTimesAndHidesAfter() throws Exception {
        // The program runs in a copy of Resources whose events file holds two graphics.
        File copy = Files.createTempDirectory("pipgfx").toFile();
        ResumeTest.copy(new File("Resources"), new File(copy, "Resources"));
        Files.copy(new File("src/test/resources/pipgfxeventsinfo_two.xml").toPath(),
            new File(copy, "Resources/Project/pipgfxeventsinfo.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Process run = new ProcessBuilder(new String[]{System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "PipGraphicsTest$TwoGraphics"}).directory(copy).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()));
        List seen = new ArrayList();
        // Reading to the end of the stream keeps the child from blocking on a full pipe. Only
        // SHOWN and HIDDEN lines are kept from its merged output.
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            if (line.startsWith("SHOWN ") || line.startsWith("HIDDEN ")) {
                seen.add(line);
            }
        }
        run.waitFor();
        deleteStorage(copy);
        // Show and hide of the first graphic, then of the second.
        double[] times = {15.015, 17.017, 19.019, 21.021};
        assertEquals(seen.toString(), times.length, seen.size());
        for (int i = 0; i < times.length; i++) {
            String line = (String) seen.get(i);
            double t = Double.parseDouble(line.substring(line.indexOf(' ') + 1));
            // Even entries must be SHOWN and odd ones HIDDEN, each from 0.1 s before its time to
            // under a second after.
            assertTrue(seen.toString(), line.startsWith(i % 2 == 0 ? "SHOWN " : "HIDDEN ") && t >= times[i] - 0.1 && t < times[i] + 1);
        }
    }

    /** The program in the copy: PiP On, Start, and the media time as each graphic shows and hides at its place. */
    static class TwoGraphics {
        public static void main(String[] args) throws Exception {
            try {
                openWindow();
                PipToggleTest.startFeatureWithPip(true);
                // Each graphic is looked for at x 1400: the first at y 40, the second at y 360.
                int[] y = {40, 360};
                for (int i = 0; i < y.length; i++) {
                    waitFor(frameShown(1400, y[i], true), 30000);
                    System.out.println("SHOWN " + time());
                    waitFor(frameShown(1400, y[i], false), 5000);
                    System.out.println("HIDDEN " + time());
                }
            } finally {
                // exit in finally ends the JVM even when a wait fails, so the parent's read
                // reaches end of stream and its waitFor returns.
                System.exit(0);
            }
        }
    }
}
