import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The audio and subtitle menus of menus.xml (Audio and Subtitles in XM, Menu on
 * the top menu) open with the feature's current stream marked; OK on a stream button chooses that
 * stream for the feature or turns its subtitles off, and the feature starts with it. While the
 * feature plays, A cycles its audio streams (PSR1) and S its subtitle streams (PSR2: stream
 * number, bit 31 on).
 */
public class AudioSubtitleTest extends ProgramTest {

    static long psr2() {
        // Masked to 32 unsigned bits, so bit 31 reads as 0x80000000 rather than as a negative
        // number.
        return PlayerRegisters.getPsr(2) & 0xffffffffL;
    }

    static Callable psr(final int number, final long value) {
        return new Callable() {
            public Object call() {
                // The same mask, so values with bit 31 set compare equal.
                return Boolean.valueOf((PlayerRegisters.getPsr(number) & 0xffffffffL) == value);
            }
        };
    }

    /** The button of the menu that shows the current stream: selected, and kept by the menu. */
    static Callable selected(final Menu menu, final String streamId) {
        return new Callable() {
            public Object call() {
                Button b = (Button) menu.getExtraInfo().get("MENU_SELECTED_BUTTON");
                return Boolean.valueOf(b != null && streamId.equals(b.getExtraInfo().get("ID")) && "SELECTED_STATE".equals(b.getStateName()));
            }
        };
    }

    /** Keys on a menu, one after the other as a viewer presses them. */
    static void key(int keyCode) throws Exception {
        press(keyCode);
        Thread.sleep(200);
    }

    /** The key, and the focus on the button at index of the XML menu shown. */
    static void go(int keyCode, int index) throws Exception {
        // Button ids are the menu id, then CHAP0, the index and BTN. For example, index 2 on XM
        // gives XMCHAP02BTN. This pattern holds only for indexes 0 to 9.
        XmlMenuTest.go(keyCode, currentMenu().getIdentification().getID() + "CHAP0" + index + "BTN");
    }

    /** On the top menu; a feature started by an earlier test of the class plays to its end. */
    static void toTopMenu() throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call())) {
            // The seek shortens the wait for a feature left playing to end, after which the top
            // menu shows.
            PlayerController.getInstance().setMediaTime2(119L * 1000 * 1000 * 1000);
        }
        waitFor(XmlMenuTest.shown("TM"), 20000);
    }

    /** From the focus at index of a menu of XM: its Exit (the last button), then XM's Exit and Start. */
    static void startFeature(int index) throws Exception {
        // Down moves one button at a time, down to the last button.
        int last = currentMenu().getChildrenCopy().size() - 1;
        while (index < last) {
            go(KeyEvent.VK_DOWN, ++index);
        }
        press(KeyEvent.VK_ENTER);
        waitFor(XmlMenuTest.shown("XM"), 5000);
        last = currentMenu().getChildrenCopy().size() - 1;
        // From XM's first button down to its last.
        for (int i = 1; i <= last; i++) {
            go(KeyEvent.VK_DOWN, i);
        }
        press(KeyEvent.VK_ENTER);
        waitFor(XmlMenuTest.shown("TM"), 5000);
        // As a viewer does, Start comes once the top menu's playlist plays.
        waitFor(PlayFeatureTest.playing(1), 20000);
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 20000);
    }

    @Test
    public void menusChooseTheFeaturesStreamsAndKeysCycleThem() throws Exception {
        toTopMenu();
        Menu audio = XmlMenuTest.open(0, "AUDIO_MENU");
        waitFor(selected(audio, "STRA_ENGLISH"), 2000);
        go(KeyEvent.VK_DOWN, 1);
        press(KeyEvent.VK_ENTER);
        go(KeyEvent.VK_DOWN, 2);
        press(KeyEvent.VK_ENTER);
        waitFor(XmlMenuTest.shown("XM"), 5000);

        go(KeyEvent.VK_DOWN, 1);
        press(KeyEvent.VK_ENTER);
        waitFor(XmlMenuTest.shown("SUBTITLE_MENU"), 5000);
        waitFor(selected(currentMenu(), "STR_NO_ID"), 2000);
        go(KeyEvent.VK_UP, 2);
        go(KeyEvent.VK_UP, 1);
        press(KeyEvent.VK_ENTER);
        startFeature(1);
        // Audio stream 2 and subtitle stream 2 with bit 31 on, as chosen in the two menus.
        waitFor(psr(1, 2), 2000);
        waitFor(psr(2, 0x80000002L), 2000);

        press(KeyEvent.VK_A);
        // A moves audio from stream 2 to 1. S moves subtitles from 2 to 3, and S again keeps
        // stream 3 but clears bit 31.
        waitFor(psr(1, 1), 2000);
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x80000003L), 2000);
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x00000003L), 2000);
    }

    /**
     * Subtitles off from the menu (2006) selects the default stream without its flag; it must end
     * there rather than bounce between 2006 and 2026 for ever (the feature has no forced English
     * subtitle), so the keys still work after it.
     */
    @Test
    public void menuChoosesASubtitleStreamAndTurnsThemOff() throws Exception {
        toTopMenu();
        Menu subtitles = XmlMenuTest.open(1, "SUBTITLE_MENU");
        waitFor(selected(subtitles, "STR_NO_ID"), 2000);
        go(KeyEvent.VK_UP, 2);
        go(KeyEvent.VK_UP, 1);
        press(KeyEvent.VK_ENTER);
        go(KeyEvent.VK_DOWN, 2);
        go(KeyEvent.VK_DOWN, 3);
        press(KeyEvent.VK_ENTER);
        waitFor(selected(subtitles, "STR_NO_ID"), 2000);
        assertSame(subtitles, currentMenu());

        startFeature(3);
        waitFor(new Callable() {
            public Object call() {
                // Only bit 31 is checked, so any stream number may remain.
                return Boolean.valueOf((psr2() & 0x80000000L) == 0);
            }
        }, 2000);
        press(KeyEvent.VK_S);
        // S then turns subtitles on at stream 1.
        waitFor(psr(2, 0x80000001L), 2000);
    }
}
