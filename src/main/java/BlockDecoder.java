/**
 * Decodes blocks of bytes into characters.
 */

public interface BlockDecoder extends CharDecoder {

    /**
     * Decodes a block of input into characters.
     *
     * @param src Array of bytes containing the input data.
     * @param offs Offset within the input data of the current block.
     * @param cnt Size of the input data block.
     * @param dst Destination array for the decoded characters.
     * @param idx Index in the destination array which indicates
     * where to Put the next block.
     * @param max The limit within the destination array.
     * @param clip Additional state for the current block.
     * @throws CharConversionFailure If an error occurs during processing.
     */
    public void decodeBlock(byte src[], int offs, int cnt, char dst[], int idx, int max, int clip[]) throws CharConversionFailure;


    /**
     * Returns a decoder of the same kind for separate use.
     */
    BlockDecoder copy();
}
