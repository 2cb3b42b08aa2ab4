/**
 * The array a PlaybackCursor reads; the copy constructor gives a cursor its own copy.
 */
class PackedArray {
    PackedArray(PackedArray source) {
    }
}
