/*
 * Sends form fields over HTTP. post opens a connection and hands it to sendRequest, which POSTs
 * the fields as a body built by appendFormData and reads the whole reply into one string. upload
 * instead wraps its own connection and the caller's output stream in an UploadTask, starts it on a
 * pooled thread and returns the task without waiting. Checked exceptions raised inside post reach
 * the caller unwrapped through sneakyThrow, though post declares none.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpFormClient {
   public static String post(String url, Map formFields) {
      try {
         // A malformed URL, a connect failure or any read error escapes from here as the original
         // exception, not wrapped.
         return sendRequest(formFields, (HttpURLConnection)(new URL(url)).openConnection());
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   protected static UploadTask upload(String url, Map formFields, OutputStream out, String outContentType) throws IOException, NoSuchAlgorithmException {
      HttpURLConnection conn = (HttpURLConnection)(new URL(url)).openConnection();
      UploadTask uploader = new UploadTask(formFields, conn, out, outContentType);
      // The task runs in the background; the caller gets it back before any data is sent.
      ThreadPool.start(uploader, "BD-Live Download");
      return uploader;
   }

   private static String sendRequest(Map formFields, HttpURLConnection conn) throws IOException {
      StringBuffer response = new StringBuffer();
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setAllowUserInteraction(false);
      DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
      StringBuffer postable = new StringBuffer();
      appendFormData(formFields, postable);
      outStream.writeBytes(postable.toString());
      outStream.flush();
      // Closing the output stream ends the request body, so the response is requested only after
      // all fields are written.
      outStream.close();
      outStream = null;
      DataInputStream inStream = new DataInputStream(conn.getInputStream());

      byte[] data = new byte[1024];
      // Reads until read returns -1, decoding each chunk of up to 1024 bytes as UTF-8 and
      // appending it.
      for(int bytesRead = inStream.read(data); bytesRead >= 0; bytesRead = inStream.read(data)) {
         response.append(new String(data, 0, bytesRead, "UTF-8"));
      }

      inStream.close();
      inStream = null;
      conn.disconnect();
      conn = null;
      return response.toString();
   }

   protected static void appendFormData(Map formFields, StringBuffer postable) {
      if (formFields != null) {
         Iterator iterator = formFields.entrySet().iterator();
         // The first pair gets no leading '&' and every later pair gets one, so {a=1, b="x y"}
         // gives a=1&b=x+y in map order. Keys are appended as they are while values go through
         // URLEncoder. A null map leaves postable unchanged, and an empty map adds nothing.
         if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            postable.append((new StringBuffer(String.valueOf(entry.getKey().toString()))).append("=").append(URLEncoder.encode(entry.getValue().toString())).toString());
         }

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            postable.append((new StringBuffer("&")).append(entry.getKey().toString()).append("=").append(URLEncoder.encode(entry.getValue().toString())).toString());
         }

      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
