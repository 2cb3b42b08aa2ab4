/*
 * Contract for a character source that fills and exposes a buffer, reports its state, and gives
 * its reader, text and origin.
 */
import java.io.Reader;

public interface TextSource
{
  boolean isReady();

  void fillBuffer()
    throws AppException2, CauseSubException;

  void close();

  String getDocumentId();

  String getEncoding();

  boolean isAtEnd();

  void setSkipWhitespace(boolean skipWhitespace);

  boolean isMarked();

  boolean isClosed();

  String getFileName();

  boolean isStreaming();

  String getSource();

  Reader getReader();

  String getText();

  char[] getBuffer();
}
