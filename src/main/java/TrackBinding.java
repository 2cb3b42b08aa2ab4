/**
 * Holds a track group and its list item for a sequence action.
 */
class TrackBinding {

    /**
     * Ties a track menu and its list button to the owning sequence action.
     */
    final PlaylistSequenceAction owner;

    Menu track;

    Button element;

    TrackBinding(PlaylistSequenceAction container, Menu trackGroup, Button listItem) {
        owner = container;
        track = trackGroup;
        element = listItem;
    } // end constructor
} // end class
