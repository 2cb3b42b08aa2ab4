/**
 * Enter, update and exit callbacks, each given a PlaybackException.
 */
public interface ProgressListener {
    public void onEnter(PlaybackException exception);

    public void onUpdate(PlaybackException exception);

    public void onExit(PlaybackException exception);
}
