import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Issue 13: the disc asks the local update server (stubs/updateserver, serving the sample folder
 * src/test/resources/bdlive, whose update 2 is newer than the disc's version 1) for its binding
 * status and downloads the update into the binding unit storage, through BindingManager.
 */
public class BDLiveUpdateTest extends ProgramTest {

    /**
     * Resources/bd_bound.xml (version 1, with the trailers) stands for a disc that is bound; a
     * disc not bound yet has no such file, which this name stands for.
     */
    private static final String NOT_BOUND_YET = "not_bound.xml";

    private LocalUpdateServer server;

    private File served;

    @Before
    public void startServer() throws Exception {
        served = new File(new File(LocalUpdateServer.sample(), "update"), "2");
        server = new LocalUpdateServer(LocalUpdateServer.sample());
        Environment.initialize();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static File inBindingUnit(String name) {
        return BindingUnit.getInstance().getFile("update" + File.separator + name, true);
    }

    @Test
    public void newerUpdateIsAvailableAndDownloadedWithItsChecksums() throws Exception {
        BindingManager manager = BindingManager.getInstance();
        assertEquals(7, manager.getBindingStatus(NOT_BOUND_YET));
        assertTrue(manager.downloadLatestVersion());
        assertFalse(manager.requestBinding()); // the PC has no virtual file system to bind to
        String[] files = {"bumf.xml", "busf.sf", "notes.txt"};
        for (int i = 0; i < files.length; i++) {
            assertArrayEquals(Files.readAllBytes(new File(served, files[i]).toPath()),
                    Files.readAllBytes(inBindingUnit(files[i]).toPath()));
        }
    }

    @Test
    public void fileWhoseChecksumDoesNotMatchIsRefused() throws Exception {
        server.damage("busf.sf");
        assertFalse(BindingManager.getInstance().downloadLatestVersion());
    }

    @Test
    public void boundDiscTellsWhetherTheServerAnswers() throws Exception {
        BindingManager manager = BindingManager.getInstance();
        assertEquals(2, manager.getBindingStatus(PlayerConstants.BD_BOUND_FILE));
        server.stop();
        assertEquals(3, manager.getBindingStatus(PlayerConstants.BD_BOUND_FILE));
    }
}
