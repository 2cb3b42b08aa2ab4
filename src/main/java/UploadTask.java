import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

/**
	 * Posts form data over a connection and copies the response to an output stream
	 *
	 */
	public class UploadTask implements EventSource
	{
		private Map params;

		private HttpURLConnection connection;

		private OutputStream output;

		private long bytesSent;

		private volatile boolean finished;

		private volatile boolean stopRequested = false;

		private boolean success;

		private String errorMessage;

		private MessageDigest digest;

		private ArrayList speedSamples;

		/** Tracks the number of samples recorded so far */
		private int sampleCount;

		/** The oldest sample that has been recorded */
		private int oldestSample;

		/** The average speed of the stream */
		private int averageSpeed;

		/** The max number of samples we're keeping */
		private static final int MAX_SAMPLES = 10;

		public UploadTask(Map params, HttpURLConnection connection,
				OutputStream output, String digestAlgorithm)
				throws NoSuchAlgorithmException
		{
			this.params = params;
			this.connection = connection;
			this.output = output;
			bytesSent = 0;
			finished = false;
			stopRequested = false;
			success = false;
			speedSamples = new ArrayList();
			if (digestAlgorithm != null && !digestAlgorithm.trim().equals("")) {
				digest = MessageDigest.getInstance(digestAlgorithm);
			} else {
				digest = null;
			}
		}

	   public void recordSample(long startTime, long endTime, int bytesRead)
	   {
		   // Save the new sample. Remove the oldest sample, if necessary.

		   Integer sample = new Integer( (int) (bytesRead / Math.max(1L, endTime - startTime)));

		   // With a full window the oldest sample is dropped.
		   if (speedSamples.size() == MAX_SAMPLES) {
			   oldestSample = ( (Integer) speedSamples.remove(0)).intValue();
			   sampleCount = MAX_SAMPLES;
		   } else {
			   ++sampleCount;
		   }

		   speedSamples.add(sample);
	   }

	   public void computeAverageSpeed()
	   {
		   // Update the average speed: the mean of the samples in the window, which holds
		   // MAX_SAMPLES at most.

		   averageSpeed = 0;
		   for (int index = 0; index < sampleCount; ++index) {
			   averageSpeed += ( (Integer) speedSamples.get(index)).intValue();
		   }

		   // Integer division; for example samples totalling 25 over 3 gives 8.
		   averageSpeed = averageSpeed / sampleCount;
	   }


	   public int getAverageSpeed()
	   {
		   return averageSpeed;
	   }

		public void run()
		{
			DataInputStream input = null;
			DataOutputStream toServer = null;
			try {
				int read = 0;
				long startTime = 0;

				 // request a post to the server
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setAllowUserInteraction(false);

			 // send the form data to the server
				toServer = new DataOutputStream(connection.getOutputStream());
				StringBuffer reqString = new StringBuffer();
				HttpFormClient.appendFormData(params, reqString);
				toServer.writeBytes(reqString.toString());
				toServer.flush();
				// Closing the request body finishes the upload before the response is read.
				toServer.close();
				toServer = null;

			 // now read from the server and write to our caller
			input = new DataInputStream(connection.getInputStream());
			byte buffer[] = new byte[1024];
			read = input.read(buffer);

			// stop() is only checked between reads, so one more buffer may be written after it is
			// called.
			while ( (read >= 0) && !stopRequested) {
				output.write(buffer, 0, read);
				if (digest != null) {
					digest.update(buffer, 0, read);
				}
				bytesSent += read;
				startTime = System.currentTimeMillis();
				read = input.read(buffer);

				// Sampled after the next read, so the final sample has read equal to -1 at end of
				// stream.
				recordSample(startTime, System.currentTimeMillis(), read);
				computeAverageSpeed();
			}

			// Also set after a stop request, so success does not mean the whole response was
			// copied.
			success = true;
			} catch (ProtocolException exc) {
				 errorMessage = exc.getMessage();
			} catch (UnsupportedEncodingException exc) {
				 errorMessage = exc.getMessage();
			} catch (IOException exc) {
				 errorMessage = exc.getMessage();
			} finally {
				try {
					if (output != null) {
						output.flush();
						// The caller's output stream is always closed here, whether or not the
						// transfer succeeded.
						output.close();
					}
				} catch (IOException exc) {
					exc.printStackTrace();
				}
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException exc) {
					exc.printStackTrace();
				}
				input = null;
				if (connection != null) {
					connection.disconnect();
				}
				connection = null;
				// Set last, after every stream is closed and the connection is disconnected.
				finished = true;
			}
		}

		public void stop()
		{
			stopRequested = true;
		}

		public boolean isStopRequested()
		{
			return stopRequested;
		}

		public String getDigestHex()
		{
			String digestHex = "";
			if (digest != null) {
				// Signum 1 keeps the digest positive, and digest() resets the digest, so a second
				// call gives a different result.
				BigInteger digestBig = new BigInteger(1, digest.digest());
				digestHex = digestBig.toString(16);
				// Zero-padded to 40 hex digits, the length of a 160-bit digest; longer digests are
				// not truncated.
				while (digestHex.length() < 40) {
					digestHex = "0" + digestHex;
				}
			}
			return digestHex;
		}

		public long getBytesSent()
		{
			return bytesSent;
		}

		public boolean isFinished()
		{
			return finished;
		}

		public boolean isSuccess()
		{
			return success;
		}

		public String getErrorMessage()
		{
			return errorMessage;
		}


}
