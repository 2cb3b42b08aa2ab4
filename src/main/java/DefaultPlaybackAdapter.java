/**
 * A SequenceBase whose hooks do nothing: it is never seekable, paused or ready, and reset, start
 * and stop change no state.
 */
public class DefaultPlaybackAdapter extends SequenceBase {

    public boolean isSeekable() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }


    public void onReset() {

    }


    protected void onStart(Playlist2 pl) {

    }

    protected boolean isReady() {
        return false;
    }

    protected void onStop(Playlist2 pl) {

    }

}
