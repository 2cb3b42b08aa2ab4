public abstract class BaseObject
{
  protected NotificationController notificationController = NotificationController.getInstance();
  
  protected FeatureProfile streamProfile;
  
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
    StreamEventData eventData = new StreamEventData(streamProfile.getID(), streamID);
    notificationController.send(event, eventData);
  }
  
  protected boolean postSelection(String item, boolean isDialogue)
  {
    if (item != null)
    {
      if (isDialogue)
      {
        NotificationController.getInstance().send(2004, new StreamEventData(streamProfile.getID(), item));
      }
      else
      {
        NotificationController.getInstance().send(2005, new StreamEventData(streamProfile.getID(), item));
      }
      return true;
    }
    return false;
  }
  
  protected void onStreamSelected(String item) {}
  
  protected void onStreamChanged(String item) {}
  
  /**
   * By default the flags are ignored and the change is passed to onStreamChanged.
   */
  protected void onStreamUpdated(String item, int flags)
  {
    onStreamChanged(item);
  }
  
  protected void onPause(String item) {}
  
  protected void onResume(String item) {}
  
  protected void onStop(String item) {}
  
  protected void onSeek(String item) {}
  
  protected void onStart() {}
  
  protected void onAudioFallback() {}
  
  protected void onSubtitleFallback() {}
  
  protected void onStartSettled() {}
  
  protected void onError(String item) {}
  
  protected void onReady() {}
  
  protected void onBuffering() {}
  
  protected void onTrackAdded(String item) {}
  
  protected void onAudioChanged(String item) {}
  
  protected void onSubtitleChanged(String item) {}
  
  protected void onFinish() {}
  
  protected void onReset() {}
  
  protected void applyAudioSetting(String item)
  {
    // Uses the stored audio setting; nothing is sent when no setting stream is found.
    ContentEntry currentAudioStream = findAudioStream(item);
    ContentEntry audioSetting = findAudioStream(streamProfile.getAudioStreamSetting());
    if (audioSetting == null) {
      return;
    }
    // A dialogue setting sends 3005 only for an added value current stream; any other setting
    // sends 3006 with the setting's id.
    if (audioSetting.IsDialogue())
    {
      if ((currentAudioStream != null) && (currentAudioStream.IsAddedValue()))
      {
        NotificationController.getInstance().send(3005, new StreamEventData(streamProfile.ID, item));
      }
    }
    else {
      NotificationController.getInstance().send(3006, new StreamEventData(streamProfile.ID, audioSetting.getID()));
    }
  }
  
  protected void onRelease(String item) {}
  
  protected void applySubtitleSetting(String item)
  {
    ContentEntry currentSubStream = findSubtitleStream(item);
    ContentEntry streamSetting = findSubtitleStream(streamProfile.getSubtitleStreamSetting());
    if (streamSetting == null) {
      return;
    }
    // Same rule as audio: 3007 only for an added value current stream under a dialogue setting,
    // otherwise 3008 with the setting's id.
    if (streamSetting.IsDialogue())
    {
      if ((currentSubStream != null) && (currentSubStream.IsAddedValue()))
      {
        NotificationController.getInstance().send(3007, new StreamEventData(streamProfile.ID, item));
      }
    }
    else {
      NotificationController.getInstance().send(3008, new StreamEventData(streamProfile.ID, streamSetting.getID()));
    }
  }
  
  protected void onSubtitleRemoved(String item) {}
  
  protected void onProfileChanged(String item) {}
  
  protected void onPrepare() {}
  
  protected void onLoad() {}
  
  /**
   * The new start state is stored on the profile before it is entered.
   */
  protected void startDefaultState()
  {
    streamProfile.setStartState(new StreamSelectionState(streamProfile));
    streamProfile.getStartState().enter();
  }
  
  protected void onPrepared(Playlist2 playList) {}
  
  protected void onAudioOnly() {}
  
  protected void onSuspend() {}
  
  protected void onActivate() {}
  
  protected void onDeactivate() {}
  
  protected void onTeardown() {}
  
  protected void applyPresets()
  {
    if (streamProfile.isPresetAudio())
    {
      if (streamProfile.getPresetAudio() != null) {
        onStreamSelected(streamProfile.getPresetAudio());
      } else if (findAudioStream(streamProfile.DefaultAudioStreamInfo_ID).IsAddedValue()) {
        onAudioFallback();
      }
    }
    if (streamProfile.isPresetSubs())
    {
      if (streamProfile.getPresetSubtitles() != null) {
        onStreamUpdated(streamProfile.getPresetSubtitles(), StreamSelectionFlags.PRESET);
      }
      else
      {
        ContentEntry defaultSubStream = findSubtitleStream(streamProfile.DefaultSubtitlesStreamInfo_ID);
        // The default subtitle entry must be found whenever the default subtitles flag is set.
        if (streamProfile.DefaultSubtitlesFlag && defaultSubStream.IsAddedValue()) {
          onSubtitleFallback();
        }
      }
    }
  }
  
  /**
   * Like applyPresets, but each preset flag is cleared once used, and defaults apply only when
   * withoutSettings is false.
   */
  protected void applyPresetsFrom(boolean withoutSettings)
  {
    streamProfile.setIsSettingStreams(true);
    if (streamProfile.isPresetAudio())
    {
      if (streamProfile.getPresetAudio() != null) {
        onStreamSelected(streamProfile.getPresetAudio());
      } else if (!withoutSettings && findAudioStream(streamProfile.DefaultAudioStreamInfo_ID).IsAddedValue()) {
        onAudioFallback();
      }
      streamProfile.setIsPresetAudio(false);
    }
    if (streamProfile.isPresetSubs())
    {
      if (streamProfile.getPresetSubtitles() != null) {
        onStreamUpdated(streamProfile.getPresetSubtitles(), StreamSelectionFlags.PRESET);
      }
      else if (!withoutSettings)
      {
        ContentEntry defaultSubStream = findSubtitleStream(streamProfile.DefaultSubtitlesStreamInfo_ID);
        if (streamProfile.DefaultSubtitlesFlag && defaultSubStream.IsAddedValue()) {
          onSubtitleFallback();
        }
      }
      streamProfile.setIsPresetSubs(false);
    }
  }
  
  private boolean notifyingGroup = false;
  
  // Forwards the event to the other profiles of the sender's profile group
  private void broadcastToGroup(int EventID, Object o, int flags)
  {
    if (notifyingGroup) {
      return;
    }
    StreamEventData eventData = (StreamEventData)o;
    // Only events marked group wide are forwarded.
    if ((eventData == null) || (!eventData.isGroupWide())) {
      return;
    }
    String profileID = eventData.getProfileID();
    ProfileGroup profileGroup = null;
    ProfileGroup[] GroupProfiles = StreamSelection.StreamProfileGroups;
    if (GroupProfiles == null) {
      return;
    }
    // The first group holding the sender's profile is used; later groups are ignored.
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
      // The sender's own profile is skipped, so each other member gets exactly one copy.
      if ((profileGroup.Profiles[i] != null) && (!profileGroup.Profiles[i].equals(profileID)))
      {
        StreamEventData groupEvent = new StreamEventData(profileGroup.Profiles[i], eventData.getStreamID(), eventData.getContentType());
        
        notificationController.sendFiltered(EventID, groupEvent, flags);
      }
    }
    // Not reset if sendFiltered throws, which would stop all later forwarding.
    notifyingGroup = false;
  }
  
  protected void refreshState()
  {
    Playlist2 vc = PlayerController.getInstance().getPlayList();
    if (vc == null) {
      return;
    }
    streamProfile = vc.mStreamProfile;
    if (streamProfile == null) {
      return;
    }
    // The setting flag stays up while preparing and entering the start state, then is cleared
    // whatever its earlier value.
    streamProfile.setIsSettingStreams(true);
    onPrepared(vc);
    startDefaultState();
    streamProfile.setIsSettingStreams(false);
  }
  
  /**
   * Static, so it is shared by every subclass instance while a register driven stream change runs.
   */
  protected static boolean settingStreams = false;
  
  /**
   * Events carrying StreamEventData go through the profile switch and return early; all other
   * events go through the second switch.
   */
  public final boolean handleEvent(int eventID, Object notification, int flags)
  {
    if ((notification instanceof StreamEventData))
    {
      StreamEventData STREAM_eventData = (StreamEventData)notification;
      
      if (STREAM_eventData == null) {
        return true;
      }
      // The profile is looked up again on every event, replacing whatever the last event set.
      streamProfile = StreamSelection.getPLStreamProfile(STREAM_eventData.getProfileID());
      
      if (streamProfile == null) {
        return true;
      }
      // The update call is skipped when the studio value is 4.
      if (Project.getInstance().Studio != 4)
      {
        streamProfile.UpdateState(1);
      }
      switch (eventID)
      {
      case 2003: 
        String item = STREAM_eventData.getStreamID();
        onStreamSelected(item);
        broadcastToGroup(eventID, notification, flags); break;
      case 2004: 
        if (STREAM_eventData.getStreamID() != null) {
          onStreamUpdated(STREAM_eventData.getStreamID(), flags);
          broadcastToGroup(eventID, notification, flags);
        }
        
        break;
      case 2005: 
        onResume(STREAM_eventData.getStreamID());
        break;
      case 2006: 
        onStart();
        broadcastToGroup(eventID, notification, flags);
        break;
      case 2020: 
        onStop(STREAM_eventData.getStreamID());
        break;
      case 2021: 
        onSeek(STREAM_eventData.getStreamID());
        break;
      case 2100: 
        onReady();
        break;
      case 2101: 
        onBuffering();
        break;
      case 2026: 
        onError(STREAM_eventData.getStreamID());
        break;
      case 3002: 
        onAudioFallback();
        break;
      case 3003: 
        onSubtitleFallback();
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
        // These cases are dropped while a register driven change in the lower block is running, so
        // that change does not echo back as a release, load or setting event.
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
          onPause(STREAM_eventData.getContentType());
        }
        break;
      case 3019: 
        if (settingStreams) {
          break;
        }
        
        onProfileChanged(STREAM_eventData.getStreamID());
        break;
      case 2023: 
        onStartSettled();
      }
      // Settings are saved after every stream event except 2020 and 2021.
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
      onSuspend();
      break;
    case 3029: 
      Playlist2 vc = PlayerController.getInstance().getPlayList();
      if (vc != null) {
        streamProfile = vc.mStreamProfile;
      }
      onDeactivate();
      break;
    case 3028: 
      vc = PlayerController.getInstance().getPlayList();
      if (vc != null) {
        streamProfile = vc.mStreamProfile;
      }
      onActivate();
      break;
    case 3017: 
      onAudioOnly();
      break;
    case 3023: 
      refreshState();
      break;
    }
    Playlist2 vc;
    // These three events sync the selection from the player registers; settingStreams is set for
    // the whole block and cleared after.
    if ((eventID == 3026) || (eventID == 3024) || (eventID == 3025))
    {

      vc = PlayerController.getInstance().getPlayList();
      
      settingStreams = true;
      if (vc != null)
      {
        streamProfile = vc.getStreamSettings();
        if (streamProfile != null)
        {
          // The profile's own flag is put back to its earlier value, not simply cleared.
          boolean oldFlag = streamProfile.isSettingStreams();
          
          streamProfile.setIsSettingStreams(true);
          StreamEntry info = null;
          switch (eventID)
          {
          case 3026: 
            info = vc.getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber());
            
            if ((info != null) && (info.StreamInfo_ID != null))
            {
              // A selection is sent only when the register stream differs from the saved setting,
              // so an unchanged stream makes no event.
              if (!info.StreamInfo_ID.equals(streamProfile.getAudioStreamSetting())) {
                onStreamSelected(info.StreamInfo_ID);
              }
            }
            break;
          case 3024: 
            info = vc.getSubtitleStreamByBluprintID(PlayerRegisters.getSubpictureStream());
            // No change is sent when the secondary audio flag and the subtitle override are both
            // on, or when subtitles are off.
            if ((PlayerRegisters.isSecondaryAudioFlag()) && (SubtitleModeController.isOverrideActive())) {
              break;
            }
            if ((info == null) || (!PlayerRegisters.isSubtitleEnabled()))
            {
              break;
            }
            if ((info != null) && (info.StreamInfo_ID != null))
            {
              // Also sent when the stream id matches but the current subtitles flag is off.
              if ((!info.StreamInfo_ID.equals(streamProfile.getSubtitleStreamSetting())) || (!streamProfile.getCurrentSubtitlesFlag()))
              {
                onStreamUpdated(info.StreamInfo_ID, flags);
                // The group is told with event 2004, matching the selection path in the upper
                // switch.
                broadcastToGroup(2004, new StreamEventData(streamProfile.ID, info.StreamInfo_ID), flags);
              }
            }
            break;
          case 3025: 
            if (streamProfile.getSubtitleFlagSetting())
            {
              onStart();
              broadcastToGroup(2006, new StreamEventData(streamProfile.ID, null), flags);
            }
            break;
          }
          streamProfile.setIsSettingStreams(oldFlag);
        }
      }
      settingStreams = false;
    }
    return true;
  }
}
