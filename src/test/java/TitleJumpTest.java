import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Issue 12: title jumps (notifications 3022 with a title name, 1104 and 3020) play the title's
 * playlist on the PC, title 0 being the top menu; "Play All" plays episode 1 then episode 2 and
 * returns, and an episode chosen alone (notification 2011 with an EpisodeRef) plays only itself.
 */
public class TitleJumpTest extends ProgramTest {

    /** Playlist starts and ends: 2000/2001 with the playlist ID. */
    private static final List notes = Collections.synchronizedList(new ArrayList());

    static {
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[]{2000, 2001};
            }

            public boolean receive(int id, Object data) {
                notes.add(id + ":" + data);
                return true;
            }
        });
    }

    static void send(int id, Object data) {
        NotificationController.getInstance().send(id, data);
    }

    /** The disc's current playlist (a virtual playlist while one of its parts plays). */
    static Callable current(final String name) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(name.equals(Project.getInstance().getActiveDisc().getCurrentPL().Name));
            }
        };
    }

    static void toTheEnd() {
        PlayerController.getInstance().setMediaTime2(19L * 1000 * 1000 * 1000);
    }

    @Test
    public void titleJumpsPlayTheTitlesPlaylist() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        send(3022, "bonus");
        waitFor(PlayFeatureTest.playing(3), 5000);
        assertEquals(4, PlayerRegisters.getTitleNumber());

        send(1104, "feature"); // keeps the feature's title in GPR 902 and goes to title 0
        waitFor(PlayFeatureTest.playing(1), 5000);
        assertEquals(0, PlayerRegisters.getTitleNumber());
        assertEquals(2, PlayerRegisters.getGpr(902));

        send(3022, "bonus");
        waitFor(PlayFeatureTest.playing(3), 5000);
        send(3020, null);
        waitFor(PlayFeatureTest.playing(1), 5000);
    }

    @Test
    public void playAllPlaysBothEpisodesAndOneEpisodePlaysAlone() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        send(2009, "Play All");
        waitFor(PlayFeatureTest.playing(4), 20000);
        waitFor(current("Play All"), 1000);
        notes.clear();
        toTheEnd();
        waitFor(PlayFeatureTest.playing(5), 5000);
        toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 5000);
        assertEquals(Arrays.asList(new Object[]{"2001:4", "2000:5", "2001:5", "2000:1"}), notes);

        send(2011, new EpisodeRef(1, 0));
        waitFor(PlayFeatureTest.playing(5), 5000);
        waitFor(current("Episode 2"), 1000);
        notes.clear();
        toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 5000);
        Thread.sleep(500);
        assertEquals(Arrays.asList(new Object[]{"2001:5", "2000:1"}), notes);
    }
}
