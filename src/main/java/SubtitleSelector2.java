/**
 * Selects streams upon events / availability
 * 
 */
public class SubtitleSelector2 extends StreamSelectionHandler {
	static SubtitleSelector2 instance3;

	// It's a singleton
	protected static StreamSelectionHandler getInstance() {
		if (instance3 == null) {
			instance3 = new SubtitleSelector2();
		}
		return instance3;
	}

	/***************************************************************************
	 * Calculates the default Region code, based on the audio selected, the
	 * player's region and the language to be used
	 * 
	 */
	protected void selectDefaults() {
		boolean forcedOn = false;
		int audioLang = PlayerRegisters.getAudioLanguage(true);
		int subtitleLang = PlayerRegisters.getSubtitleLanguage(true);
		long regionCode = -1;

		// A Spanish audio language picks LAT_AM in player region 1 and SPAIN elsewhere.
		if (audioLang == LanguageRegistry.LANG_SPANISH) {
			int playerRegion = PlayerRegisters.getRegionCode();
			if (playerRegion == 1)
				regionCode = LanguageRegistry.GetRegion("LAT_AM").Code;
			else
				regionCode = LanguageRegistry.GetRegion("SPAIN").Code;

			// region 1 with a Sanskrit menu language falls back to 'SPAIN'
			long menuLang;
			menuLang = PlayerRegisters.getMenuLanguage(true);
			// Region 1 with a Sanskrit menu language still falls back to SPAIN.
			if (playerRegion == 1
					&& menuLang == LanguageRegistry.LANG_SANSKRIT)
				regionCode = LanguageRegistry.GetRegion("SPAIN").Code;
		}

		// This check runs after the Spanish one, so English audio or subtitles override any
		// Spanish region choice. With neither language, regionCode stays -1.
		if ((audioLang == LanguageRegistry.LANG_ENGLISH)
				|| (subtitleLang == LanguageRegistry.LANG_ENGLISH)) {
			int playerRegion = PlayerRegisters.getRegionCode();
			if (playerRegion == 1)
				regionCode = LanguageRegistry.GetRegion("US").Code;
			else
				regionCode = LanguageRegistry.GetRegion("UK").Code;

			// region 1 with a Sanskrit menu language falls back to 'UK'
			long menuLang;
			menuLang = PlayerRegisters.getMenuLanguage(true);
			if (playerRegion == 1
					&& menuLang == LanguageRegistry.LANG_SANSKRIT)
				regionCode = LanguageRegistry.GetRegion("UK").Code;
		}
		FeatureProfile[] streamProfiles = StreamSelection.getStreamProfiles();
		// With no stream profiles, nothing is selected.
		if (streamProfiles != null) {

			for (int i = 0; i < streamProfiles.length; i++) {

				selectStreams(streamProfiles[i], audioLang, subtitleLang,
						regionCode, forcedOn,
						Project.getInstance().DefaultAudioNeedsForcedSubs);
			}
		}
	}

	protected void onCommentary(String stream) {
		// Sends 3018 when PiP is disabled or the subtitle flag is set.
		if (!profile.getIsPiPEnabledSetting()
				|| (profile.getSubtitleFlagSetting()))
			notificationController.send(3018,
					new StreamInfo2(profile.getID(),
							"COMMENTARY"));
	}

	/***************************************************************************
	 * Fires when PIPEnabled value updates; forces audio change to be executed.
	 * 
	 */
	protected void onLoad() {
		if (profile.getIsPiPEnabledSetting())
			NotificationController.getInstance().send(
					2101,
					new StreamInfo2(profile.ID, null));
	}

	/***************************************************************************
	 * Verify if the entry is an added value subtitle and select it right after
	 * 
	 */
	protected void checkSubtitleAdded() {
		ContentEntry subtitleEntry = getSubtitleEntry(profile
				.getSubtitleStreamSetting());
		String streamID = profile.GetState(2)
				.getSubtitleStream();

		// We found an SA entry and a stream to be selected after that
		if ((subtitleEntry != null) && subtitleEntry.IsAddedValue()
				&& subtitleEntry.isLanguageLess() && (streamID != null)) {
			// Prefers a matching subtitle for the stream and keeps the stored stream ID when there
			// is none.
			String dailyListen = findSubtitleFor(streamID);
			if (dailyListen != null) {
				streamID = dailyListen;
			}
			setSubtitleStream(streamID, true, profile.GetState(
					2).getSubtitleFlag());
		} else {
			super.checkSubtitleAdded();
		}

	}

	/***************************************************************************
	 * Find a matching subtitle stream for the given stream
	 * 
	 * @param audioStream
	 *            stream to look up
	 * @return the matching subtitle stream, or null
	 */
	protected String findSubtitleFor(String audioStream) {
		return subtitleFor(getSubtitleEntry(audioStream));
	}

	protected String subtitleFor(ContentEntry entry) {
		ContentEntry audioEntry = getAudioEntry(profile.getAudioStreamSetting());
		// Matches only for an entry that has a language and a content type different from the
		// current audio's; audioEntry must be non-null when entry qualifies.
		if ((entry != null) && !entry.isLanguageLess()
				&& !entry.getContentType().equals(audioEntry.getContentType())) {
			return StreamMatcher.matchSubtitle(entry.getLangInfo()
					.getLanguageCode(), profile.getSubtitles(), audioEntry
					.getContentType());
		}
		return null;
	}

	/***************************************************************************
	 * Applies "forced" settings, if required
	 */
	protected void applyForced() {
		StreamStateBase streamState = profile.GetState(3);
		String forcedSub = (streamState != null) ? streamState
				.getSubtitleStream() : null;
		boolean state = (streamState != null) ? streamState.getSubtitleFlag()
				: false;
		// Applies the forced subtitle only when state 3 holds one and the subtitles are currently
		// off.
		if (forcedSub != null && !profile.getSubtitleFlagSetting()) {
			String subtitleFor = findSubtitleFor(forcedSub);
			if (subtitleFor != null) {
				forcedSub = subtitleFor;
			}

			selectSubtitleFlag(forcedSub, state);
		}
	}

	protected void notifySubtitlesOff() {
		NotificationController.getInstance().send(
				2006,
				new StreamInfo2(profile.ID, null));
	}
}
