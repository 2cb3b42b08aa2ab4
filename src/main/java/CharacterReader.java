/*
 * Defines a reader-style contract: read one character or fill part of an array, test readiness,
 * skip, and reset. Every operation may throw IOException.
 */
import java.io.IOException;

interface CharacterReader
{
  int read()
    throws IOException;
  
  int read(char[] paramArrayOfChar, int paramInt1, int paramInt2)
    throws IOException;
  
  boolean ready()
    throws IOException;
  
  long skip(long paramLong)
    throws IOException;
  
  void reset()
    throws IOException;
}
