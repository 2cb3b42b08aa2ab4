/**
 * Outcome of enabling trailer clips: success when it worked, failed when it did not, with the
 * reason in errorCode (an ErrorText code). Neither flag set means the clip file is not there yet.
 */
public class ClipResult
{
	public boolean success = false;

	public boolean failed = false;

	/**
	 * Read it only when failed is set; otherwise it stays 0.
	 */
	public int errorCode = 0;
}
