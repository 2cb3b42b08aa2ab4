import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * While the feature plays, N and P step through its chapters (PSR5 is the chapter
 * number, marks are 0-based), a chapter number typed on the digit keys moves playback to its mark
 * (notification 2011), and the time display's chapter follows. (A scene time, notification 2018,
 * comes from a bookmark's row: BookmarkTest.) In the script menu at 50% size, OK on a row
 * of the chapter list (Chapters, OK) jumps to that chapter; a row past the last chapter does not.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChapterJumpTest extends ProgramTest {

    /** Marks reached: notification 2007 with the 0-based mark. */
    private static final List marks = Collections.synchronizedList(new ArrayList());

    /**
     * Condition for waitFor: true once PSR 5 holds the given 1-based chapter number.
     */
    static Callable chapter(final int psr5) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(PlayerRegisters.getPsr(5) == psr5);
            }
        };
    }

    /**
     * Passes for media time in [seconds, seconds + 2). For example, from 60 anything from 60.0 to
     * 61.99 passes: the jump landed on the mark and has played less than two seconds since.
     */
    static void assertTimeFrom(double seconds) {
        double t = PlayerController.getInstance().getMediaTimeSeconds();
        assertTrue("media time " + t, t >= seconds && t < seconds + 2);
    }

    @Test
    public void chapterKeysAndTypedChapterNumbersMovePlayback() throws Exception {
        // marks is static and takes every 2007 from here on. It is cleared before the N presses so
        // that only their marks count.
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[]{2007};
            }

            public boolean receive(int id, Object data) {
                marks.add(data);
                return true;
            }
        });
        waitFor(PlayFeatureTest.playing(1), 10000);
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 20000);
        waitFor(chapter(1), 2000);

        press(80); // P on chapter 1: there is no chapter before it
        // A key that should change nothing gives nothing to wait for, so a short sleep lets the
        // press act before the register is read.
        Thread.sleep(200);
        assertEquals(1, PlayerRegisters.getPsr(5));
        assertTimeFrom(0);

        marks.clear();
        press(78); // N
        waitFor(chapter(2), 2000);
        press(78);
        waitFor(chapter(3), 2000);
        assertTimeFrom(60);
        // Marks are 0-based, so chapters 2 and 3 are marks 1 and 2.
        assertEquals(Arrays.asList(new Object[]{new Integer(1), new Integer(2)}), marks);
        // The time display's chapter index is 0-based too: chapter 3 is index 2.
        assertEquals(2, Bookmarks.findChapterIndex(Bookmarks.getCurrentTime()));

        press(80);
        waitFor(chapter(2), 2000);
        assertTimeFrom(30);

        // Subscribed before the digit press so that the 2011 it causes is caught.
        final List scenes = notifications(2011);
        press(KeyEvent.VK_3);
        waitFor(chapter(3), 3000);
        assertTimeFrom(60);
        assertEquals("FPL_Main Feature", ((SceneEvent) scenes.get(0)).getLabel());
        press(KeyEvent.VK_4);
        waitFor(chapter(4), 3000);
        assertTimeFrom(90);

        press(78); // N on the last chapter
        Thread.sleep(200);
        assertEquals(4, PlayerRegisters.getPsr(5));
        assertTimeFrom(90);
    }

    @Test
    public void chapterListRowsJumpToTheirChapter() throws Exception {
        // Methods run in name order, so this follows the key test; it only plays the feature when
        // the script menu is not already up.
        if (currentMenu() == null || !"SCRIPTMENU".equals(currentMenu().getIdentification().getID())) {
            ScriptMenuTest.playFeature();
        }
        BookmarkTest.go(KeyEvent.VK_DOWN, "SIZE");
        BookmarkTest.go(KeyEvent.VK_ENTER, "FEATURE_50_SIZE_BUTTON");
        BookmarkTest.go(KeyEvent.VK_LEFT, "FEATURE_50_CHAPTERS_BUTTON");
        press(KeyEvent.VK_ENTER);
        BookmarkTest.go(KeyEvent.VK_DOWN, "Chapter1");
        press(KeyEvent.VK_ENTER);
        waitFor(chapter(1), 3000);
        assertTimeFrom(0);
        // go is called for each row in turn, so every row from Chapter2 to Chapter4 is passed and
        // checked on the way down.
        for (int i = 2; i <= 4; i++) {
            BookmarkTest.go(KeyEvent.VK_DOWN, "Chapter" + i);
        }
        press(KeyEvent.VK_ENTER);
        waitFor(chapter(4), 3000);
        assertTimeFrom(90);

        // The feature has four chapters: the row of the sixth changes nothing.
        BookmarkTest.go(KeyEvent.VK_DOWN, "Chapter5");
        BookmarkTest.go(KeyEvent.VK_DOWN, "Chapter6");
        press(KeyEvent.VK_ENTER);
        // A sleep, not a wait: the check is that nothing changes.
        Thread.sleep(300);
        assertEquals(4, PlayerRegisters.getPsr(5));
        assertTrue(PlayerController.getInstance().getMediaTimeSeconds() >= 90);
    }
}
