/**
 * Chooses audio, subtitle and picture-in-picture streams for a feature profile held in the profile
 * field, which every method shares. getInstance lazily creates one shared instance.
 * onPlaylistLoaded and resetState take the profile from a playlist, while selectStreams receives
 * it and picks default audio and subtitle streams from saved language choices. The set and select
 * helpers write choices back to the profile. Many methods use profile without a null check, so one
 * of those three must have set it first.
 */
public class StreamSelectionHandler extends BaseObject
{
    static StreamSelectionHandler instance = null;
    protected static StreamSelectionHandler getInstance()
    {
        // Creates the instance on the first call and returns the same one afterwards.
        if(instance == null)
            instance = new StreamSelectionHandler();
        return instance;
    }
    protected void onPlaylistLoaded(Playlist2 playlist)
    {
        // With a null playlist the previous profile is kept. Otherwise the field is overwritten,
        // even with null, and a null profile stops the method here.
        if(playlist != null && (this.profile = playlist.mStreamProfile) != null)
        {
            // resetState reads the profile again from the player's current playlist when there is
            // one, so the steps below use whatever that leaves in the field.
            resetState();
            // A positive player-based setting asks StreamMatcher for a subtitle stream and posts
            // it with code 2004 when one is found.
            if(playlist.Player_Based_Subtitle_Setting > 0)
            {
                String subtitleId = StreamMatcher.getPlayerSubtitleStream(playlist);
                if(subtitleId != null)
                    postNotification(2004, subtitleId);
            }
            // The settings state is applied last, after the optional 2004 notification.
            this.profile.getSettingsState().applyAll();
        }
    }
    protected void applyProfile(Playlist2 playlist)
    {
        onPlaylistLoaded(playlist);
    }
    protected void enablePip()
    {
        setPipFlag(true);
    }
    protected void disablePip()
    {
        setPipFlag(false);
    }

    /**
     * lastAudioLang and lastSubtitlesLang are compared with LanguageRegistry language codes, and
     * lastAudioRegion is a region code. disableSubtitles skips the English-audio branch that picks
     * the subtitle language. A null profile is stored and nothing else happens.
     */
    public void selectStreams(FeatureProfile profile, int lastAudioLang, int lastSubtitlesLang, long lastAudioRegion, boolean subtitlesFlag, boolean disableSubtitles)
    {
        this.profile = profile;

        if(this.profile != null)
        {
            this.profile.setSubtitlesFlag(subtitlesFlag);

            // Resolve the default subtitle stream from its language code
            if(this.profile.DefaultSubtitlesStreamInfo_ID == null && this.profile.DefaultSubtitlesStreamLangCode != null)
            {
                ContentEntry sib = StreamMatcher.GetSubtitlesStreamInfoForPlayerRegion(this.profile.DefaultSubtitlesStreamLangCode, this.profile.getSubtitles());
                if(sib != null)
                    this.profile.DefaultSubtitlesStreamInfo_ID = sib.ID;
            }


            // Audio is chosen in three steps: a DIALOGUE stream for the last language and region,
            // then the Spanish one for Catalan, then the first listed audio stream. If all three
            // fail, null is passed on.
            String defaultAudioID = StreamMatcher.findStreamId(this.profile.getAudios(), lastAudioLang, lastAudioRegion, "DIALOGUE");
            if( (defaultAudioID == null) && (lastAudioLang == LanguageRegistry.LANG_CATALAN) )
            {
                int temp = LanguageRegistry.LANG_SPANISH; // Spanish fallback for Catalan
                defaultAudioID = StreamMatcher.findStreamId(this.profile.getAudios(), temp, lastAudioRegion, "DIALOGUE");
            }
            if(defaultAudioID == null && this.profile.getAudios().size() > 0 && (ContentEntry)this.profile.getAudios().get(0) != null)
                defaultAudioID = ((ContentEntry)this.profile.getAudios().get(0)).getID();

            setAudioStream(defaultAudioID);

            // The subtitle language and region start from the profile's default audio stream info,
            // not from the arguments.
            int lastAudioLangCode = StreamSelection.GetAudioStreamInfo(this.profile.DefaultAudioStreamInfo_ID).getLangInfo().getLanguageCode();
            long lastAudioRegionCode = LanguageRegistry.GetRegion(StreamSelection.GetAudioStreamInfo(this.profile.DefaultAudioStreamInfo_ID).getLangInfo().getLangRegion()).Code;

            // With English audio and subtitles allowed, the subtitle language becomes
            // lastSubtitlesLang and the region follows the country register. For example, Spanish
            // with country 1 gives LAT_AM, and any other country gives SPAIN.
            if(!disableSubtitles && lastAudioLangCode == LanguageRegistry.LangCodeToHex("eng")) //English
            {
                lastAudioLangCode = lastSubtitlesLang;

                if(lastAudioLangCode == LanguageRegistry.LangCodeToHex("spa")) //Spanish
                {
                    int iso = PlayerRegisters.getIsoCountry();
                    if(iso == 1) //Latin America
                    {
                        lastAudioRegion = LanguageRegistry.GetRegion("LAT_AM").Code;
                    }
                    else
                    {
                        lastAudioRegion = LanguageRegistry.GetRegion("SPAIN").Code;
                    }

                    // Latin America with this flag value falls back to Spain
                    long bonusFlags = PlayerRegisters.getBonusFlags(true);
                    // Even with country 1, a bonus-flag value equal to LANG_SANSKRIT switches the
                    // region back to SPAIN.
                    if(iso == 1 && bonusFlags == LanguageRegistry.LANG_SANSKRIT)
                    {
                        lastAudioRegion = LanguageRegistry.GetRegion("SPAIN").Code;
                    }
                }
                else if(lastAudioLangCode == LanguageRegistry.LangCodeToHex("eng")) //English
                {
                    int iso = PlayerRegisters.getIsoCountry();
                    if(iso == 1) //US
                    {
                        lastAudioRegion = LanguageRegistry.GetRegion("US").Code;
                    }
                    else
                    {
                        lastAudioRegion = LanguageRegistry.GetRegion("UK").Code;
                    }
                }
                // For languages other than Spanish and English, the caller's lastAudioRegion is
                // used unchanged.
                lastAudioRegionCode = lastAudioRegion;
            }

            // Subtitles follow the same three-step order. For Catalan, the Spanish lookup also
            // runs when the stream found has a different language code.
            String defaultSubtitlesID = StreamMatcher.findStreamId(this.profile.getSubtitles(), lastAudioLangCode, lastAudioRegionCode, "DIALOGUE");
            // Catalan falls back to Spanish subtitles
            if(lastAudioLangCode == LanguageRegistry.LANG_CATALAN && (defaultSubtitlesID == null || (findSubtitleStream(defaultSubtitlesID).getLangInfo().getLanguageCode() != lastAudioLangCode) ) )
            {
                int temp = LanguageRegistry.LANG_SPANISH;
                defaultSubtitlesID = StreamMatcher.findStreamId(this.profile.getSubtitles(), temp, lastAudioRegionCode, "DIALOGUE");
            }
            if(defaultSubtitlesID == null && this.profile.getSubtitles().size() > 0 && (ContentEntry)this.profile.getSubtitles().get(0) != null)
                defaultSubtitlesID = ((ContentEntry)this.profile.getSubtitles().get(0)).getID();

            // updateFlag is false, so the subtitles flag set at the top is kept, and a null ID
            // leaves the subtitle stream unchanged. PIP is then turned off.
            setSubtitleStream(defaultSubtitlesID, false, false);
            setPipFlag(false);
        }


        return;
    }

    protected void onAudioChanged(String language)
    {
        // The audio entry for language is checked against the current subtitle stream. When
        // subtitles are on and their content matches, 3003 is sent with the profile ID and a null
        // stream.
        ContentEntry subtitle = findAudioStream(language);
        if(profile.getSubtitleFlagSetting() && subtitle.doMatchContent(findSubtitleStream(profile.getSubtitleStreamSetting())))
        {
            NotificationController.getInstance().send(3003, new StreamInfo2(profile.getID(), null));
        }
    }
    protected void onStart()
    {
        //does nothing
    }
    protected void onStop()
    {

    }
    protected void onResume()
    {

    }
    protected void onSuspend()
    {

    }
    protected void resetState()
    {
        // Stops subtitle file playback even when there is no current playlist. The playlist is the
        // one the player loads: on 3023 the disc's current one is still the one played before.
        Playlist2 pl = PlayerController.getInstance().getPlayList();
        SubtitleFileManager.getInstance().stop();
        if(pl != null && (this.profile = pl.mStreamProfile) != null)
        {
            // When the playlist has no profile, the field is set to null and UpdateStates is
            // skipped.
            this.profile.UpdateStates();
        }
    }

    protected void checkAudioAdded()
    {
        ContentEntry defaultAudio = findAudioStream(this.profile.getAudioStreamSetting());
        ContentEntry lastNavAudio = findAudioStream(this.profile.getLastNavAudioStreamID());
        // When the current audio stream is marked as added but the last navigation audio stream is
        // not, the selection goes back to the last navigation stream.
        if(defaultAudio.IsAddedValue() && (lastNavAudio != null) && !lastNavAudio.IsAddedValue())
            setAudioStream(lastNavAudio.getID());
    }
    protected void checkSubtitleAdded()
    {
        ContentEntry defaultSub = findSubtitleStream(this.profile.getSubtitleStreamSetting());
        ContentEntry pip = findSubtitleStream(this.profile.GetState(2).getSubtitleStream());
        ContentEntry pr = findSubtitleStream(this.profile.GetState(1).getSubtitleStream());

        // When the current subtitle is marked as added, a language-less one is replaced by the
        // state-2 stream with its flag if one is found. Otherwise the state-1 stream is used, and
        // when that is missing too, subtitles are turned off.
        if(defaultSub != null && defaultSub.IsAddedValue())
        {
            if(defaultSub.isLanguageLess() && pip != null)
            {
                boolean mode = this.profile.GetState(2).getSubtitleFlag();
                setSubtitleStream(pip.ID, true, mode);
            }
            else if(pr != null)
            {
                boolean mode = this.profile.GetState(1).getSubtitleFlag();
                setSubtitleStream(pr.ID, true, mode);
            }
            else
                disableSubtitles();
        }
    }
    public void setAudioStream(String streamId)
    {
        profile.setAudioStream(streamId);
    }

    protected void savePresetAudio(String presetName)
    {
        // Both preset savers store the name on the profile and then save the normal settings.
        profile.setPresetAudio(presetName);
        Project.getInstance().SaveNormalSettings();
    }
    protected void savePresetSubtitles(String presetName)
    {
        profile.setPresetSubtitles(presetName);
        Project.getInstance().SaveNormalSettings();
    }

    protected void selectTrivia(String streamID)
    {
        // The reference profile is the master profile, or else the active disc's default feature
        // profile, but it is this profile when its own playlist is playing. This local variable
        // shadows the field.
        FeatureProfile profile = this.profile.getMasterProfile() != null ? this.profile.getMasterProfile() : Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
        if(this.profile.IsMyPlaylistPlaying())
            profile = this.profile;

        String streamId = StreamMatcher.chooseSubtitleStream(this.profile.getSubtitles(), profile, false, streamID, StreamMatcher.PerformMatchSettingToAudio(profile, true), "TRIVIA".equals(streamID));
        // When TRIVIA was requested and matching found nothing, the first subtitle whose Content
        // is TRIVIA is taken.
        if(streamId == null && "TRIVIA".equals(streamID))
        {
            ContentEntry[] subtitles = StreamMatcher.toStreamArray(this.profile.getSubtitles());
            for(int i=0; i < subtitles.length; i++)
            {
                String contentType = subtitles[i].Content;
                if(contentType != null && "TRIVIA".equals(contentType))
                {
                    streamId = subtitles[i].getID();
                    break;
                }
            }
        }
        // A found stream is announced with codes 2004 and 3019, both carrying this profile's ID.
        if(streamId != null)
        {
            NotificationController.getInstance().send(2004, new StreamInfo2(this.profile.getID(), streamId));
            NotificationController.getInstance().send(3019, new StreamInfo2(this.profile.getID(), streamId));
        }
    }

    protected void applySubtitle(String stream)
    {
        setSubtitleStream(stream, false, false);
    }

    protected void sendTriviaEvent( )
    {
        // Sends 2004 with the literal stream ID TRIVIA.
        notificationController.send(2004, new StreamInfo2(profile.getID(), "TRIVIA"));
    }
    /**
     * A null ID is ignored. The flag is written before the stream and only when updateFlag is
     * true, so selectSubtitle turns subtitles on, selectSubtitleNoFlag turns them off, and
     * applySubtitle leaves the flag as it is.
     */
    protected void setSubtitleStream(String id, boolean updateFlag, boolean flag)
    {
        if(id != null)
        {
            if(updateFlag)
                profile.setSubtitlesFlag(flag);

            profile.setSubtitlesStream(id);
        }
    }
    protected void selectSubtitle(String streamId)
    {
        setSubtitleStream(streamId, true, true);
    }
    protected void selectSubtitleNoFlag(String streamId)
    {
        setSubtitleStream(streamId, true, false);
    }
    protected void disableSubtitles()
    {
        profile.setSubtitlesFlag(false);
    }
    protected void setPipFlag(boolean enabled)
    {
        profile.setPIPFlag(enabled);
    }

}
