/**
 * SubtitleStream contains data about menu subtitle stream settings.
 */
public class SubtitleStream extends StreamEntry {
    public static final int PG_STREAM = 0;
    public static final int JAVA_SUB_STREAM = 1;
    public int mSubtitleType;

    /**
     * Leaves mSubtitleType at 0, which is PG_STREAM.
     */
    public SubtitleStream() {
    }

    public SubtitleStream(int streamId, String language) {
        // Defaults to PG_STREAM and looks up the stream info by language.
        this(PG_STREAM, streamId, StreamSelection.GetSubStreamInfo(language));
    }

    public SubtitleStream(int type, int streamID, ContentEntry streamInfo) {
        // The stream kind passed to StreamEntry is always the text SUBTITLE.
        super("SUBTITLE", streamID, streamInfo);
        mSubtitleType = type;
    }

    public SubtitleStream(SubtitleStream oldObject) {
        // Builds a new entry from the old one's type, stream id and stream info object.
        this(oldObject.mSubtitleType, oldObject.StreamID,
            oldObject.mStreamInfo);
    }

    /**
     * @return int value of subtitle type
     */
    public int getSubtitleType() {
        return mSubtitleType;
    }
}
