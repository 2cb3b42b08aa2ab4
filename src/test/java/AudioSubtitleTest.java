import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 7: while the feature plays, A cycles its audio streams (PSR1) and S its subtitle streams
 * (PSR2: stream number, bit 31 on), and the audio and subtitle menus of menus.xml open with the
 * current stream selected; OK on a button of these menus selects its stream or turns the
 * subtitles off.
 */
public class AudioSubtitleTest extends ProgramTest {

    static long psr2() {
        return PlayerRegisters.getPsr(2) & 0xffffffffL;
    }

    static Callable psr(final int number, final long value) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf((PlayerRegisters.getPsr(number) & 0xffffffffL) == value);
            }
        };
    }

    /** Enters a menu of menus.xml as its OPEN_MENU button does. */
    static Menu open(String id) throws Exception {
        Button button = new Button(null, "open" + id + System.nanoTime(), "");
        button.getExtraInfo().put("ID", id);
        button.getIdentification().addTag("OPEN_MENU");
        EventDispatcher.getInstance().dispatch(new Event(button, 1001));
        final Menu menu = (Menu) ObjectRegistry.getInstance().getObject(id);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == menu);
            }
        }, 5000);
        return menu;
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

    static void subtitlesOff() throws Exception {
        for (int i = 0; i < 4 && (psr2() & 0x80000000L) != 0; i++) {
            key(KeyEvent.VK_S);
        }
    }

    /** Start on the top menu plays the feature (unless an earlier test of the class did). */
    static void playFeature() throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call()))
            return;
        waitFor(PlayFeatureTest.playing(1), 10000);
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 20000);
        Thread.sleep(500);
    }

    @Test
    public void keysCycleTheStreamsAndTheMenusShowTheCurrentOne() throws Exception {
        playFeature();
        assertEquals(1, PlayerRegisters.getPsr(1));
        press(KeyEvent.VK_A);
        waitFor(psr(1, 2), 2000);
        Menu audio = open("AUDIO_MENU");
        waitFor(selected(audio, "STRA_FRENCH"), 2000);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_ENTER);
        waitFor(psr(1, 1), 2000);

        // Off, then streams 1, 2 and 3 (the text cards), then off again with stream 3 kept.
        subtitlesOff();
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x80000001L), 2000);
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x80000002L), 2000);
        Menu subtitles = open("SUBTITLE_MENU");
        waitFor(selected(subtitles, "STRS_FRENCH"), 2000);
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x80000003L), 2000);
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x00000003L), 2000);
        assertEquals(1, PlayerRegisters.getPsr(1));
    }

    /**
     * Subtitles off from the menu (2006) selects the default stream without its flag; it must end
     * there rather than bounce between 2006 and 2026 for ever (the feature has no forced English
     * subtitle), so the keys still work after it.
     */
    @Test
    public void menuChoosesASubtitleStreamAndTurnsThemOff() throws Exception {
        playFeature();
        subtitlesOff();
        Menu subtitles = open("SUBTITLE_MENU");
        waitFor(selected(subtitles, "STR_NO_ID"), 2000);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_ENTER);
        waitFor(psr(2, 0x80000002L), 2000);

        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_ENTER);
        waitFor(psr(2, 0x00000002L), 2000);
        assertSame(subtitles, currentMenu());
        press(KeyEvent.VK_S);
        waitFor(psr(2, 0x80000001L), 2000);
    }
}
