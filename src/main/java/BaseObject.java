/**
 * Base for stream-selection handlers: it turns incoming notifications into calls on hooks for
 * audio, subtitle, picture-in-picture and lifecycle changes, and sends selection events back
 * through the NotificationController. handleEvent is the entry point. Events with a StreamInfo2
 * payload first set the profile field from the event's profile ID, then dispatch and save
 * settings. Other events refresh or re-read the profile from the current playlist, and IDs
 * 3024–3026 sync the profile with the player registers. The static settingStreams flag, raised
 * during that sync, makes every instance skip certain events, and broadcastToGroup relays some
 * changes to the other profiles of the same profile group.
 */
public abstract class BaseObject
{
  /**
   * Taken from the singleton when the object is built; postEvent and broadcastToGroup send through
   * this field, while postSelection and the apply…Setting methods call getInstance on each send.
   */
  protected NotificationController notificationController = NotificationController.getInstance();
  
  /**
   * Replaced by handleEvent on every StreamInfo2 event, by refreshState, and by events 3024–3029;
   * it stays null until one of those assigns it, and methods that read its ID assume it is set.
   */
  protected FeatureProfile profile;
  
  protected ContentEntry findAudioStream(String streamID)
  {
    return StreamSelection.GetAudioStreamInfo(streamID);
  }
  
  protected StreamInfo findSubtitleStream(String streamID)
  {
    return StreamSelection.GetSubStreamInfo(streamID);
  }
  
  protected void postEvent(int event, String streamID)
  {
    // The payload pairs the current profile's ID with the stream ID, so a receiver's handleEvent
    // resolves the same profile again.
    StreamInfo2 eventData = new StreamInfo2(profile.getID(), streamID);
    notificationController.send(event, eventData);
  }
  
  protected boolean postSelection(String item, boolean isDialogue)
  {
    // A null item sends nothing and returns false; otherwise a dialogue item goes out as 2004,
    // which handleEvent routes to onStreamUpdated, and any other item goes out as 2005, which is
    // routed to selectSubtitleNoFlag.
    if (item != null)
    {
      if (isDialogue)
      {
        NotificationController.getInstance().send(2004, new StreamInfo2(profile.getID(), item));
      }
      else
      {
        NotificationController.getInstance().send(2005, new StreamInfo2(profile.getID(), item));
      }
      return true;
    }
    return false;
  }
  
  // Other names the handlers call the lookups and senders above by.
  
  protected ContentEntry getAudioEntry(String streamID)
  {
    return findAudioStream(streamID);
  }
  
  protected ContentEntry getAudioInfo(String streamID)
  {
    return findAudioStream(streamID);
  }
  
  protected ContentEntry getAudioStream(String streamID)
  {
    return findAudioStream(streamID);
  }
  
  protected ContentEntry getStream(String streamID)
  {
    return findAudioStream(streamID);
  }
  
  protected StreamInfo getSubtitleEntry(String streamID)
  {
    return findSubtitleStream(streamID);
  }
  
  protected StreamInfo getSubtitleInfo(String streamID)
  {
    return findSubtitleStream(streamID);
  }
  
  protected StreamInfo getSubtitleStream(String streamID)
  {
    return findSubtitleStream(streamID);
  }
  
  protected StreamInfo findContentEntry(String streamID)
  {
    return findSubtitleStream(streamID);
  }
  
  protected void fireEvent(int event, String streamID)
  {
    postEvent(event, streamID);
  }
  
  protected void postNotification(int event, String streamID)
  {
    postEvent(event, streamID);
  }
  
  protected void selectStream(int event, String streamID)
  {
    postEvent(event, streamID);
  }
  
  protected void applyAudioOverride(int event, String streamID)
  {
    postEvent(event, streamID);
  }
  
  protected boolean selectStream(String item, boolean isDialogue)
  {
    return postSelection(item, isDialogue);
  }
  
  protected boolean selectSubtitleStream(String item, boolean isDialogue)
  {
    return postSelection(item, isDialogue);
  }
  
  protected boolean selectSubtitleFlag(String item, boolean isDialogue)
  {
    return postSelection(item, isDialogue);
  }
  
  protected boolean applySubtitleOverride(String item, boolean isDialogue)
  {
    return postSelection(item, isDialogue);
  }
  
  /**
   * Empty by default; handleEvent calls these hooks for their event IDs, so a subclass that
   * overrides one receives those events.
   */
  protected void setAudioStream(String item) {}
  
  protected void selectSubtitle(String item) {}
  
  /**
   * By default the flags are ignored and the change is passed to selectSubtitle.
   */
  protected void onStreamUpdated(String item, int flags)
  {
    selectSubtitle(item);
  }
  
  protected void selectTrivia(String item) {}
  
  protected void selectSubtitleNoFlag(String item) {}
  
  protected void savePresetAudio(String item) {}
  
  protected void savePresetSubtitles(String item) {}
  
  protected void disableSubtitles() {}
  
  protected void checkAudioAdded() {}
  
  protected void checkSubtitleAdded() {}
  
  protected void onStartSettled() {}
  
  protected void applySubtitle(String item) {}
  
  protected void enablePip() {}
  
  protected void disablePip() {}
  
  protected void onTrackAdded(String item) {}
  
  protected void onAudioChanged(String item) {}
  
  protected void onSubtitleChanged(String item) {}
  
  protected void onFinish() {}
  
  protected void onReset() {}
  
  protected void applyAudioSetting(String item)
  {
    // Looks up both the stream just reported and the stream named by the profile's audio setting;
    // with no entry for the setting nothing is sent.
    ContentEntry currentAudioStream = findAudioStream(item);
    ContentEntry audioSetting = findAudioStream(profile.getAudioStreamSetting());
    if (audioSetting == null) {
      return;
    }
    // If the setting's entry is a dialogue stream, 3005 carries the reported item only when that
    // item is an added-value stream; otherwise 3006 carries the setting's own ID. handleEvent
    // routes 3005 to onAudioChanged and 3006 to onSubtitleChanged.
    if (audioSetting.IsDialogue())
    {
      if ((currentAudioStream != null) && (currentAudioStream.IsAddedValue()))
      {
        NotificationController.getInstance().send(3005, new StreamInfo2(profile.ID, item));
      }
    }
    else {
      NotificationController.getInstance().send(3006, new StreamInfo2(profile.ID, audioSetting.getID()));
    }
  }
  
  protected void onRelease(String item) {}
  
  protected void applySubtitleSetting(String item)
  {
    // Same decision as applyAudioSetting but driven by the subtitle setting: 3007 carries the
    // item, 3008 carries the setting's ID.
    ContentEntry currentSubStream = findSubtitleStream(item);
    ContentEntry streamSetting = findSubtitleStream(profile.getSubtitleStreamSetting());
    if (streamSetting == null) {
      return;
    }
    if (streamSetting.IsDialogue())
    {
      if ((currentSubStream != null) && (currentSubStream.IsAddedValue()))
      {
        NotificationController.getInstance().send(3007, new StreamInfo2(profile.ID, item));
      }
    }
    else {
      NotificationController.getInstance().send(3008, new StreamInfo2(profile.ID, streamSetting.getID()));
    }
  }
  
  protected void onSubtitleRemoved(String item) {}
  
  protected void onProfileChanged(String item) {}
  
  protected void onPrepare() {}
  
  protected void onLoad() {}
  
  protected void startDefaultState()
  {
    // The new state is stored before enter() is called, so code that runs during enter and reads
    // getStartState sees this state.
    profile.setStartState(new StreamSelectionState(profile));
    profile.getStartState().enter();
  }
  
  protected void onPlaylistLoaded(Playlist2 playList) {}
  
  protected void selectDefaults() {}
  
  protected void restoreSubtitleSettings() {}
  
  protected void onActivate() {}
  
  protected void onDeactivate() {}
  
  protected void onTeardown() {}
  
  protected void applyPresets()
  {
    // An explicit preset audio stream wins; without one, checkAudioAdded runs only when the
    // profile's default audio stream is an added-value stream.
    if (profile.isPresetAudio())
    {
      if (profile.getPresetAudio() != null) {
        setAudioStream(profile.getPresetAudio());
      } else if (findAudioStream(profile.DefaultAudioStreamInfo_ID).IsAddedValue()) {
        checkAudioAdded();
      }
    }
    if (profile.isPresetSubs())
    {
      if (profile.getPresetSubtitles() != null) {
        // Preset subtitles go through onStreamUpdated with the PRESET flag; the default-subtitle
        // fallback needs both DefaultSubtitlesFlag and an added-value default stream.
        onStreamUpdated(profile.getPresetSubtitles(), StreamSelectionFlags.PRESET);
      }
      else
      {
        ContentEntry defaultSubStream = findSubtitleStream(profile.DefaultSubtitlesStreamInfo_ID);
        if (profile.DefaultSubtitlesFlag && defaultSubStream.IsAddedValue()) {
          checkSubtitleAdded();
        }
      }
    }
  }
  
  /**
   * Unlike applyPresets, this clears each preset flag once it has been handled, so a second call
   * applies nothing. With withoutSettings true, explicit presets are still applied but the
   * default-stream fallbacks are skipped.
   */
  protected void applyPresetsFrom(boolean withoutSettings)
  {
    profile.setIsSettingStreams(true);
    if (profile.isPresetAudio())
    {
      if (profile.getPresetAudio() != null) {
        setAudioStream(profile.getPresetAudio());
      } else if (!withoutSettings && findAudioStream(profile.DefaultAudioStreamInfo_ID).IsAddedValue()) {
        checkAudioAdded();
      }
      profile.setIsPresetAudio(false);
    }
    if (profile.isPresetSubs())
    {
      if (profile.getPresetSubtitles() != null) {
        onStreamUpdated(profile.getPresetSubtitles(), StreamSelectionFlags.PRESET);
      }
      else if (!withoutSettings)
      {
        ContentEntry defaultSubStream = findSubtitleStream(profile.DefaultSubtitlesStreamInfo_ID);
        if (profile.DefaultSubtitlesFlag && defaultSubStream.IsAddedValue()) {
          checkSubtitleAdded();
        }
      }
      profile.setIsPresetSubs(false);
    }
  }
  
  /**
   * Set only while broadcastToGroup sends to group members; if a send leads back into
   * broadcastToGroup, the nested call returns at once instead of relaying again.
   */
  private boolean notifyingGroup = false;
  
  // Forwards the event to the other profiles of the sender's profile group
  private void broadcastToGroup(int EventID, Object o, int flags)
  {
    if (notifyingGroup) {
      return;
    }
    StreamInfo2 eventData = (StreamInfo2)o;
    // Only StreamInfo2 payloads marked group-wide are relayed; anything else, including a null
    // payload, stops here.
    if ((eventData == null) || (!eventData.isGroupWide())) {
      return;
    }
    String profileID = eventData.getProfileID();
    ProfileGroup profileGroup = null;
    ProfileGroup[] GroupProfiles = StreamSelection.StreamProfileGroups;
    if (GroupProfiles == null) {
      return;
    }
    // The first group that contains the sender's profile is used, even if later groups also
    // contain it.
    for (int i = 0, n = GroupProfiles.length; i < n; i++) {
      if ((GroupProfiles[i] != null) && 
        (GroupProfiles[i].isProfileInGroup(profileID)))
      {
        profileGroup = GroupProfiles[i];
        break;
      }
    }
    if ((profileGroup == null) || (profileGroup.Profiles == null)) {
      return;
    }
    notifyingGroup = true;
    for (int i = 0; i < profileGroup.Profiles.length; i++) {
      // Null entries and the sender's own profile are skipped, so with profiles {A, B, C} and
      // sender B, copies go to A and C only.
      if ((profileGroup.Profiles[i] != null) && (!profileGroup.Profiles[i].equals(profileID)))
      {
        // Each copy keeps the stream ID and content type but names the target profile, so that
        // profile's handler resolves its own settings.
        StreamInfo2 groupEvent = new StreamInfo2(profileGroup.Profiles[i], eventData.getStreamID(), eventData.getContentType());
        
        notificationController.sendFiltered(EventID, groupEvent, flags);
      }
    }
    notifyingGroup = false;
  }
  
  protected void refreshState()
  {
    // With no playlist the old profile is kept; with a playlist but no profile the field becomes
    // null and nothing else runs.
    Playlist2 vc = PlayerController.getInstance().getPlayList();
    if (vc == null) {
      return;
    }
    profile = vc.mStreamProfile;
    if (profile == null) {
      return;
    }
    // The setting-streams mark covers both the playlist hook and the default state, and it is
    // cleared afterwards.
    profile.setIsSettingStreams(true);
    onPlaylistLoaded(vc);
    startDefaultState();
    profile.setIsSettingStreams(false);
  }
  
  /**
   * Static, so it is shared by every instance: while it is true, events 3012–3015 and 3019 are
   * skipped by all handlers.
   */
  protected static boolean settingStreams = false;
  
  public boolean handleMessage(int eventID, Object notification, int flags)
  {
    return handleEvent(eventID, notification, flags);
  }
  
  /**
   * Events carrying StreamInfo2 go through the profile switch and return early; all other
   * events go through the second switch.
   */
  public final boolean handleEvent(int eventID, Object notification, int flags)
  {
    if ((notification instanceof StreamInfo2))
    {
      StreamInfo2 STREAM_eventData = (StreamInfo2)notification;
      
      if (STREAM_eventData == null) {
        return true;
      }
      // Every StreamInfo2 event rebinds profile to the profile its payload names; hooks and
      // senders that run afterwards use that profile.
      profile = StreamSelection.getPLStreamProfile(STREAM_eventData.getProfileID());
      
      // An unknown profile ID still reports the event as handled, with no hook called and no
      // settings saved.
      if (profile == null) {
        return true;
      }
      if (Project.getInstance().Studio != 4)
      {
        profile.UpdateState(1);
      }
      switch (eventID)
      {
      // Audio changes, subtitle changes with a non-null stream ID, and subtitle disabling are
      // relayed to the rest of the profile group. 2005 calls selectSubtitleNoFlag without
      // relaying.
      case 2003: 
        String item = STREAM_eventData.getStreamID();
        setAudioStream(item);
        broadcastToGroup(eventID, notification, flags); break;
      case 2004: 
        if (STREAM_eventData.getStreamID() != null) {
          onStreamUpdated(STREAM_eventData.getStreamID(), flags);
          broadcastToGroup(eventID, notification, flags);
        }
        
        break;
      case 2005: 
        selectSubtitleNoFlag(STREAM_eventData.getStreamID());
        break;
      case 2006: 
        disableSubtitles();
        broadcastToGroup(eventID, notification, flags);
        break;
      case 2020: 
        savePresetAudio(STREAM_eventData.getStreamID());
        break;
      case 2021: 
        savePresetSubtitles(STREAM_eventData.getStreamID());
        break;
      case 2100: 
        disablePip();
        break;
      case 2101: 
        enablePip();
        break;
      case 2026: 
        applySubtitle(STREAM_eventData.getStreamID());
        break;
      case 3002: 
        checkAudioAdded();
        break;
      case 3003: 
        checkSubtitleAdded();
        break;
      case 3005: 
        onAudioChanged(STREAM_eventData.getStreamID());
        break;
      case 3006: 
        onSubtitleChanged(STREAM_eventData.getStreamID());
        break;
      case 3007: 
        onTrackAdded(STREAM_eventData.getStreamID());
        break;
      case 3009: 
        onFinish();
        break;
      case 3010: 
        onReset();
        break;
      case 3012: 
        // Skipped while a register sync (3024–3026) is in progress, so changes made during the
        // sync are not turned back into further setting updates.
        if (settingStreams) {
          break;
        }
        
        onRelease(STREAM_eventData.getStreamID());
        applyAudioSetting(STREAM_eventData.getStreamID());
        break;
      case 3013: 
        if (settingStreams) {
          break;
        }
        
        onSubtitleRemoved(STREAM_eventData.getStreamID());
        applySubtitleSetting(STREAM_eventData.getStreamID());
        break;
      case 3014: 
        if (settingStreams) {
          break;
        }
        
        onLoad();
        break;
      case 3015: 
        if (settingStreams) {
          break;
        }
        
        onPrepare();
        break;
      case 3018: 
        if (STREAM_eventData.getContentType() != null) {
          selectTrivia(STREAM_eventData.getContentType());
        }
        break;
      case 3019: 
        if (settingStreams) {
          break;
        }
        
        onProfileChanged(STREAM_eventData.getStreamID());
        break;
      // Last case, so no break is needed.
      case 2023: 
        onStartSettled();
      }
      // Every StreamInfo2 event that reaches here saves settings, even one with an ID that matches
      // no case. Only the two preset-saving events (2020, 2021) skip the save.
      if ((eventID != 2020) && 
        (eventID != 2021))
      {
        Project.getInstance().SaveNormalSettings();
      }
      
      return true;
    }
    switch (eventID)
    {
    case 2000: 
      refreshState();
      break;
    case 2015: 
      onTeardown();
      break;
    case 3011: 
      restoreSubtitleSettings();
      break;
    case 3029: 
      // Activation and deactivation re-read the profile from the current playlist first; with no
      // playlist the previous profile stays in place for the hook.
      Playlist2 vc = PlayerController.getInstance().getPlayList();
      if (vc != null) {
        profile = vc.mStreamProfile;
      }
      onDeactivate();
      break;
    case 3028: 
      vc = PlayerController.getInstance().getPlayList();
      if (vc != null) {
        profile = vc.mStreamProfile;
      }
      onActivate();
      break;
    case 3017: 
      selectDefaults();
      break;
    case 3023: 
      refreshState();
      break;
    }
    Playlist2 vc;
    // These three IDs sync the profile with the player's registers. settingStreams is raised for
    // the whole block and lowered at the end, even when there is no playlist or profile.
    if ((eventID == 3026) || (eventID == 3024) || (eventID == 3025))
    {

      vc = PlayerController.getInstance().getPlayList();
      
      settingStreams = true;
      if (vc != null)
      {
        profile = vc.getStreamSettings();
        if (profile != null)
        {
          // The profile's own flag is saved and restored after the switch, so a sync that runs
          // while the flag is already set leaves it set.
          boolean oldFlag = profile.isSettingStreams();
          
          profile.setIsSettingStreams(true);
          StreamEntry info = null;
          switch (eventID)
          {
          case 3026: 
            // The register's audio stream number is mapped to a stream entry, and setAudioStream
            // runs only when that entry differs from the profile's setting. For example, if the
            // register maps to "A2" and the setting is already "A2", nothing happens.
            info = vc.getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber());
            
            if ((info != null) && (info.StreamInfo_ID != null))
            {
              if (!info.StreamInfo_ID.equals(profile.getAudioStreamSetting())) {
                setAudioStream(info.StreamInfo_ID);
              }
            }
            break;
          case 3024: 
            info = vc.getSubtitleStreamByBluprintID(PlayerRegisters.getSubpictureStream());
            // The subtitle register is ignored when the secondary audio flag and the subtitle
            // override are both on, when it maps to no entry, or when subtitles are disabled in
            // the registers.
            if ((PlayerRegisters.isSecondaryAudioFlag()) && (SubtitleModeController.isOverrideActive())) {
              break;
            }
            if ((info == null) || (!PlayerRegisters.isSubtitleEnabled()))
            {
              break;
            }
            if ((info != null) && (info.StreamInfo_ID != null))
            {
              // The update also runs when the stream matches the setting but the current subtitles
              // flag is off, so turning subtitles back on for the same stream is applied. It is
              // then relayed to the group as a 2004.
              if ((!info.StreamInfo_ID.equals(profile.getSubtitleStreamSetting())) || (!profile.getCurrentSubtitlesFlag()))
              {
                onStreamUpdated(info.StreamInfo_ID, flags);
                broadcastToGroup(2004, new StreamInfo2(profile.ID, info.StreamInfo_ID), flags);
              }
            }
            break;
          case 3025: 
            // Subtitles are disabled only when the profile's subtitle flag setting is on, and the
            // change is relayed as a 2006 with no stream ID.
            if (profile.getSubtitleFlagSetting())
            {
              disableSubtitles();
              broadcastToGroup(2006, new StreamInfo2(profile.ID, null), flags);
            }
            break;
          }
          profile.setIsSettingStreams(oldFlag);
        }
      }
      settingStreams = false;
    }
    return true;
  }
}
