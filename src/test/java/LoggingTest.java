/*
 * Sets up a UDP socket on the loopback address as the log server and points the program at it
 * through system properties before the program starts. The tests share that socket and the running
 * program. They check that console output is filtered by level, that screen logging leaves pixels
 * on the window, that a warning reaches the socket, that Z toggles the debug overlay and a digit
 * key sets the frame delay, and that the buffer mode is one of three values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The log at the levels of projectsettings.xml, on the console, on screen and to the log
 * server; the debug overlay and development keys; the performance test's buffer mode.
 */
public class LoggingTest extends ProgramTest {

    /**
     * Bound once in startProgram and read only by serverLogSendsTheLines.
     */
    private static DatagramSocket server;

    /** The log server on this machine, set before the program starts. */
    @BeforeClass
    public static void startProgram() throws Exception {
        // Port 0 lets the system pick a free port; the property below then carries the port that
        // was actually bound.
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
        // Autoflush is on, so each line reaches the buffer at once; the finally block restores the
        // real stream even if logging throws.
        System.setErr(new PrintStream(console, true));
        try {
            Log.logDebug("line at debug level");
            Log.logInfo("line at info level");
            Log.logError("line at error level");
        } finally {
            System.setErr(err);
        }
        String text = console.toString();
        // Level 1 is info, so a debug line must be absent while info and error lines pass.
        assertFalse(text.contains("line at debug level"));
        assertTrue(text.contains("line at info level"));
        assertTrue(text.contains("line at error level"));
    }

    /**
     * On the program's window, screen logging draws nothing while it is off (as the
     * settings ship) and, once on, its lines stay while the top menu stands still.
     */
    @Test
    public void screenLogStaysOnTheWindowOnlyWhenOn() throws Exception {
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        // The top menu must be current and playing before the capture, or the baseline would
        // include menu changes.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == tm && PlayerController.getInstance().isPlaying());
            }
        }, 10000);
        Robot robot = new Robot();
        Point origin = window.getLocationOnScreen();
        // the right part of the log's band, clear of the Playback Pad
        Rectangle band = new Rectangle(origin.x + 800, origin.y + 40, 1000, 720);
        String line = ": a line long enough to reach across the right half of the window";
        int[] before = pixels(robot, band);
        try {
            Log.logInfo("not on screen" + line);
            // With screen logging still off, the band must be unchanged pixel for pixel.
            assertArrayEquals(before, pixels(robot, band));
            Log.setLogToScreen(true);
            Log.logInfo("on screen" + line);
            int[] drawn = pixels(robot, band);
            assertFalse(Arrays.equals(before, drawn));
            final double time = PlayerController.getInstance().getMediaTimeSeconds();
            // Media time must advance by more than one second before the second capture, so the
            // comparison spans real playback time.
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(PlayerController.getInstance().getMediaTimeSeconds() > time + 1);
                }
            }, 5000);
            assertArrayEquals(drawn, pixels(robot, band));
        } finally {
            Log.setLogToScreen(false);
        }
    }

    private static int[] pixels(Robot robot, Rectangle area) {
        BufferedImage image = robot.createScreenCapture(area);
        // Returns width times height packed RGB ints, row by row: 720000 values for the 1000 by
        // 720 band.
        return image.getRGB(0, 0, area.width, area.height, null, 0, area.width);
    }

    @Test
    public void serverLogSendsTheLines() throws Exception {
        LogFile.setEnabled(true);
        try {
            // Without a matching packet, receive throws after 5 s and fails the test instead of
            // hanging.
            server.setSoTimeout(5000);
            Log.logWarning("line for the log server");
            byte[] buf = new byte[2048];
            String received = "";
            // Other log lines may arrive first, so packets are read until one contains the
            // warning; each read reuses buf.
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
        // The toggles are compared with the state at entry, since another test may have left the
        // overlay shown.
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
        // Any of the three accepted modes passes; the message shows the value on failure.
        assertTrue("mode " + mode, mode == 1 || mode == 16 || mode == 256);
    }
}
