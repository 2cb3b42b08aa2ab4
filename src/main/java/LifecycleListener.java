/**
 * Callback contract that gets the context on start, stop, pause and resume.
 */
public interface LifecycleListener {

	public void onStart(Context context);

	public void onStop(Context context);

	public void onPause(Context context);

	public void onResume(Context context);

}
