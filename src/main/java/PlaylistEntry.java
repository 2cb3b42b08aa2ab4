/**
 * One side of a PlaylistPair.
 */
class PlaylistEntry {
}
