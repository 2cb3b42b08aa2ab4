/**
 * A trailer clip could not be downloaded.
 */
public class DownloadException extends TrailerException
{
}
