/*
 * Keeps one saved stream state for a feature profile: audio and subtitle IDs, the subtitle and PIP
 * flags, an audio index and a PIP subtitle flag. The load methods copy values from the profile
 * into the fields, the apply methods push fields back to the profile, and save and load write and
 * read them as one space-separated line. Getters reload from the profile unless it is setting
 * streams. Setters push the new value to the profile only after setNotifyEnabled(true). Subclasses
 * supply getQualifier and may narrow matches, which accepts everything here.
 */
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public abstract class StreamStateBase 
{
	protected boolean resetFlag;
	protected FeatureProfile profile;
	protected String presetName;
	
	protected String audioStreamId;
	protected String subtitleStreamId;
	protected boolean subtitlesFlag;
	protected boolean pipFlag;
	protected int streamNumber;
	protected boolean pipSubtitleValid;
	protected boolean extraFlag;
	protected int audioStreamIndex;
	protected Integer qualifier;
	
	
	
	public StreamStateBase(FeatureProfile profile)
	{
		presetName = null;
		streamNumber = 1;
		resetFlag = true;
		pipFlag = false;
		audioStreamIndex = 0;
		pipSubtitleValid = false;
		extraFlag = false;
		audioStreamIndex = 0;
		
		this.profile = profile;
		// getQualifier is called from the constructor, so a subclass version runs before the
		// subclass's own fields are initialised.
		this.qualifier = new Integer(getQualifier());
	}
	public abstract int getQualifier();

	public void loadAll()
	{
		// The audio index and PIP subtitle flag are not loaded here.
		loadAudio();
		loadSubtitle();
		loadSubtitleFlag();
		loadPip();
		loadNone();
	}
	/**
	 * Entering a state loads it from what it mirrors.
	 */
	public void enter()
	{
		loadAll();
	}
	public void loadAudio()
	{
		ContentEntry audio = StreamSelection.GetAudioStreamInfo(profile.getAudioStreamSetting());
		if(audio != null && matches(audio))
		   audioStreamId = audio.getID();
	}
	public void loadSubtitle()
	{
		ContentEntry subtitle = StreamSelection.GetSubStreamInfo(profile.getSubtitleStreamSetting());
		if(subtitle != null && matches(subtitle))
		   subtitleStreamId = subtitle.getID();
	}
	public void loadSubtitleFlag()
	{
		ContentEntry subtitle = StreamSelection.GetSubStreamInfo(profile.getSubtitleStreamSetting());
		// Unlike loadSubtitle, matches is called even when the subtitle entry is null.
		if(matches(subtitle))
			subtitlesFlag = profile.getSubtitleFlagSetting();
	}
	public void loadPip()
	{
		if(matches(null))
			pipFlag = profile.getIsPiPEnabledSetting();
	}
	public void loadNone()
	{
		// Only calls matches, so any effect comes from a subclass override.
		matches(null);
	}
	public void loadMyPlaylist()
	{
		if(matches(null) && profile.IsMyPlaylistPlaying())
			pipSubtitleValid = PlayerRegisters.getPipSubtitleSetting();
	}
	public void loadIndex()
	{
		profile.IsMyPlaylistPlaying();
	}
	
	
	protected void Reset()
	{
		resetFlag = true;
	}
	
	
	public void applyAll()
	{
		// The subtitle flag is not applied here, and applyIndex and applyPipSubtitle do nothing in
		// this class.
		applyAudio();
		applySubtitle();
		applyPip();
	}
	public void applyAudio()
	{
		profile.setAudioStream(audioStreamId);
	}
	public void applySubtitle()
	{
		profile.setSubtitlesStream(subtitleStreamId);
	}
	public void applySubtitleFlag()
	{
	   profile.setSubtitlesFlag(subtitlesFlag);
	}
	public void applyPip()
	{
		profile.setPIPFlag(pipFlag);
	}
	public void applyIndex()
	{	
	}
	public void applyPipSubtitle()
	{
	}
	protected boolean checkRate()
	{
		// Only process while the playback rate is zero or one.
		if((PlayerState.rate != 1.0) && (PlayerState.rate != 0))
			return false;
		
		return true;
	}
	
	public void save(BufferedWriter writer)
	{
		try
		{
			// Writes six fields in the order load reads them. A null ID is written as the text
			// null, which idFromToken turns back into null. The getters may reload from the
			// profile first, and write errors are only logged.
			writer.write(getAudioStream() + " " +  getSubtitleStream() + " " + getSubtitleFlag() + " " + getPipFlag() + " " + getAudioIndex() + " " + getPipEnabled());
		}
		catch (IOException e)
		{
			Log.print(e.toString());
		}
	}
	
	/**
	 * For example, "a1 null true false 2 true" sets audio a1, no subtitle, flags true and false,
	 * index 2 and PIP subtitle true. Missing trailing tokens leave those fields unchanged, and a
	 * non-numeric fifth token makes parseInt throw out of this method.
	 */
	public void load(String line)
	{
		if(line != null)
		{	
			StringTokenizer tkr = new StringTokenizer(line, " ");
			if(tkr.hasMoreTokens())
				setAudioStreamId(idFromToken(tkr.nextToken()));
			if(tkr.hasMoreTokens())
				setSubtitleStreamId(idFromToken(tkr.nextToken()));
			if(tkr.hasMoreTokens())
			    setSubtitlesFlag(Boolean.valueOf(tkr.nextToken()).booleanValue());
			if(tkr.hasMoreTokens())
				setPipFlag(Boolean.valueOf(tkr.nextToken()).booleanValue());
			if(tkr.hasMoreTokens())
			    setAudioIndex(Integer.parseInt(tkr.nextToken()));
			if(tkr.hasMoreTokens())
				setPipEnabled(Boolean.valueOf(tkr.nextToken()).booleanValue());

		}
	}
	
	private static String idFromToken(String token)
	{
		return "null".equals(token) ? null : token;
	}

	protected boolean matches(ContentEntry info)
	{
		return true;
	}

	public String getAudioStream() 
	{ 
		// Reloads from the profile except while it is setting streams; in that case the cached
		// value is returned.
		return getAudioStreamOrLoad(!profile.isSettingStreams()); 
	}
	
	public String getAudioStreamOrLoad(boolean load) 
	{ 
		if(load)
			loadAudio();
		return audioStreamId; 
	
	}
	public void setAudioStreamId(String audioStreamId) 
	{ 
		// Stores the value first, then pushes it to the profile right away when notification is
		// on.
		this.audioStreamId = audioStreamId; 
		if(notifyEnabled)
			applyAudio();
	}
	
	public int getAudioIndex() 
	{ 
		return getAudioIndexOrLoad(!profile.isSettingStreams()); 
	}
	
	public int getAudioIndexOrLoad(boolean load) 
	{ 
		if(load)
			loadIndex();
		return audioStreamIndex; 
	
	}
	public void setAudioIndex(int index) 
	{ 
	   audioStreamIndex = index; 
	   if(notifyEnabled)
		   applyIndex();
	}

	public String getPresetName() 
	{ 
		return presetName; 
	}
	
	public String getSubtitleStream() 
	{ 
		return getSubtitleStreamOrLoad(!profile.isSettingStreams());
	}
	
	public String getSubtitleStreamOrLoad(boolean load)
	{
		if(load)
			loadSubtitle();
		return subtitleStreamId; 
		
	}
	public void setSubtitleStreamId(String subtitleStreamId) 
	{ 
		this.subtitleStreamId = subtitleStreamId; 
		if(notifyEnabled)
			applySubtitle();

	}
	public void setSubtitleStream(String subtitleStreamId)
	{
		setSubtitleStreamId(subtitleStreamId);
	}
	public boolean getSubtitleFlag() 
	{ 
		return getSubtitleFlagOrLoad(!profile.isSettingStreams()); 
	}
	
	public boolean getSubtitleFlagOrLoad(boolean load) 
	{ 
		if(load)
			loadSubtitleFlag();
		return subtitlesFlag; 
		
	}
	
	public void setSubtitlesFlag(boolean subtitleFlag) 
	{ 
		this.subtitlesFlag = subtitleFlag; 
		if(notifyEnabled)
			applySubtitleFlag();

	}
	public boolean getPipFlag() 
	{ 
		return getPipFlagOrLoad(!profile.isSettingStreams()); 
	}
	
	public boolean getPipFlagOrLoad(boolean load) 
	{ 
		if(load)
			loadPip();
		return pipFlag; 
		
	}
	public void setPipFlag(boolean pipFlag) 
	{ 
		this.pipFlag = pipFlag; 
		if(notifyEnabled)
			applyPip();

	}
	public void setPipEnabled(boolean pipEnabled) 
	{ 
		this.pipSubtitleValid = pipEnabled; 
		if(notifyEnabled)
			applyPipSubtitle();

	}
	public boolean getPipEnabled() 
	{ 
		return getPipEnabledOrLoad(!profile.isSettingStreams()); 
	}
	
	public boolean getPipEnabledOrLoad(boolean load) 
	{ 
		if(load)
			loadMyPlaylist();
		return pipSubtitleValid; 
		
	}
	/**
	 * Starts false, so setters called from load only update the fields until notification is
	 * turned on.
	 */
	protected boolean notifyEnabled = false;
	public void setNotifyEnabled(boolean notifyEnabled)
	{
	   this.notifyEnabled = notifyEnabled;
	}
	public Integer getQualifierValue()
	{
		// Boxed once in the constructor from getQualifier.
		return qualifier;
	}
	
	protected int streamIndex;
	protected boolean isResetFlag()
	{
		return resetFlag;
	}
	
}
