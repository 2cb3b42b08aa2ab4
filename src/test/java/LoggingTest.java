import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 16: the log at the levels of projectsettings.xml, on the console, on screen and to the log
 * server; the debug overlay and development keys; the performance test's buffer mode.
 */
public class LoggingTest extends ProgramTest {

    private static DatagramSocket server;

    /** The log server on this machine, set before the program starts. */
    @BeforeClass
    public static void startProgram() throws Exception {
        server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        System.setProperty("logserver.host", "127.0.0.1");
        System.setProperty("logserver.port", String.valueOf(server.getLocalPort()));
        ProgramTest.startProgram();
    }

    @Test
    public void linesGoOutAtTheSettingsLevel() throws Exception {
        // projectsettings.xml: LogLevel 1 (info), LogToScreen 0.
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setErr(new PrintStream(console, true));
        try {
            Log.logDebug("line at debug level");
            Log.logInfo("line at info level");
            Log.logError("line at error level");
        } finally {
            System.setErr(err);
        }
        String text = console.toString();
        assertFalse(text.contains("line at debug level"));
        assertTrue(text.contains("line at info level"));
        assertTrue(text.contains("line at error level"));
    }

    @Test
    public void screenLogDrawsOnlyWhenOn() throws Exception {
        final BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
        Container container = ProjectController.getInstance().container;
        ProjectController.getInstance().container = new Container() {
            public Graphics getGraphics() {
                return screen.createGraphics();
            }
        };
        try {
            Log.logInfo("not on screen");
            assertEquals(0, drawnPixels(screen));
            Log.setLogToScreen(true);
            Log.logInfo("on screen");
            assertTrue(drawnPixels(screen) > 0);
        } finally {
            Log.setLogToScreen(false);
            ProjectController.getInstance().container = container;
        }
    }

    private static int drawnPixels(BufferedImage image) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) >>> 24) != 0)
                    n++;
        return n;
    }

    @Test
    public void serverLogSendsTheLines() throws Exception {
        LogFile.setEnabled(true);
        try {
            server.setSoTimeout(5000);
            Log.logWarning("line for the log server");
            byte[] buf = new byte[2048];
            String received = "";
            while (!received.contains("line for the log server")) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                server.receive(packet);
                received = new String(packet.getData(), 0, packet.getLength());
            }
        } finally {
            LogFile.setEnabled(false);
        }
    }

    @Test
    public void developmentKeys() throws Exception {
        boolean shown = DebugOverlay.isShown();
        press(KeyEvent.VK_Z);
        assertEquals(!shown, DebugOverlay.isShown());
        press(KeyEvent.VK_Z);
        assertEquals(shown, DebugOverlay.isShown());
        // Development mode 1: keys 1 to 7 set the animation frame delay.
        press(KeyEvent.VK_3);
        assertEquals(20, AnimationThread.frameDelay);
    }

    @Test
    public void performanceTestChoosesTheBufferMode() {
        int mode = PlayerState.mode;
        assertTrue("mode " + mode, mode == 1 || mode == 16 || mode == 256);
    }
}
