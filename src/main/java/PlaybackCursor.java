/**
 * Holds a position among playback entries, read through a new PackedArray constructed from the one
 * passed in.
 */
class PlaybackCursor {
    int startOffset;
    int endOffset;
    PackedArray reader;
    int currentIndex;
    PlaybackEntry currentEntry;
    PlaybackEntry[] entries;
    int entryCount;

    PlaybackCursor(PackedArray array) {
        this.reader = new PackedArray(array);
    }
}
