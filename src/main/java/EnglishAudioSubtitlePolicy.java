import java.util.ArrayList;

public class EnglishAudioSubtitlePolicy extends AudioSubtitleSelector {
    static EnglishAudioSubtitlePolicy instance;

    protected static StreamSelectionHandler getInstance() {
        if (instance == null) {
            instance = new EnglishAudioSubtitlePolicy();
        }
        return instance;
    }

    /**
     * Returns false only for English audio with a selected subtitle that is not English; a null
     * profile also returns false.
     */
    protected boolean isEligibleStream(FeatureProfile marker) {
        if (marker != null) {
            ContentEntry audio = getAudioStream(marker.getAudioStreamSetting());
            StreamInfo selectedSub = getSubtitleStream(marker.getSubtitleStreamSetting());
            if (SubtitleSelector.isOfLanguage(audio, LanguageRegistry.LANG_ENGLISH)
                    && //Check if the audio is English
                    (!SubtitleSelector.isSubtitleOfLanguage(selectedSub, LanguageRegistry.LANG_ENGLISH)) //Check if the selected subtitle is not English
                    && SubtitleSelector.hasSubtitleSelected(marker)) { //Check if a subtitle is selected
                return false;
            }
            return true;
        }

        return false;

    }

    /**
     * Outside a register driven stream change, tries a forced subtitle, then an English one, then
     * the default. In every path except the first two early returns, the subtitle flag is cleared.
     */
    @Override
    protected void disableSubtitles() {
        FeatureProfile theTrack = profile;

        if (!settingStreams) {
            if (SubtitleSelector.selectForcedSubtitle(theTrack)) {
                return;
            }
            ArrayList subtitles = theTrack.getSubtitles();
            StreamInfo subtitle = SubtitleSelector.findSubtitleByLanguage(subtitles, LanguageRegistry.LANG_ENGLISH, Boolean.TRUE, null);

            if (subtitle != null) {
                SubtitleSelector.dispatchSubtitleFlag(theTrack, subtitle);
                return;
            }
            SubtitleSelector.dispatchDefaultSubtitle(theTrack);
        }

        theTrack.setSubtitlesFlag(false);
    }

}
