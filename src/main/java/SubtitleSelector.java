import java.util.ArrayList;

/**
 * 
 * This class contains methods whose major functionality is for setting and getting
 * the stream selection of the primary features. Most of the input for the methods
 * are either the currently selected audio stream or subtitle stream, which can be
 * obtained from the settings feature.
 * 
 */
public class SubtitleSelector {
	
	/**
	 * Finds and returns the stream info of the audio track of the given language and audio type.
	 * A DTS stream is preferred; otherwise the last matching stream is returned. Returns null
	 * if no stream matches.
	 * @param audios the audio streams to search.
	 * @param language the language code of the stream.
	 * @param audioType the audio type of the audio. (can be null)
	 * @return the stream info of the audio track used.
	 */
	public static ContentEntry findAudioStream(ArrayList audios, int language, String audioType){
        ContentEntry langAudio = null;		
		if(audios != null){
			for(int i = 0; i < audios.size(); i++){
				ContentEntry audio;
				audio = (ContentEntry) audios.get(i);
				
				if(audio != null && audio.getLangInfo() != null &&
				   audio.getLangInfo().getLanguageCode() == language &&
				   (audioType == null || audioType.equals(audio.Content))){
					// A DTS match returns at once; otherwise the last match in list order wins.
					if("DTS".equals(audio.getEncodingType()))
						return audio;
					langAudio = audio;
				}
			}
			
			return langAudio;
		}
		else
			return null;
	}
			
	
	/**
	  * Search for a subtitle by language associated with an audio stream. A
	  * search is done on the available subtitles and returns the subtitle with the same
	  * langauge code equal to the audio stream. Returns null on failure.
	  * @param subs the subtitles to search.
	  * @param audioStream the audio stream used to extract a language code.
	  * @param forced whether to include forced subtitles. Can be null to not filter.
	  * @param subType the subtitle type to search for. Null will not search by type.
	  * @return the found subtitle.
	  */
	public static StreamInfo findSubtitleByStream(ArrayList subs, String audioStream, Boolean forced, String subType){
		// Language comes from the audio stream's language info; a missing stream or language gives
		// null.
		ContentEntry stream = StreamSelection.GetAudioStreamInfo(audioStream);
		
		if(stream != null && stream.getLangInfo() != null)
		{
			return findSubtitleByLanguage(subs, stream.getLangInfo().getLanguageCode(), forced, subType);
		}
		else
			return null;
	}
	
	/**
     * Search for a subtitle by language. This method is similar to findPrimarySubtitle, but
     * doesn't include Qualifier.
     * @param subs the subtitles to search.
     * @param language the language code.
     * @param forced whether to include forced subtitles. Can be null to not filter.
     * @param subType the subtitle type. Can be null to disregard subtitle type.
     * @return the subtitle that matched the given parameters. Returns null if a subtitle was not found.
	 */
	public static StreamInfo findSubtitleByLanguage(ArrayList subs, int language, Boolean forced, String subType){
		return SubtitleSelector.findPrimarySubtitle(subs, language, forced, subType, null);
	}
	
	/**
     * Search for a primary subtitle by language. Returns null on failure. 
	 * @param subsToSearch the subtitles to search.
	 * @param language the language code to retrieve the subtitle info with.
	 * @param forced whether to search for forced subtitles or nonforced subtitles. Can be set to null to disregard this.
	 * @param subType the subtitle type. Can be null to disregard subtitle type.
	 * @param qualifier the qualifier of the subtitle track.
	 * @return returns the subtitle info with the given parameters.
	 */
	public static StreamInfo findPrimarySubtitle(ArrayList subsToSearch, int language, Boolean forced, String subType, String qualifier){
		if(subsToSearch == null)
		return null;
		
		for (int i = 0; i < subsToSearch.size(); i++)
		{
			StreamInfo subStream;
		
			subStream = (StreamInfo)subsToSearch.get(i);
			
			// The first matching primary subtitle in list order is returned.
			if(subStream != null && subStream.getLangInfo() != null && 
			   subStream.getLangInfo().getLanguageCode() == language && 
			   (forced == null || forced.booleanValue() == subStream.isForced()) &&
               (subType == null || subType.equals(subStream.Content)) &&
			   (qualifier == null || qualifier.equals(subStream.Qualifier)) &&
			   subStream.isPrimary())
			{
				return subStream;
			}
		}
			
		return null;
	}
		
	
	/**
	 * findSubtitleByLangId under the other name.
	 */
	public static StreamInfo findPrimarySubtitle(ArrayList subsToSearch, String aLangId, Boolean forced, String subType, String qualifier){
		return findSubtitleByLangId(subsToSearch, aLangId, forced, subType, qualifier);
	}
	
	/**
     * Look for a subtitle by langid.
	 * @param subsToSearch the subtitles to search.
     * @param aLangId the langid.
     * @param forced whether to include forced subtitles. Can be null to not filter.
     * @param subType the subtitle type. Can be null to disregard subtitle type.
     * @param qualifier the qualifier of the subtitle track. Can be null to disregard it.
     * @return the subtitle that matched the given parameters. Returns null if a subtitle was not found.
	 */
	public static StreamInfo findSubtitleByLangId(ArrayList subsToSearch, String aLangId, Boolean forced, String subType, String qualifier)
	{
	  // If there is a null passed in, then don't search. Simply exit, returning null.
	  if(subsToSearch == null || aLangId == null)
		return null;
		
	  for (int i = 0; i < subsToSearch.size(); i++)
	  {
		StreamInfo subStream;
	
		subStream = (StreamInfo)subsToSearch.get(i);
		
	    // Matches on the language info ID string, not the numeric language code.
	    if(subStream != null && subStream.getLangInfo() != null && 
		   aLangId.equals(subStream.getLangInfo().ID) &&
		   (forced == null || forced.booleanValue() == subStream.isForced()) &&
           (subType == null || subType.equals(subStream.Content)) &&
		   (qualifier == null || qualifier.equals(subStream.Qualifier)) &&
		   subStream.isPrimary())
		{
		  return subStream;
		}
	   }
			
	  return null;	
	}
	
	/**
	 * findPrimarySubtitle by language code under the other name.
	 */
	public static StreamInfo findSubtitleByLangId(ArrayList subsToSearch, int language, Boolean forced, String subType, String qualifier)
	{
	  return findPrimarySubtitle(subsToSearch, language, forced, subType, qualifier);
	}
	
	/**
	 * Determines if there is a subtitle selected.
	 * @param profile the profile to look for the subtitle stream setting.
	 * @return true if a full subtitle is selected and the subtitle flag is on.
	 */
	public static boolean hasSubtitleSelected(FeatureProfile profile){
		String subStreamId;
		boolean subtitleFlag;
		StreamInfo currentSubtitle;
		boolean hasSubtitle = false;
		
		if(profile != null){
			subStreamId = profile.getSubtitleStreamSetting();
			currentSubtitle = StreamSelection.GetSubStreamInfo(subStreamId);
			subtitleFlag = profile.getSubtitleFlagSetting();
			
			// Needs both the subtitle flag on and a full subtitle.
			if(currentSubtitle != null && isFullFor(currentSubtitle, subtitleFlag))
				hasSubtitle = true;
		}
		
		return hasSubtitle;
	}
	
	/**
	 * Checks if the given audio and subtitle track selected is of the same language and contains forced events.
	 * If the subtitle track selected is null, this method returns false.
	 * @param audStreamId the main audio stream selected. If null, the method will still function. To
	 * ensure accurate results, this should not be a foreign audio (except for supporting foreign subs).
	 * @param subStreamId the subtitle stream selected. If null, the method will return false.
	 * @param forceFlagOn whether the force subtitle flag is on or off.
	 * @return if the given audio/subtitle tracks both contain the same language and the subtitle track has forced events.
	 */
	public static boolean hasMatchingStreams(String audStreamId, String subStreamId, boolean forceFlagOn){
		boolean hasMatchingStreams = false;
		ContentEntry audio = StreamSelection.GetAudioStreamInfo(audStreamId);
		StreamInfo subtitle = StreamSelection.GetSubStreamInfo(subStreamId);
		
		if(audio != null && subtitle != null && hasForcedEvents(subtitle, forceFlagOn)){
			// Language infos are compared with equals, so identical content counts only if that
			// class defines equality by value.
			if(audio.getLangInfo() != null && audio.getLangInfo().equals(subtitle.getLangInfo()))
				hasMatchingStreams = true;
		}
		return hasMatchingStreams;
	}
	
	/** 
	 * Determines whether the specified subtitle contains forced events and should be shown.
	 */
	public static boolean hasForcedEvents(StreamInfo subStream, boolean forcedFlagOn){
		boolean valid = false;

		if(subStream != null){
			// Flag off: the stream must have forced events. Flag on: the force stream must be on.
			if(subStream.hasForcedEvents() && !forcedFlagOn)
				valid = true;
			else if(subStream.isForceStreamOn() && forcedFlagOn)
				valid = true;
		}
		
		return valid;
	}
	
	
	/**
	 * Determines whether the flag is on and the stream is a full subtitle.
	 * @param stream the stream to check. Can be null.
	 * @param forcedFlagOn the subtitle flag.
	 * @return true if the flag is on and the stream is full.
	 */
	public static boolean isFullFor(StreamInfo stream, boolean forcedFlagOn){
		boolean valid = false;
		if(forcedFlagOn){
			if(stream != null && stream.isFull())
			   valid = true;
		}
		return valid;
	}
	
	/**
	 * Checks if the stream is of the given language.
	 * @param stream Stream to check against. Can be null.
	 * @param languageCode the language code to check against.
	 * @return true if the given audio stream is of the same language. false, otherwise.
	 */
	public static boolean isOfLanguage(ContentEntry stream, int languageCode){
	  boolean isOfLanguage = false;
	  
	  if(stream != null && stream.isOfLanguage(languageCode))
	  isOfLanguage = true;
	  
	  return isOfLanguage;
	}
    
	/**
	 * Checks if the subtitle stream is of the given language.
	 */
	public static boolean isSubtitleOfLanguage(StreamInfo stream, int languageCode){
	  return isOfLanguage(stream, languageCode);
	}
    
    /**
     * If we have a valid profile and subtitle, then dispatch
     * the event that tells you if the subtitle is forced. 
     * @param profile the profile used to send to listeners.
     * @param subtitle the subtitle to send flags on
     */
    public static void dispatchSubtitleFlag(FeatureProfile profile, StreamInfo subtitle){
        if(profile != null && subtitle != null){
            if(subtitle.isForceStreamOn()){
                // Event 2004 means the force stream is on and 2005 that it is off; both carry the
                // profile and subtitle ids.
                NotificationController.getInstance().send(2004, new StreamInfo2(profile.getID(), subtitle.getID()));
            } else {
                NotificationController.getInstance().send(2005, new StreamInfo2(profile.getID(), subtitle.getID()));
            }
        }
    }
	
	/**
	 * Selects the forced subtitle if available.
	 * @return has a forced subtitle.
	 */
	public static boolean selectForcedSubtitle(FeatureProfile profile){
	    if(profile != null){
    		StreamInfo forcedSub = null;
    		// Forced primary subtitle in the language of the current audio setting, any type.
    		forcedSub = findSubtitleByStream(profile.getSubtitles(), profile.getAudioStreamSetting(), Boolean.TRUE, null);
    		
    		if(forcedSub != null){
    			dispatchSubtitleFlag(profile, forcedSub);
    		    return true;
    		}
	    }
		return false;
	}
	
	/**
	 * Finds the default subtitle among the non-forced primary subtitles: an English SDH subtitle
	 * if there is one, else the last non-forced primary subtitle.
	 * @param profile the profile whose subtitles are searched.
	 * @return the default subtitle info. Can be null if there is no subtitle available.
	 */
	public static StreamInfo findDefaultSubtitle(FeatureProfile profile){
        StreamInfo defaultSubtitle = null;
        if(profile == null){
            return null;
        }
        
        ArrayList subs = profile.getSubtitles();
	    
		if(subs!= null){
			StreamInfo subInfo;

			for(int i = 0; i < subs.size(); i++){
				subInfo = (StreamInfo) subs.get(i);
				// Every non-forced primary subtitle updates the result, so without an English SDH
				// the last one in the list wins.
				if(subInfo != null && !subInfo.isForced() && subInfo.isPrimary()){
				    defaultSubtitle = subInfo;
					if(subInfo.getLangInfo() != null && subInfo.getLangInfo().getLanguageCode() == LanguageRegistry.LANG_ENGLISH){
						// if it found an English SDH, then that sub is most desired.
						if("SDH".equals(subInfo.Qualifier))
							return defaultSubtitle;
					}
				}
			}
		}

		return defaultSubtitle;
	}
	
	/**
	 * Simply searches for the default subtitle and dispatches a message indicating that the 
	 * given subtitle should be used as the default.
	 * @param profile
	 */
	public static void dispatchDefaultSubtitle(FeatureProfile profile){
		ContentEntry defaultSub = findDefaultSubtitle(profile);
		
		if(defaultSub != null){
			NotificationController.getInstance().send(2026, new StreamInfo2(profile.getID(), defaultSub.getID()));
		}
	}
	
	/**
	 * Returns the non forced primary subtitle of the given language. This will return
	 * null if there is no non-forced stream of the same language.
	 * @param subsToSearch the subs to search from. This can be null.
	 * @param language the language code.
	 * @param aContent the subtitle type. Can be null to disregard it.
	 * @param aQualifier the qualifier. Can be null to disregard it.
	 * @return the non-forced stream info with the same language. Can be null.
	 */
    public static StreamInfo findNonForcedAudio(ArrayList subsToSearch, int language, String aContent, String aQualifier)
    {  
        // If there is a null passed in, then don't search. Simply exit, returning null. 
        if(subsToSearch != null)
        { 
            for (int i = 0; i < subsToSearch.size(); i++)
            {
                StreamInfo subStream;
        
                subStream = (StreamInfo)subsToSearch.get(i);
                
            // Filters on isForceStreamOn rather than isForced, unlike findDefaultSubtitle.
            if(subStream != null &&
               subStream.getLangInfo() != null &&
               subStream.getLangInfo().getLanguageCode() == language &&
               !subStream.isForceStreamOn() &&
               (aContent == null || aContent.equals(subStream.Content)) &&
               (aQualifier == null || aQualifier.equals(subStream.Qualifier)) &&
               subStream.isPrimary())
            {
               return subStream;
            }
            }
        }
                
        return null;    
    }
    
    /**
     * Returns true if the language of the "STRA_ENGLISH" audio stream is English. False is returned if
     * that stream or its language info is missing, or not English.
     * @return
     */
    public static boolean isEnglishAudioSelected(){
    	LanguageEntry2 lang = null;
    	// The instance is fetched only for the side effect of getInstance; the result is unused.
    	Project.getInstance();
    	ContentEntry contentInfo = StreamSelection.GetAudioStreamInfo("STRA_ENGLISH");
    	if(contentInfo != null)
    		lang = contentInfo.getLangInfo();
    	
    	if(lang != null)
    		return "eng".equals(lang.getLanguageCodeString());
    	else
    		return false;
    }
}
