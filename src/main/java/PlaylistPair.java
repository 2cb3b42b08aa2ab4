/**
 * Groups two playlist entries as a left and right pair.
 */
class PlaylistPair {
    PlaylistEntry left, right;
    
    PlaylistPair(PlaylistEntry left, PlaylistEntry right) {
        this.left = left;
        this.right = right;
    }
}
