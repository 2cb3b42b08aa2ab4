/**
 * An entry a PlaybackCursor steps through.
 */
class PlaybackEntry {
}
