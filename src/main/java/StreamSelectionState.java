/**
 * Manages stream settings for the profile (not including secondary audio) 
 */
public class StreamSelectionState extends StreamStateBase
{    
    /**
     * The subtitle file shown by SubtitleFileManager, if any.
     */
    protected String subtitleFileName;
    
    
   /**
    * Construct an instance of the class
    * @param profile The feature profile (for management of stream settings) 
    */
   public StreamSelectionState(FeatureProfile profile)
   {
      super(profile);
      this.notifyEnabled = true;
   }
    
    public int getQualifier()
    {
        return 4;
    }
    
    /**
     * Test does stream info match our state 
     * @param contentInfo The stream info to test 
     * @return true if it does
     */
    protected boolean matches(ContentEntry contentInfo)
    {
        // Accepts every stream; the matches(null) calls below depend on this returning true.
        return true;    
    }
    
    public void loadAudio()
    {
        Playlist2 playlist = PlayerController.getInstance().getPlayList();
        if (playlist != null && profile.IsMyPlaylistPlaying())
        {            
            // Audio state is taken from the player register only when this profile's playlist is
            // playing; an unknown stream number is only logged.
            StreamEntry stream = playlist.getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber());
            if (stream != null && stream.getStreamInfo() != null)
            {
                if (matches(stream.getStreamInfo()))
                {
                    audioStreamId = stream.getStreamInfo().getID(); 
                }
            }
            else
            {
                Log.info("Profile: " + profile.ID +  " Playlist: " + playlist.Name); 
                Log.info("Stream number " 
                              + PlayerRegisters.getAudioStreamNumber()
                              + " doesn't exist in PL");
            }
        }
    }
    
    public void loadIndex()
    {
        if (profile.IsMyPlaylistPlaying())
        {
             //updates the settings state based on register
            extraFlag = PlayerRegisters.isSecondaryAudioOn();
            // The stream index is read from the secondary audio stream register.
            audioStreamIndex = PlayerRegisters.getSecondaryAudioStream();
        }
    }
    
    public void loadSubtitle()
    {
        Playlist2 playlist = PlayerController.getInstance().getPlayList();
        //do nothing if playlist is null
        if (playlist != null && profile.IsMyPlaylistPlaying())
        {            
            StreamEntry stream = playlist.getSubtitleStreamByBluprintID(PlayerRegisters.getSubpictureStream());
            if (stream != null && stream.getStreamInfo() != null)
            {
                if (matches(stream.getStreamInfo()))
                {
                    subtitleStreamId = stream.getStreamInfo().getID();
                    loadSubtitleFlag();
                }
            }
            else
            {
                Log.info("Profile: " + profile.ID +  " Playlist: " + playlist.Name); 
                Log.info("Stream number " 
                              + PlayerRegisters.getSubpictureStream()
                              + " doesn't exist in PL");
            }
        }
    }
    
    public void loadSubtitleFlag()
    {
        if( matches(null) && profile.IsMyPlaylistPlaying())
        {
            subtitlesFlag = PlayerRegisters.isSubtitleEnabled();
        }
    }
    
    public void loadPip()
    {
        if( matches(null) && profile.IsMyPlaylistPlaying())
        {
            pipFlag = PlayerRegisters.isSecondaryAudioFlag();
        }
    }
    
    public void loadNone()
    {
        if( matches(null))
        {
            //Nothing to load
            profile.IsMyPlaylistPlaying();
        }
    }
    
    public void applyAudio()
    {
      if (profile.IsMyPlaylistPlaying())
      {
          StreamEntry stream = PlayerController.getInstance().getPlayList().getAudioStreamByID(audioStreamId);
          if (stream != null)
          {
              PlayerController.getInstance().setAudioStream(stream.StreamID);
          }
      }
    }

    public void checkPlaylistState()
    {
        profile.IsMyPlaylistPlaying();
    }
    
    public void applySubtitle()
    {
      if (profile.IsMyPlaylistPlaying())
      {
          SubtitleStream stream = PlayerController.getInstance().getPlayList().getSubtitleStreamByID(subtitleStreamId);
          if (stream != null)
          {
              // Subtitle type 1 is played from a file through SubtitleFileManager; other types go
              // to the player as streams.
              if( stream.getSubtitleType() == 1 )
              {
                  if( subtitlesFlag )
                  {
                      showSubtitleFile(subtitleStreamId);
                  }
                  else
                  {
                      hideSubtitleFile();
                  }
                  // The file's flag is applied here; the flag step below would hide the file just
                  // shown, as showing it clears subtitlesFlag for the player's own subtitles.
                  return;
               }
              else
              {
                  // A file shown before stops when a player stream takes its place.
                  hideSubtitleFile();
                  subtitleFileName = null;
                  
                  // Non-primary streams are enabled; primary streams are selected.
                  if( !((StreamInfo)stream.getStreamInfo()).Primary )
                  {
                      PlayerController.getInstance().enableSubtitle(stream.getBluPrintID() );
                  }
                  else
                  {
                      PlayerController.getInstance().selectSubtitleStream(stream.getBluPrintID());
                  }
              }
              
          }
          // Not in current playlist !!!
          else if(subtitleFileName != null)
          {
              showSubtitleFile(subtitleStreamId);
          }
          // Runs after stream selection so the flag is applied last.
          applySubtitleFlag();
      }
    }
    
    public void applySubtitleFlag()
     {
       if (profile.IsMyPlaylistPlaying())
       {    
           if( !subtitlesFlag )
           {
                hideSubtitleFile();
           }
           PlayerController.getInstance().setSubtitlingOn(subtitlesFlag);
       }
     }

    public void applyPipSubtitle() 
    {
        if (profile.IsMyPlaylistPlaying())
        {
            PlayerController.getInstance().setPipSubtitleMode(pipSubtitleValid);
        }
    }
    
    public void applyPip() 
    {
        if( profile.IsMyPlaylistPlaying() && PlayerRegisters.supportsBasicProfile()  )
        {
                if( pipFlag )
                {
                        // PIP is shown only when checkRate passes; a failed check leaves PIP as it
                        // was, but the playback flag is still applied.
                        if( checkRate( ) )
                        {
                            PlayerController.getInstance().selectPipAndShow(streamNumber);
                            checkPlaylistState();
                        }
                }
             else
                {
                    PlayerController.getInstance().hidePip();
                }
             applyPipSubtitle();
         }
     }
 
    protected void showSubtitleFile(String subtitleFileName)
     {
         this.subtitleFileName = subtitleFileName;
         // disable primary subs
         subtitlesFlag = false;
         SubtitleFileManager.getInstance().play(subtitleFileName);
     }
     
     protected void hideSubtitleFile()
     {
         // Stops playback only if a file was started; the field is kept, so the file can be shown
         // again.
         if( subtitleFileName != null )
         {
             SubtitleFileManager.getInstance().stop();
         }
     }
}
