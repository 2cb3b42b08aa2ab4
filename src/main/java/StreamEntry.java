/**
 * A stream entry with a name, a stream-info id and a numeric stream id, whose stream info is
 * resolved on first use. If none was given to the constructor, getStreamInfo fetches audio info
 * for AudioStreamEntry instances and sub-stream info otherwise, keyed by StreamInfo_ID, and caches
 * a non-null result. getLangInfo and IsAddedValue delegate to that info.
 */
public class StreamEntry implements ContentItem {

	public String Name;
	public String StreamInfo_ID;
	public int StreamID;
	protected String mStreamType;
	protected ContentEntry mStreamInfo;

	public StreamEntry() {
		super();
	}

	public StreamEntry(String streamType, int blueprinID,
			ContentEntry streamInfo) {
		mStreamType = streamType;
		StreamID = blueprinID;
		mStreamInfo = streamInfo;
	}

	public String getStreamType() {
		return mStreamType;
	}

	public int getBluPrintID() {
		return StreamID;
	}

	public LanguageEntry2 getLangInfo() {
		return getStreamInfo().getLangInfo();
	}

	public boolean IsAddedValue() {
		return getStreamInfo().IsAddedValue();
	}

	// looked up lazily; audio entries use the audio stream info
	public ContentEntry getStreamInfo() {
		if (mStreamInfo == null) {
			if ((this instanceof AudioStreamEntry))
				mStreamInfo = StreamSelection.GetAudioStreamInfo(StreamInfo_ID);
			else
				mStreamInfo = StreamSelection.GetSubStreamInfo(StreamInfo_ID);
		}

		return mStreamInfo;
	}
}
