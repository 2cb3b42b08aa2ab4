/**
 * Decoder for 7-bit XML input. Each byte is masked to 7 bits; CR and CR LF
 * become LF, and control characters other than tab, LF and CR are rejected.
 */
public final class XmlCharDecoder implements BlockDecoder
{
    /**
     * Kept across calls, so a CR that ends one buffer still swallows an LF that starts the next;
     * reset clears it.
     */
    private boolean lastWasCarriageReturn = false;
    
    public CharDecoder duplicate()
    {
        return copy();
    }

    public BlockDecoder copy()
    {
        // The copy starts with cleared state and does not take over this decoder's pending CR.
        return new XmlCharDecoder();
    }

    /**
     * Every character takes exactly one byte, so the minimum and maximum are both 1.
     */
    public int getMinBytes()
    {
        return 1;
    }

    public int getMaxBytes()
    {
        return 1;
    }

    public void reset()
    {
        lastWasCarriageReturn = false;
    }

    public void decode(byte[] bbuf, int bstart, int len, char[] cbuf, int cstart, int max, int[] ra)
            throws CharConversionFailure
    {
        // Streaming mode throws on an illegal control character, while decodeBlock stops just
        // before it.
        decodeChars(bbuf, bstart, len, cbuf, cstart, max, ra, false);
    }

    public void decodeBlock(byte[] bbuf, int bstart, int len, char[] cbuf, int cstart, int max, int[] ra)
            throws CharConversionFailure
    {
        decodeChars(bbuf, bstart, len, cbuf, cstart, max, ra, true);
    }

    private void decodeChars(byte[] bbuf, int bstart, int len, char[] cbuf, int cstart, int max, int[] ra,
            boolean block) throws CharConversionFailure
    {
        // e counts bytes consumed and c counts chars written; both are reported through ra[0] and
        // ra[1].
        int e = 0, c = 0;
        int b = 0x7F; // mask for Ascii7

        for (; e < len; e++)
        {
            // Checked before each byte is read, so when the output buffer is full, decoding stops
            // with that byte unconsumed.
            if (c >= max)
            {
                ra[0] = e;
                ra[1] = c;
                return;
            }
            // The mask drops the high bit, so byte 0xC1 becomes 0x41, 'A'.
            char ch = (char)(b & bbuf[bstart + e]);

            if (ch >= 0x20)
            {
                lastWasCarriageReturn = false;

                cbuf[cstart + c++] = ch;
            }
            else
            {
                switch (ch)
                {
                case 0x9:
                    cbuf[cstart + c++] = ch;
                    break;
                case 0xa: // LF
                    // The LF of a CR LF pair is dropped because the CR already wrote '\n', so
                    // "a\r\nb" decodes to "a\nb".
                    if (lastWasCarriageReturn)
                    {
                        lastWasCarriageReturn = false;
                    }
                    else
                    {
                        cbuf[cstart + c++] = '\n';
                    }
                    break;
                case 0xd: // CR
                    lastWasCarriageReturn = true;
                    cbuf[cstart + c++] = '\n';
                    break;
                default:
                    // Returns with e at the offending byte, so the caller can resume or report
                    // from that position.
                    if (block)
                    {
                        ra[0] = e;
                        ra[1] = c;
                        return;
                    }
                    else
                        throw new CharConversionFailure("Illegal XML character: 0x"
                                + Integer.toHexString(ch));
                }
            }
        }
        ra[0] = e;
        ra[1] = c;
    }
}
