import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.bluray.vfs.VFSManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 14: the trailer of bd_bound.xml (three clips) is downloaded from the local update server
 * into the binding unit storage's trailers/ folder and played while it downloads, through the
 * program's TrailersManager (TrailersManager3, the variant the other callers point at).
 */
public class OnlineTrailersTest extends ProgramTest {

    private static LocalUpdateServer server;

    /** Events (EventDispatcher) and notifications (NotificationController) seen, in order. */
    private static final List<Integer> seen = Collections.synchronizedList(new ArrayList<Integer>());

    /** File ids of the clips reported downloaded (notification 80001), in order. */
    private static final List<String> downloaded = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalUpdateServer(LocalUpdateServer.sample());
        Identifiable recorder = new Behavior() {
            public boolean execute(Event event) {
                seen.add(Integer.valueOf(event.getEventType()));
                return true;
            }
        };
        int[] events = {20001, 20005, 20006};
        for (int i = 0; i < events.length; i++) {
            EventDispatcher.getInstance().register(recorder, events[i]);
        }
        NotificationController.getInstance().addListener(new EventListener() {
            public int[] listeningOn() {
                return new int[] {2025, 3031, 80001};
            }

            public boolean receive(int id, Object param) {
                if (id == 80001) {
                    downloaded.add(((FileEntry) param).fileid);
                } else {
                    seen.add(Integer.valueOf(id));
                }
                return true;
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearTrailers() {
        TrailersManager3.clearDownloads();
        seen.clear();
        downloaded.clear();
    }

    private static void waitForSeen(final int id) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(seen.contains(Integer.valueOf(id)));
            }
        }, 10000);
    }

    private static File clip(String name) {
        return BindingUnit.getInstance().getFile("trailers" + File.separator + name, true);
    }

    @Test
    public void trailerDownloadsInOrderAndPlays() throws Exception {
        TrailersManager3 manager = TrailersManager3.getInstance();
        PlayList2 trailer = manager.getTrailerList().trailer_info[0];
        manager.start(trailer);
        waitForSeen(20001);
        manager.startTrailer();
        int title = Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber();
        assertEquals(title, PlayerRegisters.getTitleNumber());

        waitFor(new Callable() {
            public Object call() {
                VFSManager vfs = VFSManager.getInstance();
                return Boolean.valueOf(vfs.isEnabledClip("00000") && vfs.isEnabledClip("00001") && vfs.isEnabledClip("00002"));
            }
        }, 10000);
        assertEquals("[00000.m2t, 00001.m2t, 00002.m2t]", downloaded.toString());
        for (int i = 0; i < 3; i++) {
            String name = "0000" + i + ".m2t";
            assertArrayEquals(Files.readAllBytes(new File(new File(LocalUpdateServer.sample(), "files"), name).toPath()),
                    Files.readAllBytes(clip(name).toPath()));
        }

        seen.clear();
        manager.stop();
        assertEquals("[2025, 3031]", seen.toString());
    }

    @Test
    public void clipWithBadChecksumEndsTheTrailer() throws Exception {
        server.damage("00001.m2t");
        try {
            TrailersManager3.getInstance().start(TrailersManager3.getInstance().getTrailerList().trailer_info[0]);
            waitForSeen(20005);
            waitForSeen(3031);
        } finally {
            server.damage(null);
        }
        assertEquals("[00000.m2t]", downloaded.toString());
        assertFalse(clip("00001.m2t").exists());
        assertFalse(clip("00001.tmp").exists());
        assertFalse(clip("00002.m2t").exists());
    }
}
