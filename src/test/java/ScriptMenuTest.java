import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The script menu opens as the feature starts and shows the screenplay page of the film's
 * time, moving on with it; SIZE cycles the three video sizes, Link unties and ties the text and
 * the film (its skin changes), and the popup panel hides after ten seconds without a key.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScriptMenuTest extends ProgramTest {

    /** The column of screenplay pages in the script menu's text block. */
    static LinePanel textColumn() {
        // Returns the first LinePanel among the overlay's children, or null when there is none;
        // the callers below use the result without a null check.
        List children = ControllerManager.getInstance().getOverlay().getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof LinePanel) {
                return (LinePanel) children.get(i);
            }
        }
        return null;
    }

    /** The page (index in the screenplay, -1 the title page) that starts the film's current time. */
    static int pageOfFilmTime() {
        return TextPageIndex.getInstance().indexAtTime(PlayerController.getInstance().getMediaTimeNanos());
    }

    static Callable showsPageOfFilmTime() {
        return new Callable() {
            public Object call() {
                LinePanel column = textColumn();
                int page = pageOfFilmTime();
                // The film's page counts as shown when it lies between the first and last visible
                // pages and is at most one page past the first. For page 2, a first visible page
                // of 1 or 2 passes and 0 fails. A null firstVisible means the column is not laid
                // out yet.
                return Boolean.valueOf(column.firstVisible != null && column.firstVisible.scrollOffset <= page
                        && column.lastVisible.scrollOffset >= page && column.firstVisible.scrollOffset >= page - 1);
            }
        };
    }

    static Callable selected(final String id) {
        return new Callable() {
            public Object call() {
                StatefulGroup b = currentMenu().getSelectedChild();
                // No selection at all counts as "not selected" rather than failing.
                return Boolean.valueOf(b != null && id.equals(b.getIdentification().getID()));
            }
        };
    }

    static Callable videoBounds(final Rectangle r) {
        return new Callable() {
            public Object call() {
                // Rectangle.equals compares x, y, width and height, so the video bounds must match
                // exactly.
                return Boolean.valueOf(r.equals(PlayerController.getInstance().getVideoBounds()));
            }
        };
    }

    /** Start on the top menu plays the feature; the script menu opens by itself as it starts. */
    static void playFeature() throws Exception {
        // The top menu playlist must be playing, and Start must be selected, before Enter is
        // pressed; only then does Enter start the feature.
        waitFor(PlayFeatureTest.playing(1), 10000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("SELECTED_STATE".equals(((StatefulGroup) ObjectRegistry.getInstance().getObject("playFeature")).getStateName()));
            }
        }, 5000);
        press(KeyEvent.VK_ENTER);
        waitFor(PlayFeatureTest.playing(2), 20000);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() != null && "SCRIPTMENU".equals(currentMenu().getIdentification().getID()));
            }
        }, 5000);
    }

    @Test
    public void scriptFollowsTheFilmSizeCyclesLinkTogglesPopupHides() throws Exception {
        playFeature();
        waitFor(showsPageOfFilmTime(), 3000);
        // The feature opens on page 0, not on the title page (-1).
        assertEquals(0, pageOfFilmTime());

        // N twice: chapter 3, 60 s, the third page of the screenplay.
        press(KeyEvent.VK_N);
        waitFor(PlayFeatureTest.chapter(2), 3000);
        // As a viewer does, the next N comes once the script has followed the first: the sync
        // tick that restarts the script reads the time again at its end, so a jump made while it
        // restarts is not seen.
        waitFor(showsPageOfFilmTime(), 3000);
        // Extra margin after the script has followed, so that the second jump does not land inside
        // the sync tick.
        Thread.sleep(300);
        press(KeyEvent.VK_N);
        waitFor(PlayFeatureTest.chapter(3), 3000);
        waitFor(showsPageOfFilmTime(), 3000);
        assertEquals(2, pageOfFilmTime());
        final LinePanel column = textColumn();
        // The column's current y, so the wait below can see it scroll up by more than 5 px.
        final int y = column.getY();
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(column.getY() < y - 5);
            }
        }, 3000);

        press(KeyEvent.VK_DOWN);
        waitFor(selected("SIZE"), 3000);
        press(KeyEvent.VK_ENTER);
        // Each OK on SIZE steps 960x540 at 803,91, then 480x270 at 1018,110, then back to full
        // screen 1920x1080.
        waitFor(videoBounds(new Rectangle(803, 91, 960, 540)), 3000);
        press(KeyEvent.VK_ENTER);
        waitFor(videoBounds(new Rectangle(1018, 110, 480, 270)), 3000);
        press(KeyEvent.VK_ENTER);
        waitFor(videoBounds(new Rectangle(0, 0, 1920, 1080)), 3000);
        // After the whole cycle, the selection is still on SIZE.
        waitFor(selected("SIZE"), 3000);

        press(KeyEvent.VK_UP);
        waitFor(selected("Link_100"), 3000);
        final Button link = (Button) ObjectRegistry.getInstance().getObject("Link_100");
        // The button's first child is its shown skin; after the toggle it is compared by identity.
        Object linkedSkin = link.getChildren().get(0);
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("UnLinked".equals(link.getExtraInfo().get("Linked_State")));
            }
        }, 3000);
        assertNotSame(linkedSkin, link.getChildren().get(0));
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("Linked".equals(link.getExtraInfo().get("Linked_State")));
            }
        }, 3000);

        // The popup key shows the popup panel; a key keeps it open, ten seconds without one hide it.
        ContainerField panel = ScriptMenuBuilder.featureButtonGroup;
        press(KeyEvent.VK_O);
        waitFor(visible(panel, true), 3000);
        // Press a key six seconds after the panel opens. Six seconds after that, twelve seconds
        // have passed since opening, so the panel staying visible shows that the key restarted the
        // timer.
        Thread.sleep(6000);
        press(KeyEvent.VK_DOWN);
        long lastKey = System.currentTimeMillis();
        Thread.sleep(6000);
        assertTrue(panel.isVisible());
        waitFor(visible(panel, false), 6000);
        // The margin of 9500 ms allows for polling granularity around the ten-second timeout.
        assertTrue(System.currentTimeMillis() - lastKey >= 9500);

        // Once hidden, the popup key shows it again, and it hides again ten seconds later.
        press(KeyEvent.VK_O);
        waitFor(visible(panel, true), 3000);
        lastKey = System.currentTimeMillis();
        // Ten seconds plus a few seconds of slack.
        waitFor(visible(panel, false), 13000);
        assertTrue(System.currentTimeMillis() - lastKey >= 9500);
    }

    static Callable visible(final ContainerField panel, final boolean shown) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(panel.isVisible() == shown);
            }
        };
    }

    /**
     * Untied (Link), the text stays where it is while the film plays on; tied again, the film
     * goes back to the time of the first page in view.
     */
    @Test
    public void untiedTextStaysAndTyingMovesTheFilmToIt() throws Exception {
        // Methods run in name order, so this test may follow the other one with the script menu
        // already open. In that case playing the feature again is skipped.
        if (currentMenu() == null || !"SCRIPTMENU".equals(currentMenu().getIdentification().getID())) {
            playFeature();
        }
        // The short sleep lets the selection move before the next check.
        while (currentMenu().getSelectedChild() != ObjectRegistry.getInstance().getObject("Link_100")) {
            press(KeyEvent.VK_UP);
            Thread.sleep(300);
        }
        press(KeyEvent.VK_ENTER);
        final Button link = (Button) ObjectRegistry.getInstance().getObject("Link_100");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("UnLinked".equals(link.getExtraInfo().get("Linked_State")));
            }
        }, 3000);
        // While untied, the text shows its scroll arrows.
        waitFor(scrollArrowsShown(true), 3000);
        LinePanel column = textColumn();
        int y = column.getY();
        double t = PlayerController.getInstance().getMediaTimeSeconds();
        Thread.sleep(2000);
        // The text must stay at the same y while the media time moves on by more than one second.
        assertEquals(y, column.getY());
        assertTrue(PlayerController.getInstance().getMediaTimeSeconds() > t + 1);

        // The first visible page's progress is compared below with the media time in seconds.
        final float pageStart = column.firstVisible.progress;
        press(KeyEvent.VK_ENTER);
        waitFor(new Callable() {
            public Object call() {
                double now = PlayerController.getInstance().getMediaTimeSeconds();
                // Once tied again, the film must land within 1.5 s after that page's start.
                return Boolean.valueOf(now >= pageStart && now < pageStart + 1.5);
            }
        }, 3000);
        assertFalse("UnLinked".equals(link.getExtraInfo().get("Linked_State")));

        // Tied again, the arrow keys no longer scroll the text: Down moves the selection to SIZE,
        // and the text's scroll arrows are gone.
        press(KeyEvent.VK_DOWN);
        waitFor(selected("SIZE"), 3000);
        waitFor(scrollArrowsShown(false), 3000);
    }

    /** Whether the scroll arrows of the script text (plain or selected) show. */
    static Callable scrollArrowsShown(final boolean shown) {
        return new Callable() {
            public Object call() {
                List arrows = currentMenu().getItemsInGroup("FEATURE_SLIDER_IMAGE");
                arrows.addAll(currentMenu().getItemsInGroup("FEATURE_SLIDER_IMAGE_SELECTED"));
                boolean any = false;
                for (int i = 0; i < arrows.size(); i++) {
                    // Any visible arrow counts, so "not shown" requires every arrow in both groups
                    // to be hidden.
                    any |= ((Component2) arrows.get(i)).isVisible();
                }
                return Boolean.valueOf(any == shown);
            }
        };
    }
}
