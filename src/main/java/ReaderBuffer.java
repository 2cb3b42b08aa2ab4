/*
 * Holds a reader, its char buffer, and the position, token, line and column counters, all set by
 * the constructor; the fields are package-private and not final.
 */
import java.io.Reader;

final class ReaderBuffer
{
    Reader inputReader;
    int bufferSize;
    int available;
    int tokenBegin;
    int bufferPosition;
    int bufferLine;
    int bufferColumn;
    int column;
    int line;
    char[] buffer;
    boolean prevCharIsCR;

    /**
     * The parameter order differs from the field order: column and line come last, after
     * prevCharIsCR.
     */
    ReaderBuffer(Reader inputReader, int bufferSize, int available, int tokenBegin, int bufferPosition, int bufferLine, int bufferColumn, char[] buffer, boolean prevCharIsCR, int column, int line)
    {
        this.inputReader = inputReader;
        this.bufferSize = bufferSize;
        this.available = available;
        this.tokenBegin = tokenBegin;
        this.bufferPosition = bufferPosition;
        this.bufferLine = bufferLine;
        this.bufferColumn = bufferColumn;
        this.column = column;
        this.line = line;
        this.buffer = buffer;
        this.prevCharIsCR = prevCharIsCR;
    }
}
