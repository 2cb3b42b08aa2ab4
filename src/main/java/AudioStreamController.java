/**
 * Receives events to select audio and subtitle streams.
 * 
 */
public class AudioStreamController extends IntMembership {
	/**
	 * The key used in the list of user states for the
	 * audio stream state of this controller.
	 */
	private static int USER_STATE_KEY = 2000;

	/**
	 * Reference to the supported userState
	 */
	static private StreamStateBase userState;

	static AudioStreamController instance;

	/**
	 * Returns the instance for this class
	 * @return {@link AudioStreamController#instance}
	 */
	static AudioStreamController getInstance() {
		if (instance == null)
			instance = new AudioStreamController();
		return instance;
	}

	/**
	 * Returns event types.
	 */
	protected int[] getValues() {
		
		// These are the event types this controller subscribes to.
		return new int[] { 
				2003,
				3002, 
				2004,
				3006,
				3005, };

	}

	/**
	 * Call selection method.
	 */
	public void setAudioStream(String stream) {
		if (profile != null) {
			ContentEntry audio = getAudioEntry(stream);
			// Only apply the audio stream overrides when the stream changes
			if (!profile.getAudioStreamSetting().equals(stream)) {
				// Added-value audio creates or reloads the user state under key 2000, unless a
				// sibling profile already has added-value audio.
				if (audio != null && audio.IsAddedValue()
						&& !hasAlternateProfile(profile)) {
					StreamStateBase state = profile
							.getUserState(USER_STATE_KEY);
					if (state == null) {
						userState = state = new StreamUserState(this,profile);
						profile.addUserState(state);
					}
					state.loadAll();
				}
				EventRouter.getInstance().selectHandler().profile = profile;
				EventRouter.getInstance().selectHandler().setAudioStream(stream);
			}
		}

	}

	/**
	 * Resets the current subtitles to match
	 * the selected audio
	 */
	protected void onAudioChanged(String stream) {
		// Skip user states for alternate audios/menus
		if (!hasAlternateProfile(profile)) {
			// audio must be non-null here, since it is dereferenced without a check.
			ContentEntry audio = StreamSelection.GetAudioStreamInfo(stream);
			ContentEntry subtitle = SubtitleSelector.findSubtitleByLangId(
					profile.getSubtitles(), audio.getLangInfo()
							.getLanguageCode(), null, audio.getContentType(),
					audio.getQualifier());
			// Keeps subtitles on, filtered as a restore, when a matching subtitle has the current
			// subtitle's language and subtitles are on; otherwise falls back to a forced English
			// subtitle, or turns subtitles off.
			if (subtitle != null
					&& subtitle.getLangInfo().getLanguageCode() == StreamSelection.GetSubStreamInfo(
							profile.getCurrentSubtitlesStreamID())
							.getLangInfo().getLanguageCode()
					&& profile.getCurrentSubtitlesFlag()) {
				notificationController.sendFiltered(
						2004,
						new StreamInfo2(profile.ID, subtitle.ID, false),
						NotificationFilters.RESTORESUBS_FILTER);
			} else {
				// change subtitles off
				StreamInfo neutralSubtitle = SubtitleSelector
						.findSubtitleByLanguage(profile.getSubtitles(),
								LanguageRegistry.LANG_ENGLISH, Boolean.TRUE,
								null);
				if (neutralSubtitle != null) {
					SubtitleSelector.dispatchSubtitleFlag(profile,
							neutralSubtitle);
				} else {
					notificationController.send(
							2006,
							new StreamInfo2(profile.ID, null, false));
				}
			}
		}
	}

	/**
	 * Restores audio overrides from suspended state
	 */
	protected void checkAudioAdded() {
		if (profile != null) {
			userState = profile
					.getUserState(USER_STATE_KEY);
			if (userState != null) {
				// The state is removed before the audio override is applied, so the override
				// cannot pick it up again.
				profile.removeUserState(USER_STATE_KEY);

				// check for overrides and apply
				applyAudioOverride(2003, userState
						.getAudioStreamOrLoad(false));
				if (!hasAlternateProfile(profile)) {
					applySubtitleOverride(userState
							.getSubtitleStreamOrLoad(false), userState
							.getSubtitleFlagOrLoad(false));
					userState = null;
					profile.removeUserState(USER_STATE_KEY);
				}
			}
		}
	}

	protected void onStreamUpdated(String stream, int reason) {
		// A user-driven subtitle change drops the stored subtitle override, unless the flags are
		// locked or the change comes from the restore filter.
		if (!settingStreams && reason != NotificationFilters.RESTORESUBS_FILTER) {
			userState = profile
					.getUserState(USER_STATE_KEY);
			if (userState != null) {
				userState.setSubtitleStreamId(null);
			}
		}
		EventRouter.getInstance().selectHandler().profile = profile;
		EventRouter.getInstance().selectHandler().selectSubtitle(stream);
	}

	/**
	 * Checks if any play list in the same group as profile has alternate audio
	 * 
	 * @param profile
	 *            Profile to be checked
	 * @return true if an alternate play list is to be played with different
	 *         audio stream
	 */
	private boolean hasAlternateProfile(FeatureProfile profile) {
		// A null profile uses an empty ID.
		String id = (profile != null) ? profile.getID() : "";
		ProfileGroup[] groups = StreamSelection.StreamProfileGroups;
		if (groups != null) {
			ProfileGroup group = null;
			for (int i = 0; i < groups.length; i++) {
				// Uses only the first group that contains the profile; true means another profile
				// in that group has added-value audio.
				if (groups[i] != null && groups[i].isProfileInGroup(id)) {
					group = groups[i];
					break;
				}
			}
			if (group != null && group.Profiles != null) {
				for (int i = 0; i < group.Profiles.length; i++) {
					if (group.Profiles[i] != null
							&& !group.Profiles[i].equals(id)) {
						FeatureProfile profile2 = StreamSelection
								.getPLStreamProfile(group.Profiles[i]);
						if (profile2 != null) {
							ContentEntry audio = StreamSelection
									.GetAudioStreamInfo(profile2
											.getAudioStreamSetting());
							if (audio != null && audio.IsAddedValue()) {
								return true;
							}
						}
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return false;
	}

	static int getUserStateKey() {
		return USER_STATE_KEY;
	}

}
