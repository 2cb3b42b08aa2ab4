import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * While the feature plays, the card of gip_track_eng.txt (01:00:23:00 to 01:00:28:00
 * from the film start 00:59:58:00 at 24/1001 fps: 25.03 s to 30.03 s) shows in the GIP card panel
 * ("script_bg_3"), and the card of speaker_id_events.txt (01:01:03:00 to 01:01:08:00: 65.07 s to
 * 70.07 s) in the travel card popup ("triv-card"); each hides after its Out time, or when the
 * feature stops while it shows (key T: the top menu).
 */
public class PopupCardsTest extends ProgramTest {

    /** Plays the feature (2009, as Start asks for it) unless it plays already. */
    static void playFeature() throws Exception {
        if (Boolean.TRUE.equals(PlayFeatureTest.playing(2).call())) {
            return;
        }
        // The same request Start makes, with the playlist's name.
        NotificationController.getInstance().send(2009, "FPL_Main Feature");
        waitFor(PlayFeatureTest.playing(2), 20000);
    }

    static void seek(double seconds) {
        // Seconds to nanoseconds: 25.025 s is 25025000000 ns.
        PlayerController.getInstance().setMediaTime2((long) (seconds * 1e9));
    }

    static Callable shown(final String name, final boolean shown) {
        return new Callable() {
            public Object call() {
                Component2 card = (Component2) ObjectRegistry.getInstance().getObject(name);
                // A card counts as shown only if it is both registered and visible.
                return Boolean.valueOf((card.isRegistered() && card.isVisible()) == shown);
            }
        };
    }

    /**
     * Seeks before the card's In time and checks it shows from In, then hides from Out (the GIP
     * card fades out first, for about 0.3 s).
     */
    static void assertCardShownBetween(String name, double in, double out) throws Exception {
        // One second before In, after 500 ms, the card must still be hidden.
        seek(in - 1);
        Thread.sleep(500);
        assertTrue(name + " before In", Boolean.TRUE.equals(shown(name, false).call()));
        waitFor(shown(name, true), 2000);
        double t = PlayerController.getInstance().getMediaTimeSeconds();
        // It must appear between 10 ms before In and half a second after.
        assertTrue(name + " in " + t, t >= in - 0.01 && t < in + 0.5);
        seek(out - 0.5);
        waitFor(shown(name, false), 2000);
        t = PlayerController.getInstance().getMediaTimeSeconds();
        // The Out window is 1 s wide to allow for the GIP card's fade.
        assertTrue(name + " out " + t, t >= out - 0.01 && t < out + 1);
    }

    @Test
    public void cardsShowAtTheirTimesAndHideAfter() throws Exception {
        playFeature();
        // The card times in film seconds times 1001/1000: 25 s is 25.025, 30 s is 30.03, 65 s is
        // 65.065.
        assertCardShownBetween("script_bg_3", 25.025, 30.03);
        assertCardShownBetween("triv-card", 65.065, 70.07);
    }

    @Test
    public void aShownCardHidesWhenTheFeatureStops() throws Exception {
        playFeature();
        // 26 s lies inside the GIP card's 25.025 to 30.03 s.
        seek(26);
        waitFor(shown("script_bg_3", true), 2000);

        press(KeyEvent.VK_T);
        waitFor(PlayFeatureTest.playing(1), 5000);
        waitFor(shown("script_bg_3", false), 2000);
    }
}
