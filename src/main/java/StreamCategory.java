/**
 * Bluray Stream Category Types
 *
 */
public class StreamCategory
{
    /**
     * Each category is an upper-case string constant whose value matches its name without the
     * _TYPE suffix.
     */
    public static final String DIALOGUE_TYPE = "DIALOGUE";
    public static final String COMMENTARY_TYPE = "COMMENTARY";
    public static final String SOUNDTRACK_TYPE = "SOUNDTRACK";
    public static final String TRIVIA_TYPE = "TRIVIA";
    public static final String DUB_STREAM_TYPE = "DUB_STREAM";
    public static final String PIP_TYPE = "PIP";
}
