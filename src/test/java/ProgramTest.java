import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;

/**
 * Starts the program the way a user does (TestonPC, under a display) once per test class; each
 * test class runs in a JVM of its own. Keys go through the program's key listener, MainEngine.
 */
public abstract class ProgramTest {

    protected static TestonPC window;

    @BeforeClass
    public static void startProgram() throws Exception {
        // window is static, so the storage is cleared and the program started only once per JVM.
        if (window == null) {
            deleteStorage(new File("c:\\bluraydisc"));
            // Off Windows the backslashes are part of the names, so this path is not inside the
            // one above and is deleted on its own.
            deleteStorage(new File("c:\\bluraydisc\\buda"));
            openWindow();
        }
    }

    /** Starts TestonPC on the storage as it is and waits for the first menu. */
    protected static void openWindow() throws Exception {
        window = new TestonPC();
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() != null);
            }
        }, 20000);
    }

    /** A PC storage root (persistent storage, binding unit beside it off Windows), left by earlier runs. */
    protected static void deleteStorage(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteStorage(files[i]);
            }
        }
        // Contents go first, since a directory must be empty to delete. A failed delete is
        // ignored.
        f.delete();
    }

    /** Waits until the condition returns TRUE; fails after the timeout. */
    protected static void waitFor(Callable condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before the clock, so one already true passes at once. It is
        // polled every 50 ms.
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            Thread.sleep(50);
        }
    }

    /** Presses and releases a key as the keyboard of the PC window does. */
    protected static void press(int keyCode) {
        long now = System.currentTimeMillis();
        // Press and release share one timestamp and no modifiers; only the key code is sent, with
        // no character.
        MainEngine.getInstance().keyPressed(new KeyEvent(window, KeyEvent.KEY_PRESSED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        MainEngine.getInstance().keyReleased(new KeyEvent(window, KeyEvent.KEY_RELEASED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /** The data of each notification with this id that the program sends from now on. */
    protected static List notifications(final int id) {
        // Synchronized because receive may run on the program's threads while the test reads the
        // list.
        final List received = Collections.synchronizedList(new ArrayList());
        // The listener is never removed, so each call adds one for the rest of the JVM.
        NotificationController.getInstance().addListener(id, new EventListener() {
            public int[] listeningOn() {
                return new int[] {id};
            }

            public boolean receive(int notification, Object data) {
                received.add(data);
                return true;
            }
        });
        return received;
    }

    protected static Menu currentMenu() {
        return ScopeManager.getSystemScope().getMenuView();
    }
}
