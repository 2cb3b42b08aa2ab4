/*
 * Numbers each message and, when logging is enabled and the project is in development mode, sends
 * it as one UDP datagram to the configured log server. One socket and one packet are created on
 * the first send and reused under a shared lock; destroy closes the socket, so the next send opens
 * a new one. Send failures are printed to standard error and never reach the caller.
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LogFile {
    private static final int PORT=4444;
    /**
     * The log server is the whole network (broadcast) on port 4444, unless the system properties
     * logserver.host and logserver.port name another one, such as a listener on this machine.
     */
    private static final String HOST = System.getProperty("logserver.host", "255.255.255.255");
    private static final int SERVER_PORT = Integer.getInteger("logserver.port", PORT).intValue();
    private static boolean enabled = false;
    private static int messageCount = 0;
    private static DatagramSocket socket=null;
    private static DatagramPacket packet=null;
    private static Object lock = new Object();

    public LogFile() {
    }

    public static void setEnabled(boolean enabled) {
        LogFile.enabled = enabled;
    }

    public static void log(String text) {
        // The counter advances even when nothing is sent, so the numbers in received messages can
        // have gaps.
        ++messageCount;

        StringBuffer buf = new StringBuffer();
        // The message is the count, a dash and a space, a colon, then the text: the seventh call
        // with hello gives 7- :hello.
        buf.append(messageCount);
        buf.append("- ");
        buf.append(':');
        buf.append(text);
        String message = buf.toString();

        if(enabled && ProjectSettings.getInstance().DevelopmentMode != 0) {
            try {
                // Encoded with the platform default charset.
                byte[] data = (message).getBytes();
                sendPacket(data);
            } catch (Exception e) {
                System.err.println("Error in Server Logging");
            }
        }

    }

    public static void append(String text) {
        log(text);
    }

    private static void sendPacket(byte[] data) throws IOException {
        synchronized(lock) {
            if (socket == null)
                socket = new DatagramSocket();
            // Address and port are fixed when the packet is first built; later calls only replace
            // its data.
            if (packet==null)
                packet = new DatagramPacket(data, 0, data.length, InetAddress.getByName(HOST), SERVER_PORT);
            else
                packet.setData(data, 0, data.length);
        }
        // The send itself happens outside the lock.
        socket.send(packet);
    }


    public static void destroy() {
        if (socket!=null) {
            try {
                socket.close();
                // Reset to null so sendPacket creates a new socket; the packet and its address are
                // kept.
                socket=null;
            } catch (Exception e) {
                System.err.println("Error in Server Logging");
            }
        }

    }

}
