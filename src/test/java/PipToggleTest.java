import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * PiP On and PiP Off of the subtitle menu (Subtitles in XM, Menu on the top
 * menu; buttons of the PIP_FLAG group) switch the PiP of the feature's stream profile. The feature
 * then starts with its PiP shown (PSR14 bit 31 and the player's PiP display) and keeps it past the
 * second stream pass of its start (2000), or starts without it; the program's PiP poll tells the
 * changes with 3009 / 3010. With French subtitles on, the PiP's subtitle mode turns them off
 * while its graphic shows.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PipToggleTest extends ProgramTest {

    /**
     * True only when PSR14 bit 31 and the player's PiP display both match on; if the two disagree,
     * the check fails for either value.
     */
    static Callable pipShown(final boolean on) {
        return new Callable() {
            public Object call() {
                // The long mask keeps only bit 31 of PSR14.
                boolean bit31 = (PlayerRegisters.getPsr(14) & 0x80000000L) != 0;
                return Boolean.valueOf(bit31 == on && PlayerController.getInstance().isPipDisplayed() == on);
            }
        };
    }

    /**
     * From the top menu (T first, if the feature plays): Subtitles, PiP On or PiP Off (below Off,
     * the button of the current subtitles), back and Start; returns once the feature's start has
     * been told (2000), so its stream passes are done.
     */
    static void startFeatureWithPip(boolean on) throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call())) {
            press(KeyEvent.VK_T);
        }
        waitFor(XmlMenuTest.shown("TM"), 20000);
        XmlMenuTest.open(1, "SUBTITLE_MENU");
        waitFor(AudioSubtitleTest.selected(currentMenu(), "STR_NO_ID"), 2000);
        // Button 4 is PiP On and 5 is PiP Off. The loop steps down one button at a time from 4 and
        // waits on each, so On takes one step and Off takes two.
        int button = on ? 4 : 5;
        for (int i = 4; i <= button; i++) {
            AudioSubtitleTest.go(KeyEvent.VK_DOWN, i);
        }
        press(KeyEvent.VK_ENTER);
        // The listener is added before Start so the feature's 2000 cannot be missed.
        final List started = notifications(2000);
        AudioSubtitleTest.startFeature(button);
        waitFor(new Callable() {
            public Object call() {
                // Data 2 is playlist 2, the feature.
                return Boolean.valueOf(started.contains(new Integer(2)));
            }
        }, 5000);
    }

    @Test
    public void pipButtonsSwitchThePipTheFeatureStartsWith() throws Exception {
        // Both listeners exist before the feature starts, so the poll's first change is counted.
        final List on = notifications(3009);
        final List off = notifications(3010);
        startFeatureWithPip(true);
        assertTrue(Boolean.TRUE.equals(pipShown(true).call()));

        // T stops the feature. The PiP must go off and 3010 must come exactly once.
        press(KeyEvent.VK_T);
        waitFor(pipShown(false), 5000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(off.size() == 1);
            }
        }, 2000);
        // There is still a single 3009, since the PiP was turned on only once.
        assertEquals(1, on.size());

        startFeatureWithPip(false);
        assertTrue(Boolean.TRUE.equals(pipShown(false).call()));
        // A feature started with PiP Off adds no 3009.
        assertEquals(1, on.size());
    }

    /**
     * French subtitles and PiP On, then Start. The feature starts with the PiP, and as
     * its graphic shows (3028) the PiP's subtitle mode (SubtitleModeController.onActivate, 2006)
     * has the policy choose its default stream, the text cards (2026), and turn the subtitles off
     * (3015): no exception on the way. As the graphic hides (3029) the French subtitles come back.
     */
    @Test
    public void subtitlesGoOffWhileThePipGraphicShows() throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call())) {
            press(KeyEvent.VK_T);
        }
        waitFor(XmlMenuTest.shown("TM"), 20000);
        XmlMenuTest.open(1, "SUBTITLE_MENU");
        waitFor(AudioSubtitleTest.selected(currentMenu(), "STR_NO_ID"), 2000);
        // Up through button 2 to button 1; Enter then picks the French subtitles.
        AudioSubtitleTest.go(KeyEvent.VK_UP, 2);
        AudioSubtitleTest.go(KeyEvent.VK_UP, 1);
        press(KeyEvent.VK_ENTER);
        // Back down from 2 to 4, PiP On.
        for (int i = 2; i <= 4; i++) {
            AudioSubtitleTest.go(KeyEvent.VK_DOWN, i);
        }
        press(KeyEvent.VK_ENTER);
        // The listeners are added before Start so the 3015 and 3029 of this start are caught.
        final List flags = notifications(3015);
        final List graphicHidden = notifications(3029);
        // Everything printed to System.err during the start is captured. The finally restores
        // System.err even if a wait fails.
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setErr(new PrintStream(console, true));
        try {
            AudioSubtitleTest.startFeature(4);
            waitFor(pipShown(true), 5000);
            // 0x80000002 is bit 31 set with stream 2: the French subtitles shown.
            waitFor(AudioSubtitleTest.psr(2, 0x80000002L), 5000);
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(flags.size() > 0);
                }
            }, 15000);
            // Bit 31 is clear, so the subtitles are off while the PiP graphic shows.
            assertEquals(0, AudioSubtitleTest.psr2() & 0x80000000L);
        } finally {
            System.setErr(err);
        }
        // The captured output is the failure message, so any stack trace shows in the report.
        assertFalse(console.toString(), console.toString().contains("Exception"));
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(graphicHidden.size() > 0);
            }
        }, 15000);
        // After 3029, PSR2 must be back at 0x80000002.
        waitFor(AudioSubtitleTest.psr(2, 0x80000002L), 2000);
    }
}
