public class SubtitleSelector3 extends StreamSelectionHandler {

	static SubtitleSelector3 instance4;

	// singleton class
	protected static StreamSelectionHandler getInstance() {
		if(instance4 == null){
			instance4 = new SubtitleSelector3();
		}
		return instance4;
	}
	
	/**
	 *  select the defauls for the stream profiles
	 */
	protected void selectDefaults() {
		
		// get player language settings
		int audiolang =PlayerRegisters.getAudioLanguage(true);		
		int subtitlelang = PlayerRegisters.getSubtitleLanguage(true);
		
		//*********************************** default audio/subtitle selection
				
		// all streams
		FeatureProfile[] profiles=StreamSelection.getStreamProfiles();
		if(profiles!=null){
			for (int i = 0; i < profiles.length; i ++) {
				
				if(profiles[i]==null){
					continue;
				}
				if(profiles[i].isInitialized()){
					applyStreamProfile(profiles[i], audiolang,subtitlelang,-1L);
				}else{
					StreamProfileDiagnostics.reportUninitializedProfile(profiles[i].ID);
				}
			}
		}
		
		FeatureProfile topmenuStreamProfile=Project.getInstance().getActiveDisc().getTopMenuStreamProfile();
		if(topmenuStreamProfile!=null){
			topmenuStreamProfile.setAudioStream("STRA_ENG_US");
		}
		topmenuStreamProfile=null;
	}

	/**
	 * Apply a specific Streamprofile
	 * @param sp - Stream Profile
	 * @param audiolang - Audio Language to select
	 * @param subtitlelang - Subtitle Language to select
	 * @param playbackposition - playback position used for the selection (-1, if none)
	 */
	public void applyStreamProfile(FeatureProfile sp, int audiolang, int subtitlelang, long playbackposition) {
		String audioSelection=null;
		ContentEntry  audio = null;
		String subtitleSelection=null;
		ContentEntry	subtitle = null;
		Boolean subtitlesFlag=null;				

		//Default subtitle selection
		if(sp.DefaultSubtitlesStreamInfo_ID==null&&sp.DefaultSubtitlesStreamLangCode!=null){
			ContentEntry defaultSubtitle=StreamSelection.GetSubtitlesStreamInfoForPlayerRegion(sp.DefaultSubtitlesStreamLangCode, sp.getSubtitles());
			if(defaultSubtitle!=null){
				setSubtitleStream(defaultSubtitle.ID, false, false);
			}
		}
		
		// *********************************************** audio
		audioSelection=StreamMatcher.findStreamId(sp.getAudios(),audiolang,playbackposition,"DIALOGUE");
		
		if (audioSelection==null&&sp.getAudios()!=null&&sp.getAudios().size()>0) {
			audioSelection=((ContentEntry)sp.getAudios().get(0)).getID();
		}
		if (audioSelection!=null) {
			audio= (ContentEntry)getAudioInfo(audioSelection);
			sp.setAudioStream(audioSelection);
		}

		// if we have a subtitle in the subtitle language use that  ................................
		subtitleSelection=StreamMatcher.findStreamId(sp.getSubtitles(),subtitlelang,playbackposition,"DIALOGUE");

		// Assumes getSubtitleInfo finds any id that findStreamId returned.
		if(subtitleSelection!=null&&this.getSubtitleInfo(subtitleSelection).getLangInfo().getLanguageCode()==subtitlelang) {
			setSubtitleStream(subtitleSelection, false, false);
			subtitle = (ContentEntry) getSubtitleInfo(subtitleSelection);
			if(subtitle!=null&&subtitle.getLangInfo().getLanguageCode()!=LanguageRegistry.LangCodeToHex("eng")){
				subtitlesFlag=Boolean.TRUE;
			}
		//....................................................................................
		// .... if no subtitle in the subtitle language use the audiolanguage for the subtitle
		} else {
			// The second lookup passes the audio region code where the first passes the playback
			// position.
			if(audio!=null&& audio.getLangInfo()!=null) {
				subtitleSelection=StreamMatcher.findStreamId(sp.getSubtitles(), 
						audio.getLangInfo().getLanguageCode(),
						LanguageRegistry.GetRegion(audio.getLangInfo().getLangRegion()).Code,
						"DIALOGUE");
			}
			if (subtitleSelection==null&&sp.getSubtitles()!=null&&sp.getSubtitles().size()>0){
				subtitleSelection=((ContentEntry)sp.getSubtitles().get(0)).getID();
			}
			if (subtitleSelection!=null) {
				subtitle = (ContentEntry)getSubtitleInfo(subtitleSelection);
				setSubtitleStream(subtitleSelection, false, false);
			}
		}
		
		//..................................................................................
		// set subtitle flag
		int playerAudioLang = -1;
		if(audio!=null&&audio.getLangInfo()!=null){
			playerAudioLang=audio.getLangInfo().getLanguageCode();
		}
		
		int playerSubtitleLang = -1;
		if(subtitle!=null){
			playerSubtitleLang=subtitle.getLangInfo().getLanguageCode();
		}
		
		// audio and subtitle in the same language
		if ( playerAudioLang == playerSubtitleLang && playerAudioLang != -1) {
			subtitlesFlag=Boolean.FALSE;
		}
		//In case we have a subtitle Defaultselection, use this
		if(subtitlesFlag!=null){
			profile.setSubtitlesFlag(subtitlesFlag);
		}
		
		audio=null;
		subtitle=null;
		
		sp.setPIPFlag(false);
	}
}
