/**
 * Called with a resource name, its loaded bytes and a success flag.
 */
public interface DataLoadCallback {

	public boolean onLoaded(String resource, byte[] data, boolean success);
}
