import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Update in XM (a BDLIVE_UPDATE button) has BindingManager ask the update server
 * replacement (stubs/updateserver, serving its sample folder, whose update 2 is newer than the
 * disc's version 1) for the binding status of the disc, not bound as it ships (no bd_bound.xml),
 * and download the update into the binding unit with its checksums; the PC refuses the binding.
 * A file damaged on its way, a manifest path outside the binding unit and a stopped server end the
 * update; a bound disc goes to its bound title (last, as it leaves the menus for that title).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BDLiveUpdateTest extends ProgramTest {

    private static final File SERVED = new File(LocalUpdateServer.sample(), "update" + File.separator + "2");

    private LocalUpdateServer server;

    @Before
    public void startServer() throws Exception {
        // Every test starts with an empty update folder, so files from an earlier test cannot
        // count.
        deleteStorage(inBindingUnit(""));
        server = new LocalUpdateServer(LocalUpdateServer.sample());
    }

    @After
    public void stopServer() {
        // Runs after every test, even one that fails.
        server.stop();
    }

    private static File inBindingUnit(String name) {
        return BindingUnit.getInstance().getFile("update" + File.separator + name, true);
    }

    /** From wherever the menus are: Update, XM's fifth button. */
    private static void pressUpdate() throws Exception {
        if (!Boolean.TRUE.equals(XmlMenuTest.shown("XM").call())) {
            XmlMenuTest.toXm();
            // Down four times from the first button reaches XMCHAP04BTN, which is Update.
            for (int i = 1; i <= 4; i++) {
                XmlMenuTest.go(KeyEvent.VK_DOWN, "XMCHAP0" + i + "BTN");
            }
        }
        press(KeyEvent.VK_ENTER);
    }

    /** Update; returns once XM has taken the next key, that is once the update is over. */
    private static void update() throws Exception {
        pressUpdate();
        // XM takes Up only once the update is over, so focus reaching XMCHAP03BTN marks its end.
        // Down then puts focus back on Update for the next call.
        press(KeyEvent.VK_UP);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf("XMCHAP03BTN".equals(currentMenu().getSelectedChild().getIdentification().getID()));
            }
        }, 20000);
        XmlMenuTest.go(KeyEvent.VK_DOWN, "XMCHAP04BTN");
    }

    @Test
    public void downloadsTheNewerUpdateWithItsChecksums() throws Exception {
        update();
        assertEquals(7, BindingManager.getInstance().getBindingState());
        String[] files = {"bd_bound.xml", "bumf.xml", "busf.sf", "notes.txt"};
        for (int i = 0; i < files.length; i++) {
            assertArrayEquals(Files.readAllBytes(new File(SERVED, files[i]).toPath()),
                    Files.readAllBytes(inBindingUnit(files[i]).toPath()));
        }
        assertEquals(0, PlayerRegisters.getTitleNumber()); // no binding on the PC, so no bound title
    }

    @Test
    public void endsOnADamagedFileAManifestPathOutsideAndAStoppedServer() throws Exception {
        // busf.sf arrives damaged, so the update ends before notes.txt is written.
        server.damage("busf.sf");
        update();
        assertFalse(inBindingUnit("notes.txt").exists());

        File outside = Files.createTempDirectory("update").toFile();
        File version = new File(outside, "update" + File.separator + "3");
        version.mkdirs();
        Files.copy(new File(SERVED, "notes.txt").toPath(), new File(version, "notes.txt").toPath());
        FileWriter manifest = new FileWriter(new File(version, "manifest.xml"));
        // The folder .. points out of the update folder, so the file must not be written there.
        manifest.write("<manifest><file><fileid>notes.txt</fileid><folder>..</folder><filename>notes.txt</filename></file></manifest>");
        manifest.close();
        LocalUpdateServer other = new LocalUpdateServer(outside);
        try {
            update();
        } finally {
            other.stop();
        }
        assertFalse(new File(BindingUnit.getInstance().getFile("", true).getParentFile(), "notes.txt").exists());

        // With no server the update still ends, and the binding state is read afterwards.
        server.stop();
        update();
        assertEquals(4, BindingManager.getInstance().getBindingState());
    }

    @Test
    public void goesToTheBoundTitleOfABoundDisc() throws Exception {
        // A bd_bound.xml in Resources makes the disc bound. It is deleted in finally so that no
        // later run sees a bound disc.
        File bound = new File("Resources", PlayerConstants.BD_BOUND_FILE);
        Files.copy(new File(SERVED, PlayerConstants.BD_BOUND_FILE).toPath(), bound.toPath());
        try {
            pressUpdate();
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(PlayerRegisters.getTitleNumber() == 4);
                }
            }, 10000);
        } finally {
            bound.delete();
        }
        assertEquals(2, BindingManager.getInstance().getBindingState());
    }
}
