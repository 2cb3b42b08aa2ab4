/* Stand-in for the BD-Live update server: answers the form posts of BDLiveClient from a folder of update files on this machine. */
package updateserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves one disc's BD-Live content from a folder:
 * <pre>
 * update/N/             the files of disc update version N (the highest N is the newest); the
 *                       file manifest.xml in it is the manifest; a file's id is its name
 * update/N.txt          description of version N (optional)
 * files/                further files served by id (= name), e.g. the trailer clips
 * widgets.js            the answer to text requests (the widgets script the player asks for)
 * actions/EVENT.txt     the message of action and page requests for that event
 * </pre>
 * Every request is a form post whose field verbid names the operation: updateinfo (answered
 * with the newest update if it is newer than the field version), download (the bytes of the
 * file fileid), text, action and page. Sizes and checksums are computed from the files served;
 * checksums are the lowercase hex of the digest named by chksum_type, padded to 40 digits as the
 * client does. Start: java -cp target/classes updateserver.UpdateServer FOLDER PORT; the player
 * then runs with -Dbdlive.server=http://localhost:PORT/action.php.
 */
public class UpdateServer implements HttpHandler {

	private static final String CHECKSUM_TYPE = "SHA-1";

	private static final String MANIFEST = "manifest.xml";

	private final File root;

	public UpdateServer(File root) {
		this.root = root;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: UpdateServer FOLDER PORT");
			System.exit(2);
		}
		File root = new File(args[0]);
		if (!root.isDirectory()) {
			System.err.println("not a folder: " + root);
			System.exit(2);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
		server.createContext("/", new UpdateServer(root));
		server.start();
		System.out.println("BD-Live update server on port " + server.getAddress().getPort() + " serving " + root.getAbsolutePath());
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> form = readForm(exchange);
			String verb = form.get("verbid");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
			if ("updateinfo".equals(verb))
				sendText(exchange, 200, "text/xml; charset=UTF-8", updateInfo(form));
			else if ("download".equals(verb))
				download(exchange, form.get("fileid"));
			else if ("text".equals(verb))
				sendFile(exchange, new File(root, "widgets.js"), "text/plain; charset=UTF-8");
			else if ("action".equals(verb) || "page".equals(verb))
				sendText(exchange, 200, "text/xml; charset=UTF-8", actionResult(form.get("event")));
			else
				sendText(exchange, 400, "text/xml; charset=UTF-8", response(false, "unknown verbid: " + verb, ""));
		} catch (Exception e) {
			e.printStackTrace();
			sendText(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/**
	 * The newest update, when it is newer than the version the player has.
	 */
	private String updateInfo(Map<String, String> form) throws IOException, NoSuchAlgorithmException {
		int playerVersion = 0;
		try {
			playerVersion = Integer.parseInt(form.get("version"));
		} catch (NumberFormatException e) {
			playerVersion = 0;
		}
		int newest = newestVersion();
		if (newest <= playerVersion)
			return response(false, "no update available", "");
		File folder = new File(new File(root, "update"), String.valueOf(newest));
		File[] files = listFiles(folder);
		StringBuffer infos = new StringBuffer();
		long total = 0;
		for (int i = 0; i < files.length; i++) {
			total += files[i].length();
			infos.append("<file_info>")
				.append(element("fileid", files[i].getName()))
				.append(element("filesize", String.valueOf(files[i].length())))
				.append(element("chksum", checksum(files[i], CHECKSUM_TYPE)))
				.append(element("chksum_type", CHECKSUM_TYPE))
				.append("</file_info>");
		}
		File description = new File(new File(root, "update"), newest + ".txt");
		StringBuffer fields = new StringBuffer();
		fields.append(element("version_no", String.valueOf(newest)))
			.append(element("forced", "0"))
			.append(element("description", description.isFile() ? new String(readAll(description), StandardCharsets.UTF_8).trim() : ""))
			.append(element("file_size", String.valueOf(total)))
			.append(element("manifest_fileid", new File(folder, MANIFEST).isFile() ? MANIFEST : ""))
			.append("<file_infos>").append(infos).append("</file_infos>");
		return response(true, "version " + newest + " is available", fields.toString());
	}

	private int newestVersion() {
		int newest = 0;
		File[] versions = new File(root, "update").listFiles();
		if (versions == null)
			return 0;
		for (int i = 0; i < versions.length; i++) {
			if (!versions[i].isDirectory())
				continue;
			try {
				newest = Math.max(newest, Integer.parseInt(versions[i].getName()));
			} catch (NumberFormatException e) {
				// not a version folder
			}
		}
		return newest;
	}

	/**
	 * A file of the newest update or of files/, by name.
	 */
	private void download(HttpExchange exchange, String fileId) throws IOException {
		File file = null;
		if (fileId != null && fileId.length() > 0 && fileId.indexOf('/') < 0 && fileId.indexOf('\\') < 0
				&& !fileId.equals(".") && !fileId.equals("..")) {
			int newest = newestVersion();
			if (newest > 0)
				file = new File(new File(new File(root, "update"), String.valueOf(newest)), fileId);
			if (file == null || !file.isFile())
				file = new File(new File(root, "files"), fileId);
		}
		if (file == null || !file.isFile()) {
			sendText(exchange, 404, "text/plain; charset=UTF-8", "no file " + fileId);
			return;
		}
		sendFile(exchange, file, "application/octet-stream");
	}

	private String actionResult(String event) throws IOException {
		File file = event != null && event.matches("[A-Za-z0-9_-]+") ? new File(new File(root, "actions"), event + ".txt") : null;
		if (file == null || !file.isFile())
			return response(false, "unknown event: " + event, "");
		return response(true, new String(readAll(file), StandardCharsets.UTF_8).trim(), "");
	}

	private static String response(boolean status, String message, String fields) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
			+ element("protocol_version", "1")
			+ element("status", status ? "1" : "0")
			+ element("extended_status", "0")
			+ element("message", message)
			+ fields + "</response>";
	}

	private static String element(String name, String text) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				escaped.append("&lt;");
			else if (c == '>')
				escaped.append("&gt;");
			else if (c == '&')
				escaped.append("&amp;");
			else
				escaped.append(c);
		}
		return "<" + name + ">" + escaped + "</" + name + ">";
	}

	/**
	 * The digest as the client computes it: lowercase hex, zero-padded to 40 digits.
	 */
	private static String checksum(File file, String type) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(type);
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
				digest.update(buffer, 0, n);
		} finally {
			in.close();
		}
		String hex = new BigInteger(1, digest.digest()).toString(16);
		while (hex.length() < 40)
			hex = "0" + hex;
		return hex;
	}

	private static File[] listFiles(File folder) {
		File[] all = folder.listFiles();
		if (all == null)
			return new File[0];
		int count = 0;
		for (int i = 0; i < all.length; i++)
			if (all[i].isFile())
				all[count++] = all[i];
		File[] files = Arrays.copyOf(all, count);
		Arrays.sort(files);
		return files;
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].length() == 0)
				continue;
			int eq = pairs[i].indexOf('=');
			String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	private static void sendText(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
		if (!file.isFile()) {
			sendText(exchange, 404, "text/plain; charset=UTF-8", "no file " + file.getName());
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, file.length());
		OutputStream out = exchange.getResponseBody();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
