/**
 * Pairs a menu with the button a PlaylistSequenceAction step dispatches to.
 */
class PlaylistStepEntry {
    Menu playlist;
    Button state;

    final PlaylistSequenceAction outer;

    PlaylistStepEntry(PlaylistSequenceAction owner, Menu menu, Button button) {
        super();
        outer = owner;
        playlist = menu;
        state = button;
    }
}
