/**
 * Callbacks for a player's start, stop and progress values.
 */
public interface PlayerListener {
	public void onStart();
	public void onStop();
	public void onProgress(int progress);

}
