import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * In the script menu (50% size) the viewer adds a bookmark named on the on-screen
 * keyboard and one left unnamed (named by number), deletes one; after a restart (a second JVM in
 * the same working directory) the other is listed under Bookmarks and OK on it seeks to its time.
 * With 25 bookmarks stored, Add opens no keyboard but puts the list in delete mode. Untied (K),
 * Left takes the focus back from the script text to Add after a bookmark is added as before it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BookmarkTest extends ProgramTest {

    static void go(int key, String selectedId) throws Exception {
        press(key);
        waitFor(ScriptMenuTest.selected(selectedId), 3000);
    }

    static Callable menu(final String id) {
        return new Callable() {
            public Object call() {
                // currentMenu() can be null between menus.
                return Boolean.valueOf(currentMenu() != null && id.equals(currentMenu().getIdentification().getID()));
            }
        };
    }

    /** The lines of the bookmark file the program keeps in its persistent storage. */
    static List savedLines() throws Exception {
        // The first line holds the count, then one line per bookmark ending in its time and name,
        // for example FPL_Main Feature;1;<time>;IS.
        File f = PersistentStorage.getInstance().getFile(Bookmarks.directory + "BK.txt", false);
        List lines = new ArrayList();
        BufferedReader r = new BufferedReader(new FileReader(f));
        String line;
        while ((line = r.readLine()) != null) {
            lines.add(line);
        }
        r.close();
        return lines;
    }

    /** The feature plays in the script menu; SIZE gives the 50% size with the bookmark buttons. */
    static void toHalfSize() throws Exception {
        ScriptMenuTest.playFeature();
        go(KeyEvent.VK_DOWN, "SIZE");
        go(KeyEvent.VK_ENTER, "FEATURE_50_SIZE_BUTTON");
    }

    /** From the Add button: Chapters, Bookmarks, OK lists the bookmarks under it. */
    static void openBookmarks() throws Exception {
        go(KeyEvent.VK_LEFT, "FEATURE_50_CHAPTERS_BUTTON");
        go(KeyEvent.VK_DOWN, "FEATURE_50_BOOKMARKS_BUTTON");
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("CHAPTER_BUTTON_EXPANDED".equals(((Button) ObjectRegistry.getInstance().getObject("FEATURE_50_BOOKMARKS_BUTTON")).getExtraInfo().get("CHAPTER_BUTTON_STATE")));
            }
        }, 3000);
    }

    static String[] restart(String arg) throws Exception {
        // A second JVM with the same class path and working directory runs main with arg. Its
        // error output is merged with its normal output, and all of it is read before waitFor, so
        // the child cannot block on a full pipe. The last BOOKMARK_TEST line, split on ';', is
        // returned, or null if there is none.
        Process p = new ProcessBuilder(new String[] { new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "BookmarkTest", arg }).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        String[] result = null;
        while ((line = out.readLine()) != null) {
            if (line.startsWith("BOOKMARK_TEST;")) {
                result = line.split(";");
            }
        }
        p.waitFor();
        return result;
    }

    @Test
    public void namedAndNumberedBookmarksOneDeletedTheOtherSurvivesARestart() throws Exception {
        toHalfSize();
        press(KeyEvent.VK_N);
        waitFor(PlayFeatureTest.chapter(2), 3000);
        go(KeyEvent.VK_DOWN, "FEATURE_50_ADD_BUTTON");

        // Named on the keyboard: the first key replaces the proposed name.
        press(KeyEvent.VK_ENTER);
        waitFor(menu("keyboardMenu"), 3000);
        // The feature is paused while the keyboard is open.
        assertEquals(0.0f, PlayerController.getInstance().getRate(), 0f);
        go(KeyEvent.VK_UP, "Keyboard_line3_");
        go(KeyEvent.VK_UP, "Keyboard_line2S");
        go(KeyEvent.VK_UP, "Keyboard_line1I");
        press(KeyEvent.VK_ENTER);
        go(KeyEvent.VK_DOWN, "Keyboard_line2S");
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("IS".equals(KeyboardMenu.keyboardLabel.getText()));
            }
        }, 3000);
        go(KeyEvent.VK_DOWN, "Keyboard_line3_");
        go(KeyEvent.VK_DOWN, "keyboard_btn_OK");
        press(KeyEvent.VK_ENTER);
        waitFor(ScriptMenuTest.selected("FEATURE_50_ADD_BUTTON"), 3000);
        // The first BOOKMARK_GROUP_LIST button holds the new bookmark's SCENE_TIME.
        final long named = ((Long) ((Button) ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST").get(0)).getExtraInfo().get("SCENE_TIME")).longValue();
        assertTrue(named >= 30);

        // Left empty (Clear): named by number.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(PlayerController.getInstance().getMediaTimeSeconds() >= named + 2);
            }
        }, 5000);
        press(KeyEvent.VK_ENTER);
        waitFor(menu("keyboardMenu"), 3000);
        go(KeyEvent.VK_RIGHT, "keyboard_btn_CLR");
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("".equals(KeyboardMenu.keyboardLabel.getText()));
            }
        }, 3000);
        go(KeyEvent.VK_LEFT, "keyboard_btn_OK");
        press(KeyEvent.VK_ENTER);
        waitFor(ScriptMenuTest.selected("FEATURE_50_ADD_BUTTON"), 3000);
        List lines = savedLines();
        // A count of 2. The unnamed bookmark is called BOOKMARK 1, and the order of the two lines
        // is not fixed, so either place is accepted.
        assertEquals("2", lines.get(0));
        assertTrue(lines.contains("FPL_Main Feature;1;" + named + ";IS"));
        assertTrue(((String) lines.get(1)).endsWith(";BOOKMARK 1") || ((String) lines.get(2)).endsWith(";BOOKMARK 1"));

        // Delete, then OK on the second bookmark of the list.
        go(KeyEvent.VK_DOWN, "FEATURE_50_EDIT_BUTTON");
        go(KeyEvent.VK_DOWN, "FEATURE_50_DELETE_BUTTON");
        // Delete gives focus back to Bookmarks. OK opens the list, and Down twice reaches the
        // second bookmark.
        go(KeyEvent.VK_ENTER, "FEATURE_50_BOOKMARKS_BUTTON");
        press(KeyEvent.VK_ENTER);
        press(KeyEvent.VK_DOWN);
        press(KeyEvent.VK_DOWN);
        waitFor(new Callable() {
            public Object call() {
                StatefulGroup b = currentMenu().getSelectedChild();
                return Boolean.valueOf(b instanceof Button && "BOOKMARK 1".equals(((Button) b).getTextValue()));
            }
        }, 3000);
        press(KeyEvent.VK_ENTER);
        waitFor(ScriptMenuTest.selected("FEATURE_50_DELETE_BUTTON"), 3000);
        // One bookmark remains, and the file is rewritten with a count of 1.
        assertEquals(1, ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST").size());
        lines = savedLines();
        assertEquals("1", lines.get(0));
        assertEquals("FPL_Main Feature;1;" + named + ";IS", lines.get(1));

        String[] after = restart("play");
        assertEquals("IS", after[1]);
        // Half a second of play after the seek keeps the time below named + 2.
        double time = Double.parseDouble(after[2]);
        assertTrue(after[2], time >= named && time < named + 2);
    }

    @Test
    public void theTwentySixthBookmarkOpensTheDeleteMode() throws Exception {
        // Writes 25 bookmarks straight into the file, with times 1 to 25 and names B0 to B24.
        File f = PersistentStorage.getInstance().getFile(Bookmarks.directory + "BK.txt", false);
        FileWriter w = new FileWriter(f);
        w.write("25\n");
        for (int i = 0; i < 25; i++) {
            w.write("FPL_Main Feature;0;" + (i + 1) + ";B" + i + "\n");
        }
        w.close();
        String[] full = restart("full");
        // The delete mode shows as action mode 2.
        assertEquals("keyboard=false", full[1]);
        assertEquals("mode=2", full[2]);
        // 26 lines are the count plus 25 bookmarks, so Add stored nothing more.
        assertEquals(26, savedLines().size());
    }

    /** The arrows on the script text: shown selected (the text has the focus) or plain. */
    static Callable textArrowsSelected(final boolean selected) {
        return new Callable() {
            public Object call() {
                // on and off are paired by index. If no image is found, shown stays true.
                List on = currentMenu().findAll(selected ? "FEATURE_SLIDER_IMAGE_SELECTED" : "FEATURE_SLIDER_IMAGE");
                List off = currentMenu().findAll(selected ? "FEATURE_SLIDER_IMAGE" : "FEATURE_SLIDER_IMAGE_SELECTED");
                boolean shown = true;
                for (int i = 0; i < on.size(); i++) {
                    shown = shown && ((Component2) on.get(i)).isVisible() && !((Component2) off.get(i)).isVisible();
                }
                return Boolean.valueOf(shown);
            }
        };
    }

    /** Untied, Right gives the focus to the script text and Left gives it back to Add. */
    static void rightToTheTextAndLeftBackToAdd() throws Exception {
        press(KeyEvent.VK_RIGHT);
        waitFor(textArrowsSelected(true), 3000);
        press(KeyEvent.VK_LEFT);
        waitFor(new Callable() {
            public Object call() {
                // Waits until a button is selected, then checks that it is Add.
                return Boolean.valueOf("SELECTED_STATE".equals(currentMenu().getSelectedChild().getStateName()));
            }
        }, 3000);
        assertEquals("FEATURE_50_ADD_BUTTON", currentMenu().getSelectedChild().getIdentification().getID());
        waitFor(textArrowsSelected(false), 3000);
    }

    /** Untied (K), the arrows between Add and the script text work as well after a bookmark is added. */
    @Test
    public void untiedArrowsStillMoveBetweenAddAndTheTextAfterABookmark() throws Exception {
        // The first test left the focus on Delete, with one bookmark in this program.
        go(KeyEvent.VK_UP, "FEATURE_50_EDIT_BUTTON");
        go(KeyEvent.VK_UP, "FEATURE_50_ADD_BUTTON");
        // K unties the arrows. The text arrows start plain, with the focus on Add.
        press(KeyEvent.VK_K);
        waitFor(textArrowsSelected(false), 3000);
        rightToTheTextAndLeftBackToAdd();

        press(KeyEvent.VK_ENTER);
        waitFor(menu("keyboardMenu"), 3000);
        // OK keeps the proposed name.
        waitFor(ScriptMenuTest.selected("keyboard_btn_OK"), 3000);
        press(KeyEvent.VK_ENTER);
        waitFor(menu("SCRIPTMENU"), 3000);
        waitFor(ScriptMenuTest.selected("FEATURE_50_ADD_BUTTON"), 3000);
        // The bookmark left by the first test plus this one.
        assertEquals(2, ObjectRegistry.getInstance().findAllObjectsById("BOOKMARK_GROUP_LIST").size());
        rightToTheTextAndLeftBackToAdd();
    }

    /**
     * The restart: the program starts again on the storage the first run left. "play" opens the
     * bookmarks and plays the first; "full" presses Add.
     */
    public static void main(String[] args) throws Exception {
        // The JVM exits whatever happens, so the parent's readLine reaches the end of the stream.
        try {
            openWindow();
            toHalfSize();
            go(KeyEvent.VK_DOWN, "FEATURE_50_ADD_BUTTON");
            if (args[0].equals("play")) {
                openBookmarks();
                press(KeyEvent.VK_DOWN);
                waitFor(new Callable() {
                    public Object call() {
                        return Boolean.valueOf(currentMenu().getSelectedChild().getIdentification().belongsTo("BOOKMARK_GROUP_LIST"));
                    }
                }, 3000);
                Button bookmark = (Button) currentMenu().getSelectedChild();
                press(KeyEvent.VK_ENTER);
                // Half a second for the seek before the time is read.
                Thread.sleep(500);
                // The line the parent looks for: marker, name and time in seconds.
                System.out.println("BOOKMARK_TEST;" + bookmark.getTextValue() + ";" + PlayerController.getInstance().getMediaTimeSeconds());
            } else {
                press(KeyEvent.VK_ENTER);
                // Gives a keyboard time to open, if Add opens one.
                Thread.sleep(1500);
                System.out.println("BOOKMARK_TEST;keyboard=" + "keyboardMenu".equals(currentMenu().getIdentification().getID())
                        + ";mode=" + ModeState.getInstance().getActionMode());
            }
        } finally {
            System.exit(0);
        }
    }
}
