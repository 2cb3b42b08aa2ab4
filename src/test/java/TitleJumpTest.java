import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Titles in XM (a JUMP_TITLE button) opens the titles menu, TITLE_TOP_MENU.
 * Bonus Feature there plays its playlist through a jump to its title (title 3, "bonus"); "Play
 * All" plays episode 1 then episode 2 and returns to the top menu (not between them),
 * and an episode chosen alone plays only itself.
 */
public class TitleJumpTest extends ProgramTest {

    /** Playlist starts and ends: 2000/2001 with the playlist ID. */
    private static final List notes = Collections.synchronizedList(new ArrayList());

    static {
        // Registered once, when the class loads. Every 2000/2001 notification is recorded as
        // "id:data", e.g. "2001:4".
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

    /** The disc's current playlist (a virtual playlist while one of its parts plays). */
    static Callable current(final String name) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(name.equals(Project.getInstance().getActiveDisc().getCurrentPL().Name));
            }
        };
    }

    static void toTheEnd() {
        // 19 s in nanoseconds, 19,000,000,000. The 19L keeps the product in long, since int would
        // overflow.
        PlayerController.getInstance().setMediaTime2(19L * 1000 * 1000 * 1000);
    }

    /**
     * From the top menu to the titles menu, and OK on its button at index (Bonus Feature, Play
     * All, Episode 1, Episode 2).
     */
    static void choose(int index) throws Exception {
        XmlMenuTest.open(2, "TITLE_TOP_MENU");
        for (int i = 1; i <= index; i++) {
            // Walks down one row at a time, each go waiting for its row. For example, index 2
            // visits CHAP01, then CHAP02.
            XmlMenuTest.go(KeyEvent.VK_DOWN, "TITLE_TOP_MENUCHAP0" + i + "BTN");
        }
        press(KeyEvent.VK_ENTER);
    }

    @Test
    public void bonusFeatureJumpsToItsTitle() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        choose(0);
        waitFor(PlayFeatureTest.playing(3), 5000);
        // While playlist 3 plays, the registers report title number 4.
        assertEquals(4, PlayerRegisters.getTitleNumber());
        toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 5000);
        waitFor(XmlMenuTest.shown("TM"), 5000);
    }

    /** The menus that took the focus, as the system scope records them (MENU_EVENTS_SCOPE). */
    static List menusTakingTheFocus() {
        ArrayList events = ScopeManager.getSystemScope().getEventsFor("MENU_EVENTS_SCOPE");
        List ids = new ArrayList();
        for (int i = 0; i < events.size(); i++) {
            ids.add(((Event) events.get(i)).getSource().getIdentification().getID());
        }
        return ids;
    }

    @Test
    public void playAllPlaysBothEpisodesAndOneEpisodePlaysAlone() throws Exception {
        waitFor(PlayFeatureTest.playing(1), 20000);
        choose(1);
        waitFor(PlayFeatureTest.playing(4), 20000);
        waitFor(current("Play All"), 1000);
        // Only menu focus events after this point are checked below.
        int before = menusTakingTheFocus().size();
        // The log is cleared after playlist 4 starts, so only the end sequence is compared.
        notes.clear();
        toTheEnd();
        waitFor(PlayFeatureTest.playing(5), 5000);
        toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 5000);
        // Playlist 4 ends, then 5 starts and ends, then 1 starts, with no menu playlist between
        // them.
        assertEquals(Arrays.asList(new Object[]{"2001:4", "2000:5", "2001:5", "2000:1"}), notes);
        // The top menu opens once Play All is over, not between its episodes.
        waitFor(XmlMenuTest.shown("TM"), 5000);
        List menus = menusTakingTheFocus();
        menus = menus.subList(before, menus.size());
        // indexOf finds the first TM. Equal to the last index means TM took the focus only once,
        // at the end: [.., TM] passes, [TM, .., TM] fails.
        assertEquals(menus.toString(), menus.size() - 1, menus.indexOf("TM"));

        // The titles menu opens again with one row selected, its first.
        XmlMenuTest.open(2, "TITLE_TOP_MENU");
        final List rows = currentMenu().getButtonGroup().getChildList();
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(((Button) rows.get(0)).getStateName()));
            }
        }, 5000);
        for (int i = 1; i < rows.size(); i++) {
            assertEquals("NORMAL_STATE", ((Button) rows.get(i)).getStateName());
        }
        // Three Down presses reach CHAP03, Episode 2.
        for (int i = 1; i <= 3; i++) {
            XmlMenuTest.go(KeyEvent.VK_DOWN, "TITLE_TOP_MENUCHAP0" + i + "BTN");
        }
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(5), 5000);
        waitFor(current("Episode 2"), 1000);
        notes.clear();
        toTheEnd();
        waitFor(PlayFeatureTest.playing(1), 5000);
        // Gives a late, unwanted notification time to arrive before the exact comparison.
        Thread.sleep(500);
        assertEquals(Arrays.asList(new Object[]{"2001:5", "2000:1"}), notes);
    }
}
