import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issues 10 and 27: PiP On and PiP Off of the subtitle menu (Subtitles in XM, Menu on the top
 * menu; buttons of the PIP_FLAG group) switch the PiP of the feature's stream profile. The feature
 * then starts with its PiP shown (PSR14 bit 31 and the player's PiP display) and keeps it past the
 * second stream pass of its start (2000), or starts without it; the program's PiP poll tells the
 * changes with 3009 / 3010.
 */
public class PipToggleTest extends ProgramTest {

    static Callable pipShown(final boolean on) {
        return new Callable() {
            public Object call() {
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
        int button = on ? 4 : 5;
        for (int i = 4; i <= button; i++) {
            AudioSubtitleTest.go(KeyEvent.VK_DOWN, i);
        }
        press(KeyEvent.VK_ENTER);
        final List started = notifications(2000);
        AudioSubtitleTest.startFeature(button);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(started.contains(new Integer(2)));
            }
        }, 5000);
    }

    @Test
    public void pipButtonsSwitchThePipTheFeatureStartsWith() throws Exception {
        final List on = notifications(3009);
        final List off = notifications(3010);
        startFeatureWithPip(true);
        assertTrue(Boolean.TRUE.equals(pipShown(true).call()));

        press(KeyEvent.VK_T);
        waitFor(pipShown(false), 5000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(off.size() == 1);
            }
        }, 2000);
        assertEquals(1, on.size());

        startFeatureWithPip(false);
        assertTrue(Boolean.TRUE.equals(pipShown(false).call()));
        assertEquals(1, on.size());
    }
}
