import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stream profile of a playlist ("PLStreamProfile" in the stream properties file): the audio,
 * subtitle and PiP settings of the playlists that name it in PlStreamProfile_ID, the streams those
 * playlists carry, and the saved states of the settings. The Default* fields hold the current
 * settings; they start with the values read from the file.
 */
public class FeatureProfile implements ContentItem
{
	public String ID;
	public String DefaultAudioStreamInfo_ID;
	public String DefaultSubtitlesStreamInfo_ID;
	public String DefaultSubtitlesStreamLangCode;
	public boolean DefaultSubtitlesFlag;
	public boolean DefaultPiPFlag;
	public String MasterProfile_ID;

	private ArrayList mAudios = new ArrayList();
	private ArrayList mSubtitles = new ArrayList();
	private ArrayList mSecondaryAudios = new ArrayList();
	private ArrayList mPiPStreams = new ArrayList();
	private boolean mInitialized = false;
	/**
	 * Class of the first playlist given to Init; later playlists do not change it.
	 */
	private Class mType = null;

	private String mLastNavAudioStreamID;
	private String mPresetAudio;
	private String mPresetSubtitles;
	private boolean mIsPresetAudio = false;
	private boolean mIsPresetSubs = false;
	private boolean mIsSettingStreams = false;

	private StreamStateBase mSettingsState;
	private Hashtable mStates = new Hashtable();

	/**
	 * Adds the streams of a playlist that uses this profile; the first playlist gives the type.
	 */
	public void Init(Playlist2 playlist)
	{
		// A null playlist leaves the profile uninitialized and its type unset.
		if (playlist == null)
			return;
		if (mType == null)
			mType = playlist.getClass();
		addStreams(mAudios, playlist.getAudioStreams());
		addStreams(mSubtitles, playlist.getSubtitleStreams());
		// True once at least one non-null playlist has been added.
		mInitialized = true;
	}

	private void addStreams(ArrayList list, StreamEntry[] streams)
	{
		if (streams == null)
			return;
		for (int i = 0; i < streams.length; i++)
		{
			// Null entries and entries without stream info are skipped, and a stream info already
			// listed is added once, so playlists that share streams list them only once.
			if (streams[i] != null && streams[i].getStreamInfo() != null && !list.contains(streams[i].getStreamInfo()))
				list.add(streams[i].getStreamInfo());
		}
	}

	public boolean isInitialized()
	{
		return mInitialized;
	}

	public String getID()
	{
		return ID;
	}

	public Class getType()
	{
		return mType;
	}

	public FeatureProfile getMasterProfile()
	{
		// Null when no master profile is named; otherwise whatever StreamSelection finds for that
		// ID.
		return MasterProfile_ID != null ? StreamSelection.getPLStreamProfile(MasterProfile_ID) : null;
	}

	/**
	 * True while the playlist in the player uses this profile.
	 */
	public boolean IsMyPlaylistPlaying()
	{
		Playlist2 playlist = PlayerController.getInstance().getPlayList();
		// Identity comparison: the playing playlist's settings object must be this profile itself.
		return playlist != null && playlist.getStreamSettings() == this;
	}

	public ArrayList getAudios()
	{
		return mAudios;
	}

	public ArrayList getSubtitles()
	{
		return mSubtitles;
	}

	public ArrayList getSecondaryAudios()
	{
		return mSecondaryAudios;
	}

	public ArrayList getPiPStreams()
	{
		return mPiPStreams;
	}

	// Settings

	public String getAudioStreamSetting()
	{
		return DefaultAudioStreamInfo_ID;
	}

	public String getSubtitleStreamSetting()
	{
		return DefaultSubtitlesStreamInfo_ID;
	}

	public boolean getSubtitleFlagSetting()
	{
		return DefaultSubtitlesFlag;
	}

	public boolean getIsPiPEnabledSetting()
	{
		return DefaultPiPFlag;
	}

	public boolean getUserSelectedPIPFlag()
	{
		// Reads the same flag as getIsPiPEnabledSetting.
		return DefaultPiPFlag;
	}

	public String getLastNavAudioStreamID()
	{
		return mLastNavAudioStreamID;
	}

	/**
	 * Sends 3012 with the stream it replaces when the setting changes.
	 */
	public void setAudioStream(String streamID)
	{
		// A null ID changes neither the setting, the state, nor sends a notification.
		if (streamID == null)
			return;
		String old = DefaultAudioStreamInfo_ID;
		DefaultAudioStreamInfo_ID = streamID;
		ContentEntry audio = StreamSelection.GetAudioStreamInfo(streamID);
		// An added-value stream, or one StreamSelection does not know, is not remembered as the
		// last navigation audio.
		if (audio != null && !audio.IsAddedValue())
			mLastNavAudioStreamID = streamID;
		// The player state is updated even when the ID is unchanged; only the notification depends
		// on a change.
		getSettingsState().setAudioStreamId(streamID);
		// Called on streamID because old may be null; the first setting after null always sends
		// 3012.
		if (!streamID.equals(old))
			NotificationController.getInstance().send(3012, new StreamInfo2(ID, old));
	}

	/**
	 * Sends 3013 with the stream it replaces when the setting changes. State 2 keeps the last
	 * subtitle that has a language.
	 */
	public void setSubtitlesStream(String streamID)
	{
		if (streamID == null)
			return;
		String old = DefaultSubtitlesStreamInfo_ID;
		// State 2 is loaded while DefaultSubtitlesStreamInfo_ID still holds the old stream.
		StreamStateBase langState = GetState(2);
		langState.loadSubtitle();
		langState.loadSubtitleFlag();
		DefaultSubtitlesStreamInfo_ID = streamID;
		getSettingsState().setSubtitleStreamId(streamID);
		if (!streamID.equals(old))
			NotificationController.getInstance().send(3013, new StreamInfo2(ID, old));
	}

	/**
	 * Sends 3015 when the flag changes.
	 */
	public void setSubtitlesFlag(boolean flag)
	{
		boolean old = DefaultSubtitlesFlag;
		DefaultSubtitlesFlag = flag;
		getSettingsState().setSubtitlesFlag(flag);
		// Sent only on a change; the payload carries no previous stream.
		if (flag != old)
			NotificationController.getInstance().send(3015, new StreamInfo2(ID, null));
	}

	/**
	 * Sends 3014 when the flag changes; state 3 keeps the subtitles from before PiP was turned on.
	 */
	public void setPIPFlag(boolean flag)
	{
		boolean old = DefaultPiPFlag;
		// Saved only on the off-to-on change and before the flag is stored; turning PiP on while
		// it is already on keeps the earlier save.
		if (flag && !old)
			UpdateState(3);
		DefaultPiPFlag = flag;
		getSettingsState().setPipFlag(flag);
		if (flag != old)
			NotificationController.getInstance().send(3014, new StreamInfo2(ID, null));
	}

	public void setSecondaryAudioStream(int streamNumber)
	{
		// Only the player state records this; no Default field changes and no notification is
		// sent.
		getSettingsState().setAudioIndex(streamNumber);
	}

	// Streams in the player

	public String getCurrentAudioStreamID()
	{
		// Current* values read the player state, which can differ from the Default* settings once
		// setStartState has replaced it.
		return getSettingsState().getAudioStream();
	}

	public String getCurrentSubtitlesStreamID()
	{
		return getSettingsState().getSubtitleStream();
	}

	public boolean getCurrentSubtitlesFlag()
	{
		return getSettingsState().getSubtitleFlag();
	}

	// Saved states

	public String getSubStreamBefPiP()
	{
		// Creates state 3 on the first call if it does not exist yet.
		return GetState(3).getSubtitleStreamOrLoad(false);
	}

	public boolean getSubFlagBefPiP()
	{
		return GetState(3).getSubtitleFlagOrLoad(false);
	}

	public String getSubStreamBefLangLessSubs()
	{
		return GetState(2).getSubtitleStreamOrLoad(false);
	}

	public boolean getSubFlagBefLangLessSubs()
	{
		return GetState(2).getSubtitleFlagOrLoad(false);
	}

	/**
	 * The state that mirrors the player (a StreamSelectionState); it starts with the settings, so
	 * the first start of a playlist of this profile applies them.
	 */
	public StreamStateBase getSettingsState()
	{
		// Built from the Default* values on first use only; after that the setters keep both up to
		// date.
		if (mSettingsState == null)
		{
			mSettingsState = new StreamSelectionState(this);
			mSettingsState.audioStreamId = DefaultAudioStreamInfo_ID;
			mSettingsState.subtitleStreamId = DefaultSubtitlesStreamInfo_ID;
			mSettingsState.subtitlesFlag = DefaultSubtitlesFlag;
			mSettingsState.pipFlag = DefaultPiPFlag;
		}
		return mSettingsState;
	}

	public StreamStateBase getStartState()
	{
		return getSettingsState();
	}

	public void setStartState(StreamStateBase state)
	{
		// A null state makes the next getSettingsState rebuild it from the Default* fields.
		mSettingsState = state;
	}

	/**
	 * States 1 (the settings before the last stream event), 2 (the last subtitle with a language)
	 * and 3 (the settings before PiP) are made on first use; others are added with addUserState.
	 */
	public StreamStateBase GetState(int qualifier)
	{
		// Keys are Integer qualifiers; a state added with addUserState is found here only if its
		// getQualifierValue equals new Integer(qualifier).
		StreamStateBase state = (StreamStateBase)mStates.get(new Integer(qualifier));
		// Qualifiers outside 1 to 3 are never created here and stay null until added.
		if (state == null && qualifier >= 1 && qualifier <= 3)
		{
			if (qualifier == 2)
				state = new LanguageAwareHandler(this);
			else
				state = new SavedState(this, qualifier);
			// Stored so that later calls return this same object.
			addUserState(state);
		}
		return state;
	}

	public StreamStateBase getUserState(int qualifier)
	{
		return (StreamStateBase)mStates.get(new Integer(qualifier));
	}

	public void addUserState(StreamStateBase state)
	{
		if (state != null)
			mStates.put(state.getQualifierValue(), state);
	}

	public void removeUserState(int qualifier)
	{
		mStates.remove(new Integer(qualifier));
	}

	public void UpdateState(int qualifier)
	{
		StreamStateBase state = GetState(qualifier);
		// Null only for a qualifier outside 1 to 3 that was never added.
		if (state != null)
			state.loadAll();
	}

	public void UpdateStates()
	{
		// Reloads every stored state, including the built-in ones created so far.
		for (Enumeration e = mStates.elements(); e.hasMoreElements();)
			((StreamStateBase)e.nextElement()).loadAll();
	}

	// Presets

	public String getPresetAudio()
	{
		return mPresetAudio;
	}

	public void setPresetAudio(String streamID)
	{
		mPresetAudio = streamID;
	}

	public String getPresetSubtitles()
	{
		return mPresetSubtitles;
	}

	public void setPresetSubtitles(String streamID)
	{
		mPresetSubtitles = streamID;
	}

	public boolean isPresetAudio()
	{
		return mIsPresetAudio;
	}

	public void setIsPresetAudio(boolean preset)
	{
		mIsPresetAudio = preset;
	}

	public boolean isPresetSubs()
	{
		return mIsPresetSubs;
	}

	public void setIsPresetSubs(boolean preset)
	{
		mIsPresetSubs = preset;
	}

	public boolean isSettingStreams()
	{
		return mIsSettingStreams;
	}

	public void setIsSettingStreams(boolean settingStreams)
	{
		mIsSettingStreams = settingStreams;
	}

	/**
	 * A plain copy of the settings, kept under a fixed qualifier.
	 */
	static class SavedState extends StreamStateBase
	{
		private int savedQualifier;

		SavedState(FeatureProfile profile, int qualifier)
		{
			super(profile);
			savedQualifier = qualifier;
			// Boxed so the key in mStates matches the new Integer(qualifier) lookups in GetState.
			this.qualifier = new Integer(qualifier);
		}

		public int getQualifier()
		{
			return savedQualifier;
		}
	}
}
