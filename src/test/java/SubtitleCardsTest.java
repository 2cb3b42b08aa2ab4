import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The feature's third subtitle stream is a text one (subtitle type 1): chosen with S, the
 * program draws the cards of its file (Resources/Common/Plugins/Subtitles/DataFiles/
 * feature_cards.txt: 4-6 s, 7-9 s and 11-13 s, at 100,980) on the screen, each only while its time
 * runs. S past the last stream turns the subtitles off and stops the cards. (The subtitle menu
 * opens from the top menu, before the feature: AudioSubtitleTest.)
 */
public class SubtitleCardsTest extends ProgramTest {

    /** The white pixels of the program window where the cards are drawn, left of the script. */
    static int cardPixels() {
        // Draws the window into a 1920x1080 image. The area x 90-799, y 970-1079 takes in cards
        // drawn at 100,980 and stays left of the script.
        BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
        Graphics g = screen.getGraphics();
        window.printAll(g);
        g.dispose();
        int n = 0;
        for (int y = 970; y < 1080; y++)
            for (int x = 90; x < 800; x++)
                if (screen.getRGB(x, y) == 0xffffffff)
                    n++;
        return n;
    }

    static void atMediaTime(final double seconds) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                // Waits up to 15 s of wall time for the media time to reach the given point.
                return Boolean.valueOf(PlayerController.getInstance().getMediaTimeSeconds() >= seconds);
            }
        }, 15000);
    }

    @Test
    public void cardsShowAtTheirTimesUntilAPlayerStreamIsChosen() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 10000);
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 20000);
        // Three S presses are needed to reach the third stream. PSR 2 is checked before the first
        // card's time.
        for (int i = 0; i < 3; i++) {
            AudioSubtitleTest.key(KeyEvent.VK_S);
        }
        waitFor(AudioSubtitleTest.psr(2, 0x80000003L), 2000);
        assertEquals(0, cardPixels());

        // 4.3 s falls inside the first card (4-6 s); 6.3 s falls after it.
        atMediaTime(4.3);
        int first = cardPixels();
        assertTrue(first > 0);
        atMediaTime(6.3);
        assertEquals(0, cardPixels());
        atMediaTime(7.3);
        int second = cardPixels();
        // The second card (7-9 s) must draw a different pixel count, so it is a different card.
        assertTrue(second > 0 && second != first);
        atMediaTime(9.3);
        assertEquals(0, cardPixels());

        press(KeyEvent.VK_S);
        waitFor(AudioSubtitleTest.psr(2, 0x00000003L), 2000);
        // 11.5 s falls inside the third card (11-13 s), yet nothing is drawn once the subtitles
        // are off.
        atMediaTime(11.5);
        assertEquals(0, cardPixels());
    }
}
