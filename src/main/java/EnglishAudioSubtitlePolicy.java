public class EnglishAudioSubtitlePolicy extends SubtitlePolicyBase {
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
    protected boolean shouldPlay(FeatureProfile marker) {
        if (marker != null) {
            AudioStreamInfo audio = getAudioStream(marker.getAudioStreamSetting());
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
     * With subtitles off, tries a forced subtitle, then an English one, then the default. In every
     * path except the first two early returns, the subtitle flag is cleared.
     */
    @Override
    protected void selectSubtitles() {
        ContentEntry theTrack = track;

        if (!settings.subtitlesOn) {
            if (SubtitleSelector.selectForcedSubtitle(theTrack)) {
                return;
            }
            StreamInfo[] subtitles = theTrack.getSubtitles();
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
