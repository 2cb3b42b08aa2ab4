public class AudioSubtitleSelector extends StreamSelectionHandler {
	static AudioSubtitleSelector instance5;
	/**
	 * Key of the user state that keeps the streams selected before an audio change
	 */
	private static int userStateKey = 2000;
	/**
	 * Returns the singleton instance of this class
	 */
	protected static StreamSelectionHandler getInstance() {
		// Lazily created on first call and never reset, so every caller shares one instance; the
		// check is not synchronized.
		if(instance5 == null)
			instance5 = new AudioSubtitleSelector();
		return instance5;
	}
	/**
	 * Sets the audio stream associated with this profile to be
	 * the given stream.
	 * @param streamID the ID of the audio stream
	 */
	public void setAudioStream(String streamID) {
		if (profile != null) { 
			ContentEntry newAudio = getAudioEntry(streamID); 
			String oldAudioSetting = profile.getAudioStreamSetting();
			
			// Get or create the user state that keeps the previous streams of this profile
			if (newAudio != null && newAudio.IsAddedValue()) {
				// The state is created only when the new audio is an added-value stream, so
				// checkAudioAdded has something to restore later.
				StreamStateBase pipStateAudio = profile.getUserState(userStateKey);
				if (pipStateAudio == null) {
					// Create the state and add it to the profile if not already present
					pipStateAudio = new QualifierWrapper(this, profile);
					profile.addUserState(pipStateAudio);
				}
				// Loads the profile's current streams into the state before super.setAudioStream
				// changes them, so the values kept are the ones in use before the switch.
				pipStateAudio.loadAll();
			}
			super.setAudioStream(streamID);
			// Gets the audio setting read before the switch, so the subtitle check can compare
			// against the previous audio.
			notifySubtitleChange(profile, oldAudioSetting);
		}
	}
	/**
	 * Returns false when the profile plays English audio and already has a
	 * subtitle selected, true otherwise; false for a null profile.
	 */
	 protected boolean isEligibleStream(FeatureProfile profile) {
		if (profile != null) {
			// The first case is trying to switch to English with a subtitle already on
			if (SubtitleSelector.isOfLanguage(getAudioEntry(profile.getAudioStreamSetting()), LanguageRegistry.LANG_ENGLISH)
					&& SubtitleSelector.hasSubtitleSelected(profile)) {
				return false;
			}		
			return true;
		}			
		return false;
	}
	/**
	 * Dispatch event 2006 to indicate a potential change in subtitle.
	 * @param profile
	 * @param prevAudioStreamSetting
	 */
	protected void notifySubtitleChange(FeatureProfile profile, String prevAudioStreamSetting) {
		// A forced subtitle, once selected, takes over, and event 2006 is sent only when no forced
		// subtitle was picked and the previous audio matches the current subtitle setting and
		// flag.
		if (isEligibleStream(profile)) {						
			if (!SubtitleSelector.selectForcedSubtitle(profile)) {
				if (SubtitleSelector.hasMatchingStreams(prevAudioStreamSetting, profile.getSubtitleStreamSetting(),
						profile.getSubtitleFlagSetting())) {
					notificationController.send(2006, new StreamInfo2(profile.ID, null));
				}
			}				
		}
	}
	/**
	 * Overrides the disableSubtitles method with Apps specific
	 * subtitle stream handling
	 */
	protected void disableSubtitles() {
		// When settingStreams is set, forced and default subtitle handling is skipped and only the
		// superclass behaviour runs.
		if (settingStreams)
			super.disableSubtitles();
		else {
			// A forced subtitle found here returns early, so the superclass never turns subtitles
			// off in that case.
			if (SubtitleSelector.selectForcedSubtitle(profile))
				return;
			SubtitleSelector.dispatchDefaultSubtitle(profile);
			super.disableSubtitles();
		}
	}
	/**
	 * Overrides the StreamSelectionHandler version of default subtitles with one that looks for English subtitles
	 * (not the handler of 2026, StreamSelectionHandler.applySubtitle: disableSubtitles sends 2026
	 * after this same search failed, and the 2006 sent here would call it again without end)
	 * @param callbackPath not used
	 */
	protected void selectDefaultSubtitle(String callbackPath) {
		// Asks for an English subtitle with Boolean.TRUE; with none found, event 2006 is sent with
		// no stream.
		StreamInfo subt = SubtitleSelector.findSubtitleByLanguage(profile.getSubtitles(), LanguageRegistry.LANG_ENGLISH, Boolean.TRUE, null);
		if (subt != null) 
			SubtitleSelector.dispatchSubtitleFlag(profile, subt);
		else 
			notificationController.send(2006, new StreamInfo2(profile.ID, null));
	}
	
	/**
	 * Restores the streams kept in the user state, if any, and removes that state.
	 */
	protected void checkAudioAdded() {
		if (profile != null) { 
			StreamStateBase pipState = profile.GetState(userStateKey);
			if (pipState != null) {
				// The state is removed before the streams are reselected, so it is used once only
				// and a later call finds nothing to restore.
				profile.removeUserState(userStateKey);
				selectStream(2003, pipState.getAudioStreamOrLoad(false));
				selectSubtitleStream(pipState.getSubtitleStreamOrLoad(false), pipState.getSubtitleFlagOrLoad(false));	
			}
		}		 			
	}
	
	/**
	 * Overrides the superclass method to clear the subtitle stream kept in the
	 * user state after a subtitle is set manually
	 */
	protected void onStreamUpdated(String streamID, int menuType) {
		// Manual subtitle choices clear the kept subtitle, so a later restore does not bring back
		// the old one; choices from the OKTMS menu leave it in place.
		if (!settingStreams && menuType != SubtitlesActionGroup.SUBTITLES_MENU_ID_OKTMS) {
			StreamStateBase pip = profile.GetState(userStateKey);
			if (pip != null)
				pip.setSubtitleStream(null);
		}
		super.selectSubtitle(streamID);
	}
	/**
	 * Applies the PG language registers to each stream,
	 * finding an appropriate audio and subtitle to pair
	 * for each stream.
	 */
	protected void selectDefaults() {		
		//Get the PG audio and subtitle language registers
		int forcedAudio = PlayerRegisters.getAudioLanguage(true);
		int forcedSubtt = PlayerRegisters.getSubtitleLanguage(true);
		// Get all of the stream profiles
		FeatureProfile[] profiles = StreamSelection.getStreamProfiles();
		// Null profiles and null entries are skipped; uninitialized profiles are reported and get
		// no streams or PiP flag.
		if (profiles != null) {
			for (int i = 0; i < profiles.length; i++) {				
				FeatureProfile profile = profiles[i];
				if (profile != null) {
					if (profile.isInitialized()) {
						// Set the audio stream first and then choose an appropriate subtitle
						selectStreams(profile, forcedAudio, forcedSubtt);
						//Set the flag for rendering the profile
						profile.setPIPFlag(profile.DefaultPiPFlag);
					}
					else {
						StreamProfileDiagnostics.reportUninitializedProfile(profile.ID);
					}
				}
			}
		}
	}
	/**
	 * Determines stream selection for the given profile,
	 * based on the given audio and subtitle language codes.
	 * @param profile to select streams for
	 * @param forcedAudio audio language code
	 * @param forcedSubt subtitle language code
	 */
	protected void selectStreams(FeatureProfile profile, int forcedAudio, int forcedSubt) {
		boolean subtitleOn = false;
		ContentEntry audioEntry = null;
		StreamInfo subttEntry = null;//can be null
		// 1. Look for a DIALOGUE audio in the audio language and a subtitle in the subtitle language
		audioEntry = SubtitleSelector.findAudioStream(profile.getAudios(), forcedAudio, "DIALOGUE");
		// With audio in the requested language, the subtitle is searched in the subtitle language;
		// without it, English audio is used and the subtitle search falls back from the audio
		// language to the subtitle language.
		if (audioEntry != null) {
			subttEntry = SubtitleSelector.findNonForcedAudio(profile.getSubtitles(), forcedSubt, "DIALOGUE",
					null);
			if (subttEntry != null) {
				System.out.println("Case 1");
				subtitleOn = true;
			} else {
				System.out.println("Case 2");
				subtitleOn = false;
			}
		} else {
			// 2. if there is no audio track that matches the selected audio language then use English audio
			audioEntry = SubtitleSelector.findAudioStream(profile.getAudios(), LanguageRegistry.LangCodeToHex("eng"),
					"DIALOGUE");
			// 3. use a non forced subtitle that matches the selected audio language
			StreamInfo audentry = SubtitleSelector.findSubtitleByLanguage(profile.getSubtitles(), forcedAudio, Boolean.FALSE,
					"DIALOGUE");
			if (audentry != null) {
				System.out.println("Case 3");
				subttEntry = audentry;
				subtitleOn = true;
			} else {
				// 4. else use non force subtitle that matches the forced subtitle language
				audentry = SubtitleSelector.findSubtitleByLanguage(profile.getSubtitles(), forcedSubt, Boolean.FALSE,
						"DIALOGUE");
				if (audentry != null) {
					System.out.println("Case 4");
					subttEntry = audentry;
					subtitleOn = true;
				} else {
					System.out.println("Case 5");
					subtitleOn = false;
				}
			}
		}		
		// audioEntry stays null when no English DIALOGUE audio exists either, and then no audio
		// stream is set.
		applyStreamSelection(profile, audioEntry, subttEntry, subtitleOn);
	}
	/**
	 * Applies the selection of the given audio entry, the given subtitle entry, 
	 * and the given subtitle flag, as the selection for the given FeatureProfile.
	 * Using the given parameter as a baseline, this method applies rules for
	 * searching for a subtitle based on the selected audio one, and for 
	 * re-assigning the subtitle flag to true for English language audio.
	 * @param profile				the FeatureProfile to set
	 * @param selectedAudioEntry	the selected audio stream entry
	 * @param selectedSubtitleEntry	the selected subtitle stream entry
	 * @param selectedFlag			the selected subtitle flag
	 */
	private void applyStreamSelection(FeatureProfile profile, ContentEntry selectedAudioEntry, StreamInfo selectedSubtitleEntry, boolean selectedFlag) {
		// Rule 1: look for a forced subtitle that matches the selected audio stream
			if (selectedAudioEntry != null && 
				(selectedSubtitleEntry == null || !selectedAudioEntry.getID().equals(selectedSubtitleEntry.getID())|| ! selectedSubtitleEntry.isForced())) 
			{
				// Find a subtitle that matches this Audio Stream
				StreamInfo streamInfo = SubtitleSelector.findSubtitleByStream(profile.getSubtitles(), selectedAudioEntry.getID(), Boolean.TRUE, "DIALOGUE");
				// A forced subtitle matching the audio overrides the earlier choice unless it is
				// English and a subtitle was already chosen.
				if (streamInfo != null) {
					System.out.println("Rule 1");
					LanguageEntry2 langInfo = streamInfo.getLangInfo();	
					if (langInfo != null && "eng".equals(langInfo.getLanguageCodeString())) {
						// An English match only replaces a missing subtitle
						if (selectedSubtitleEntry == null) {
							selectedSubtitleEntry = streamInfo;
							// Select the flag on the subtitle selected                                    
							selectedFlag = selectedSubtitleEntry.isForceStreamOn();
						} else {
							System.out.println("Rule 5");
						}
					}
					else {
						selectedSubtitleEntry = streamInfo;
						// Select the flag on the subtitle selected                                    
						selectedFlag = selectedSubtitleEntry.isForceStreamOn();
					}
				}
			}
		// Rule 2: if the audio and subtitle stream share a LangInfoID and the subtitle is not forced then the subtitle is not displayed
		if (selectedAudioEntry != null && selectedSubtitleEntry != null && selectedAudioEntry.LangInfoID != null && selectedAudioEntry.LangInfoID.equals(selectedSubtitleEntry.LangInfoID)) {
			if (!selectedSubtitleEntry.isForced()) {
				System.out.println("Rule 2");
				selectedFlag = false;
			}
		}
		// Rule 3: with English audio selected, turn on an English forced subtitle
		if (SubtitleSelector.isEnglishAudioSelected()) {
			// This replaces any earlier subtitle choice and may set it to null, which then leads
			// to the default subtitle branch below.
			selectedSubtitleEntry = SubtitleSelector.findSubtitleByLanguage(profile.getSubtitles(), 
					LanguageRegistry.LangCodeToHex("eng"), new Boolean(true), "DIALOGUE");
			if(selectedSubtitleEntry != null) {
				System.out.println("Rule 3");
				selectedFlag = true;
			}
		}  
		
		if (selectedAudioEntry != null) {
			System.out.println(selectedAudioEntry.getID());
			profile.setAudioStream(selectedAudioEntry.getID());
		}
		if (selectedSubtitleEntry != null) {
			System.out.println(selectedSubtitleEntry.getID());	
			profile.setSubtitlesStream(selectedSubtitleEntry.getID());
			System.out.println(selectedFlag);	
			profile.setSubtitlesFlag(selectedFlag);			 
		}		
		else {
			profile.setSubtitlesFlag(false);
			ContentEntry subt = SubtitleSelector.findDefaultSubtitle(profile);
			if (subt != null) {
				// The handler's profile is switched to this profile because setSubtitleStream works
				// on it, and it stays switched after this method returns.
				this.profile = profile;
				String streamID = subt.getID();
				setSubtitleStream(streamID, false, false);	
			}
		}
	}
	
	/**
	 * Gets the user state key for this class.
	 */
	static int getUserStateKey() {
		return userStateKey;
	}
}
