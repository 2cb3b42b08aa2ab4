/**
 * Sets the dispatcher's playing flag to playOnExecute, true by default, and returns successResult.
 */
public class PlaybackBehavior extends Behavior {

    private boolean playOnExecute = true;


    public boolean execute(Event event) {
        EventDispatcher.getInstance().setPlaying(playOnExecute);
        return successResult;
    }


    public void setPlayOnExecute(boolean playOnExecute) {
        this.playOnExecute = playOnExecute;
    }
}
