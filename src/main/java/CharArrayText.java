/*
 * A text source backed by a char array buffer.
 */
class CharArrayText
{
    /**
     * Shared instance whose chars stay null, so its toString gives an empty string.
     */
    static final CharArrayText EMPTY = new CharArrayText();
    
    char[] chars;
    int offset;
    int length;
    
    public CharArrayText()
    {
    }
    
    public CharArrayText(String source)
    {
        offset = 0;
        chars = source.toCharArray();
        length = source.length(); 
    }
    
    public CharArrayText(char[] source, int offset, int length)
    {
        // Copies source[offset] to source[offset+length-1] into a new array, so the stored offset
        // is 0; for example offset 2, length 3 copies source[2], [3] and [4].
        this.offset = 0;
        this.length = length;
        chars = new char[length];
        for(int i = 0; i < length; i++)
        {
            chars[i] = source[offset + i];
        }
    }
    
    public String toString()
    {
        return (chars == null) ? "" : new String(chars, this.offset, this.length);
    }
}
