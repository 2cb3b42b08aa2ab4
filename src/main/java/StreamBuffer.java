/**
 * Mutable holder of a byte array with its length, offset, read position, and end and error flags.
 */
class StreamBuffer {
    boolean eofReached;
    boolean errorOccurred;

    int length, offset, readPos;
    byte[] data;
}
