import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start on the top menu plays the pre-roll (logo, FBI warning), then the main feature on
 * the PC player; at the feature's end the top menu playlist plays again.
 */
public class PlayFeatureTest extends ProgramTest {

    /** Playlist starts and ends: 2000/2001 with the playlist ID. */
    private static final List notes = Collections.synchronizedList(new ArrayList());

    /**
     * Playlist 1 is the top menu, 2 the feature, and 10 and 11 the pre-roll. A stopped player
     * never matches.
     */
    static Callable playing(final int playlistId) {
        return new Callable() {
            public Object call() {
                PlayerController pc = PlayerController.getInstance();
                return Boolean.valueOf(pc.isPlaying() && pc.getPlaylistInPlayback2() == playlistId);
            }
        };
    }

    static Callable chapter(final int psr5) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(PlayerRegisters.getPsr(5) == psr5);
            }
        };
    }

    static Callable noted(final String note) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(notes.contains(note));
            }
        };
    }

    /** The listener is there before the program starts, so the top menu playlist's 2000:1 is kept. */
    @BeforeClass
    public static void startProgram() throws Exception {
        // This static method hides ProgramTest.startProgram, so JUnit runs only this one. It
        // registers the listener, then calls the base itself.
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[]{2000, 2001};
            }

            public boolean receive(int id, Object data) {
                // Entries read "id:data", e.g. "2000:1".
                notes.add(id + ":" + data);
                return true;
            }
        });
        ProgramTest.startProgram();
    }

    @Test
    public void startPlaysPreRollThenFeatureThenTopMenu() throws Exception {
        waitFor(noted("2000:1"), 10000);
        waitFor(playing(1), 10000);
        // Cleared so the list holds only what Start causes.
        notes.clear();

        press(KeyEvent.VK_ENTER);
        waitFor(playing(2), 20000);
        waitFor(noted("2000:2"), 1000);
        waitFor(chapter(1), 2000);
        // Each pre-roll playlist starts and ends, in order, before the feature starts.
        assertEquals(Arrays.asList(new Object[]{"2000:10", "2001:10", "2000:11", "2001:11", "2000:2"}), notes);
        assertEquals(2, PlayerRegisters.getTitleNumber());
        double before = PlayerController.getInstance().getMediaTimeSeconds();
        Thread.sleep(500);
        assertTrue(PlayerController.getInstance().getMediaTimeSeconds() > before);

        notes.clear();
        // 118000000000 ns is 118 s. From there the feature reaches chapter 4 and ends.
        PlayerController.getInstance().setMediaTime2(118000000000L);
        waitFor(chapter(4), 2000);
        waitFor(noted("2000:1"), 5000);
        // Lets late notifications arrive before the exact list check.
        Thread.sleep(500);
        assertEquals(Arrays.asList(new Object[]{"2001:2", "2000:1"}), notes);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == ObjectRegistry.getInstance().getObject("TM"));
            }
        }, 2000);

        // the pre-roll plays once: Start again goes straight to the feature, from its start
        notes.clear();
        press(KeyEvent.VK_ENTER);
        waitFor(noted("2000:2"), 5000);
        assertEquals(Arrays.asList(new Object[]{"2000:2"}), notes);
        // Under 1 s means the feature starts from its beginning, not from a resume point.
        assertTrue(PlayerController.getInstance().getMediaTimeSeconds() < 1);
    }
}
