import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import updateserver.UpdateServer;

/**
 * The update server stand-in (stubs/updateserver) run in the test's JVM on a free port of this
 * machine, with the program pointed at it through -Dbdlive.server. damage(fileId) flips the first
 * byte of that file on its way to the player, as a faulty transfer would.
 */
class LocalUpdateServer {

    private final HttpServer server;

    /**
     * Written on the test thread and read on the server's threads.
     */
    private volatile String damaged;

    LocalUpdateServer(File folder) throws IOException {
        // Port 0 lets the system pick a free port; the property below carries the one chosen.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", new UpdateServer(folder)).getFilters().add(new Filter() {
            public void doFilter(HttpExchange exchange, Filter.Chain chain) throws IOException {
                // The form is read in full to look at it, then handed on as a new stream so that
                // the handler can still read it.
                byte[] body = readAll(exchange.getRequestBody());
                String form = new String(body, "UTF-8");
                // Only a download of the named file is damaged; other verbs and files pass
                // unchanged.
                boolean damage = damaged != null && form.contains("verbid=download")
                        && form.contains("fileid=" + damaged);
                // A null output stream keeps the exchange's own response stream.
                exchange.setStreams(new ByteArrayInputStream(body),
                        damage ? new FirstByteFlipped(exchange.getResponseBody()) : null);
                chain.doFilter(exchange);
            }

            public String description() {
                return "damages one file";
            }
        });
        server.start();
        System.setProperty("bdlive.server", "http://localhost:" + server.getAddress().getPort() + "/action.php");
    }

    /** The folder the README has the update server serve: an update, trailer clips and widgets. */
    static File sample() {
        return new File("stubs/updateserver/sample");
    }

    /**
     * null turns damage off again.
     */
    void damage(String fileId) {
        damaged = fileId;
    }

    private boolean stopped;

    /**
     * May be called more than once; only the first call stops the server.
     */
    void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static class FirstByteFlipped extends FilterOutputStream {
        private boolean first = true;

        FirstByteFlipped(OutputStream out) {
            super(out);
        }

        public void write(int b) throws IOException {
            // Only the first byte ever written has its low bit flipped, e.g. 0x47 goes out as
            // 0x46.
            out.write(first ? b ^ 1 : b);
            first = false;
        }

        /**
         * Every byte goes through write(int) so that the flag holds even when the first byte comes
         * in a block.
         */
        public void write(byte[] b, int off, int len) throws IOException {
            for (int i = 0; i < len; i++) {
                write(b[off + i]);
            }
        }
    }
}
