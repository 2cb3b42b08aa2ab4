/**
 * A decoder for UTF-16 text. This decoder translates block by block.
 * Carriage returns are translated to <code>\n</code>, and a newline that
 * directly follows a carriage return is dropped.
 */

public final class Utf16Decoder implements BlockDecoder
{

    /**
     * Kept across blocks so that a CR at the end of one block still drops an LF at the start of
     * the next. reset clears it.
     */
    private boolean lastWasCr = false;

    public CharDecoder createDecoder()
    {
        // Each new decoder gets fresh state instead of this one's pending CR flag.
        return copy();
    }

    public BlockDecoder copy()
    {
        return new Utf16Decoder();
    }

    /**
     * Returns the minimum number of bytes that may be used to encode a single
     * character from this encoding. Always an even positive number.
     */
    public int getMinBytesPerChar()
    {
        return 2;
    }

    /**
     * Returns the maximum number of bytes that may be used to encode a single
     * character from this encoding. Always an even positive number.
     */
    public int getMaxBytesPerChar()
    {
        return 2;
    }

    public void reset()
    {
        lastWasCr = false;
    }

    /**
     * Decodes a block of data.
     * 
     * @param byteData
     *            the input bytes
     * @param byteOffset
     *            the offset of the first byte to process
     * @param numBytes
     *            the number of bytes to process
     * @param charData
     *            the bytes are decoded are stored in this buffer
     * @param charOffset
     *            the offset in the char buffer where new characters should be
     *            stored
     * @param maxChars
     *            the maximum number of characters to store
     * @param numbers
     *            upon return, element 0 contains the number of bytes processed
     *            and element 1 contains the number of chars stored in
     *            <code>charData</code>
     * @exception CharConversionFailure
     *                thrown upon detection of illegal data
     */
    public void decodeChars(byte[] byteData, int byteOffset, int numBytes,
            char[] charData, int charOffset, int maxChars, int[] numbers)
            throws CharConversionFailure
    {
        int byteCnt = 0;
        int charCnt = 0;
        char c;

        // Reads big-endian byte pairs. An odd trailing byte is not consumed or counted in
        // numbers[0], so the caller must pass it again with the next block.
        while ((byteCnt + 1 < numBytes) && (charCnt < maxChars))
        {
            c = (char) (((byteData[byteOffset + byteCnt] & 0xff) << 8) | (byteData[byteOffset
                    + byteCnt + 1] & 0xff));
            byteCnt += 2;

            // c is a 16-bit char, so only the first two ranges can hold. Surrogates D800-DFFF and
            // FFFE-FFFF throw, which means characters beyond FFFF never pass.
            if (c >= 0x20)
            // non-control
            {
                if ((c <= 0xd7ff)
                        || ((c >= 0xe000) && (c <= 0xfffd))
                        || ((c >= 0x10000) && (c <= 0x10ffff)))
                {
                    lastWasCr = false;
                    charData[charOffset + charCnt++] = c;
                }
                else
                // illegal char
                {
                    throw new CharConversionFailure("Illegal XML Character: 0x"
                            + Integer.toHexString(c));
                }
            }
            else
            // is control
            {
                switch (c)
                {
                    // A tab leaves lastWasCr set, so CR, tab, LF yields a newline and a tab, and
                    // the LF is dropped.
                    case 0x9:
                    { // tab
                        charData[charOffset + charCnt++] = '\t';
                        break;
                    }
                    case 0xA:
                    { // newline
                        if (lastWasCr)
                        {
                            // skip newline after carriage return
                            lastWasCr = false;
                        }
                        else
                        {
                            // new line
                            charData[charOffset + charCnt++] = '\n';
                        }
                        break;
                    }
                    // The CR is written as a newline at once, and the flag drops a directly
                    // following LF. For example, CR LF CR becomes two newlines.
                    case 0xD:
                    { // carriage return
                        lastWasCr = true;
                        charData[charOffset + charCnt++] = '\n';
                        break;
                    }
                    // Other control characters below 0x20 are illegal in XML text.
                    default:
                    {
                        throw new CharConversionFailure("Illegal XML character: 0x"
                                + Integer.toHexString(c));
                    }
                }
            }

        }

        // numbers[0] is always even.
        numbers[0] = byteCnt;
        numbers[1] = charCnt;
    }

    /**
     * Decodes a block of data. Decoding stops after the first <code>'&gt;'</code>
     * character or before the first illegal character.
     * 
     * @param byteData
     *            the input bytes
     * @param byteOffset
     *            the offset of the first byte to process
     * @param numBytes
     *            the number of bytes to process
     * @param charData
     *            the bytes are decoded are stored in this buffer
     * @param charOffset
     *            the offset in the char buffer where new characters should be
     *            stored
     * @param maxChars
     *            the maximum number of characters to store
     * @param numbers
     *            upon return, element 0 contains the number of bytes processed
     *            and element 1 contains the number of chars stored in
     *            <code>charData</code>
     */
    public void decodeBlock(byte[] byteData, int byteOffset, int numBytes,
            char[] charData, int charOffset, int maxChars, int[] numbers)
    {
        int byteCnt = 0;
        int charCnt = 0;
        char c;

        // Unlike decodeChars, bytes are counted only after a character is accepted. An illegal
        // pair is therefore left unconsumed, and numbers[0] points at it.
        while ((byteCnt + 1 < numBytes) && (charCnt < maxChars))
        {
            c = (char) (((byteData[byteOffset + byteCnt] & 0xff) << 8) | (byteData[byteOffset
                    + byteCnt + 1] & 0xff));

            if (c >= 0x20)
            // non-control
            {
                if ((c <= 0xd7ff)
                        || ((c >= 0xe000) && (c <= 0xfffd))
                        || ((c >= 0x10000) && (c <= 0x10ffff)))
                {
                    lastWasCr = false;
                    charData[charOffset + charCnt++] = c;
                    // Stops right after '>' with its two bytes counted. For example, bytes 00 3C
                    // 00 3E 00 41 give two chars and numbers[0] = 4.
                    if(c == '>')
                    {
                        byteCnt += 2;
                        break;
                    }
                }
                else
                // illegal char
                {
                    break;
                }
            }
            else
            // is control
            {
                switch (c)
                {
                    case 0x9:
                    { // tab
                        charData[charOffset + charCnt++] = '\t';
                        break;
                    }
                    case 0xA:
                    { // newline
                        if (lastWasCr)
                        {
                            // skip newline after carriage return
                            lastWasCr = false;
                        }
                        else
                        {
                            // new line
                            charData[charOffset + charCnt++] = '\n';
                        }
                        break;
                    }
                    case 0xD:
                    { // carriage return
                        lastWasCr = true;
                        charData[charOffset + charCnt++] = '\n';
                        break;
                    }
                    // A bad control character ends the block without an exception, and the
                    // returned counts exclude it.
                    default:
                    {
                        // illegal character: end the block here
                        numbers[0] = byteCnt;
                        numbers[1] = charCnt;
                        return;
                    } 
                }
            }

            byteCnt += 2;
        }

        numbers[0] = byteCnt;
        numbers[1] = charCnt;
    }

}
