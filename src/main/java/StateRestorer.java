/**
 * Puts back the system scope state saved last (ScopeManager.popState). In PLAYLIST mode the
 * restored state is then reduced to the feature playlist, as when the feature starts (the scope
 * is given the 1004 event of that playlist).
 */
public class StateRestorer extends Behavior {

    private int mode = RestoreMode.PLAYLIST;

    public boolean execute(Event event) {
        // The state is popped only once the animation thread is not suspended. It is resumed at
        // the end even when no feature playlist is found.
        AnimationThread.getInstance().waitIfSuspended();
        ScopeManager.getSystemScope().popState();
        if (mode == RestoreMode.PLAYLIST) {
            Identification feature = new Identification();
            feature.addGroup("GROUP_FEATURE_PL");
            // Searches the state just restored; when several match, the oldest entry is used.
            Identification playlist = ScopeManager.getSystemScope().snapshotState().findEntry(feature);
            if (playlist != null) {
                ScopeManager.dispatchEvent(new Event(1004, playlist));
            }
        }
        AnimationThread.getInstance().Resume();
        return successResult;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
