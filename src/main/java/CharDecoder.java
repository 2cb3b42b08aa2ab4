/**
 * A decoder from the bytes of one character encoding to characters; BlockDecoder adds the
 * decoding of whole blocks.
 */
public interface CharDecoder {
}
