import java.util.ArrayList;

/**
 * <p>Use this class if you want to perform matching of stream settings in the Feature profile between Audio and Subs
 * </p>
 */
public class StreamMatcher {
	
	/**
	 * Returns the ID of a stream of contentType in langCode, preferring one that also matches
	 * regionCode; falls back to the first English stream of that type, else null. Elements must be
	 * ContentEntry or toArray throws ArrayStoreException.
	 */
	public static String findStreamId(ArrayList streamInfos, int langCode, long regionCode, String contentType) {
            boolean isEngLangStreamFound = false;
            String engLangStreamId = null;
            
            boolean isProperStreamFound = false;
            String proper_Stream_Id = null;
    
            ContentEntry[] streamInfo_array = new ContentEntry[streamInfos.size()];
            streamInfos.toArray(streamInfo_array);
            
            // A regionCode of -1 skips the region pass, so only the language-only pass runs.
            if(regionCode != -1){
            	// First pass: match both language and region
            	for(int count_stream = 0; count_stream < streamInfo_array.length; count_stream++){
            		if(streamInfo_array[count_stream] == null){
            			continue;
            		}        					
    	            // contentType is trimmed but the stream's type is not, so a stream type with
    	            // spaces never matches; a null contentType throws.
    	            if(streamInfo_array[count_stream].getContentType().equalsIgnoreCase(contentType.trim())){
    		            long cur_stream_lang_code = streamInfo_array[count_stream].getLangInfo().getLanguageCode() ;// hex values
                        // The region ID is looked up in the registry to get its Code, which is
                        // compared with regionCode as a number.
                        long cur_stream_lang_region = LanguageRegistry.GetRegion(streamInfo_array[count_stream].getLangInfo().getLangRegion()).Code ;// hex values					
                        if(cur_stream_lang_code == langCode && cur_stream_lang_region == regionCode) {
                        	// Once a match is held, a later match replaces it unless the held ID
                        	// is null or one of the project's English IDs; so the last match
                        	// generally wins, not the first.
                        	if(!isProperStreamFound || !((proper_Stream_Id == null) || (proper_Stream_Id.equals(StreamSelection.DEFAULT_AUDIO_STEAM_INF_ID)) || (proper_Stream_Id.equals(StreamSelection.DEFAULT_SUB_STEAM_INF_ID)))) {
                                isProperStreamFound = true;
                                proper_Stream_Id = streamInfo_array[count_stream].getID();
                            }
                        }
    	            }
                }
            }
    
            // A language-and-region match ends the search before the language-only pass.
            if(isProperStreamFound) {
                return proper_Stream_Id;
            }
            
            // Second pass: match language only, keeping the first English stream as fallback
            for(int count_stream = 0; count_stream < streamInfo_array.length; count_stream++) {
            	if(streamInfo_array[count_stream] == null){
            		continue;
            	}
            	if(streamInfo_array[count_stream].getContentType().equalsIgnoreCase(contentType.trim())){
		            long cur_stream_lang_code = streamInfo_array[count_stream].getLangInfo().getLanguageCode() ;// hex values
		            if(cur_stream_lang_code == langCode) {
		                // Same replacement rule as the region pass.
		                if (!isProperStreamFound || !((proper_Stream_Id == null) || (proper_Stream_Id.equals(StreamSelection.DEFAULT_AUDIO_STEAM_INF_ID)) || (proper_Stream_Id.equals(StreamSelection.DEFAULT_SUB_STEAM_INF_ID)))) {
		                    isProperStreamFound = true;
		                    proper_Stream_Id = streamInfo_array[count_stream].getID();
		                }
		            }
		            else{
		                // Only the first English stream is kept, and only for streams whose
		                // language differs from langCode.
		                if (!isEngLangStreamFound && cur_stream_lang_code == LanguageRegistry.LangCodeToHex("eng")) {
		                	// Never true here, since the enclosing test already requires
		                	// isEngLangStreamFound to be false.
		                	if(isEngLangStreamFound && (engLangStreamId == null || (engLangStreamId.equals(StreamSelection.DEFAULT_AUDIO_STEAM_INF_ID)) || (engLangStreamId.equals(StreamSelection.DEFAULT_SUB_STEAM_INF_ID)))){
		                        // Dont overwrite prefered
		                	}
		                else{
		                	engLangStreamId = streamInfo_array[count_stream].getID();
		                	isEngLangStreamFound = true;
		                }
		                }
		            }
            	}
            }
    
            // A language match always beats the English fallback.
            if(isProperStreamFound) {
                return proper_Stream_Id;
            }
            else if(isEngLangStreamFound){
                return engLangStreamId;
            }
            return null;
        }
	
	/**
	 * Returns the first stream whose language info contains presTextTypeID and whose region
	 * matches the player region; without such a region match, the first stream containing the ID;
	 * null if none or on null input.
	 */
	public static ContentEntry GetSubtitlesStreamInfoForPlayerRegion(String
            presTextTypeID, ArrayList streams_array) {
    	ContentEntry currentStream = null;
    	ContentEntry higherPriorityStream = null;

    	if(streams_array == null || presTextTypeID == null){
    		return currentStream;
    	}
    	ContentEntry [] streams = new ContentEntry[streams_array.size()];
    	streams_array.toArray(streams);
    	// Find the first stream that contains the desired presentation text type id;
    	// a matching stream in the player region is returned at once.
    	for(int streamIndex=0; streamIndex < streams.length; streamIndex++){
    		if(streams[streamIndex] == null){
    			continue;
    		}
    		// The cast is redundant since the array is already ContentEntry.
    		currentStream = (ContentEntry)streams[streamIndex];

    		if(currentStream == null){
    			continue;
    		}
    		// Match presentation text type.
    		LanguageEntry2 langInfo = LanguageRegistry.GetLanguageInfo(currentStream.LangInfoID);
    		// Streams whose language info is not registered are skipped.
    		if(langInfo != null )
    		{
    			if(langInfo.ContainsLanguageCode(presTextTypeID)){ // match
    				// Only the first matching stream is remembered as the fallback.
    				if(higherPriorityStream == null){
    					higherPriorityStream = currentStream ;
    				}
    			}
    			else{
    				// Current stream is not matching.
    				continue;
    			}
    			// Check region
    			if(RegionUtil.toRegionCode(langInfo.getLangRegion()) == PlayerRegisters.getRegionCode()){
    				return currentStream;
    			}		
    		}
    	}
    	return higherPriorityStream;
    }
	
	/**
	 * Returns false only when the audio is English and the subtitle is active with a language
	 * other than English; a null profile also returns false.
	 */
	public static boolean PerformMatchSettingToAudio(FeatureProfile streamInfo, boolean checkActive)
    {
        if(streamInfo != null) 
        {
        	String curretAudioID = streamInfo.getAudioStreamSetting();
            // Throws if the audio setting has no stream info.
            long old_Audio_Language_Info_Code = StreamSelection.GetAudioStreamInfo(curretAudioID).getLangInfo().getLanguageCode();

            // -1 means no subtitle language, which counts as a match for English audio.
            long old_Subtitle_Language_Info_Code = -1;
            String curSubtitleID = streamInfo.getSubtitleStreamSetting();

            ContentEntry currentSubStreamInfo = null;
            boolean curSubFlagValue = streamInfo.getSubtitleFlagSetting();

            // "STR_NO_ID" stands for no subtitle selected, leaving the language at -1.
            if(curSubtitleID != null && !curSubtitleID.equals("STR_NO_ID")) 
            {
                currentSubStreamInfo = StreamSelection.GetSubStreamInfo(curSubtitleID);                
                
                // If a language-less subtitle is selected, use the underlying subtitle instead.
                if (currentSubStreamInfo != null && currentSubStreamInfo.isLanguageLess()){
                		String underlyingSubtitleID = streamInfo.getSubStreamBefLangLessSubs();
                		curSubFlagValue = streamInfo.getSubFlagBefLangLessSubs();
                		if(underlyingSubtitleID != null && !underlyingSubtitleID.equals("STR_NO_ID")){
                			old_Subtitle_Language_Info_Code = StreamSelection.GetSubStreamInfo(underlyingSubtitleID).getLangInfo().getLanguageCode();
                		}
                }// underlying subtitle laguage code.
                else if (currentSubStreamInfo != null) {
                	old_Subtitle_Language_Info_Code = StreamSelection.GetSubStreamInfo(curSubtitleID).getLangInfo().getLanguageCode();
                }
            }

            // Only English audio needs a check: it matches English subtitles or no subtitle language.
            if(old_Audio_Language_Info_Code == LanguageRegistry.LangCodeToHex("eng"))
            {
                //If active is not set then active is always true, else as what we get from profile
                boolean isActive = !checkActive || curSubFlagValue;
                if(isActive && ((old_Subtitle_Language_Info_Code == LanguageRegistry.LangCodeToHex("eng")) || old_Subtitle_Language_Info_Code == -1))
                  return true;
                else
                 return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            Log.warn("feature stream profile = null");
        }
        return false;
    }
	
	/**
	* Same as the six-argument form, returning null when subtitles are not active.
	*/
	public static String chooseSubtitleStream(ArrayList streams_array, FeatureProfile streamInfo, boolean includePiPComparison, String contentType, boolean engFallback){  	
	 	 // Passes supportLangLess as false, so an inactive subtitle yields null.
	 	 return chooseSubtitleStream(streams_array, streamInfo, includePiPComparison, contentType, engFallback, false);
	}
	
	/**
     * Returns a subtitle stream Id based on Audio and subtitle settings
     * @param streams_array  A list of subtitles or AVs
     * @param streamInfo  Feature Profile containing Audio and Text stream settings
     * @param includePiPComparison If true, streams of any content type match
     * @param contentType  The content type of expected subtitle
     * @param engFallback If true, first look for a stream in the audio language
     * @param supportLangLess If true, return a match even when subtitles are not active
     * @return The final subtitle Id, or null
     */
	public static String chooseSubtitleStream(ArrayList streams_array, FeatureProfile streamInfo, boolean includePiPComparison, String contentType, boolean engFallback, boolean supportLangLess){

        //Get Audio Stream
        String curretAudioID = streamInfo.getAudioStreamSetting();
        ContentEntry curretAudioStreamInfo = StreamSelection.GetAudioStreamInfo(curretAudioID);
        long audioLang = curretAudioStreamInfo.getLangInfo().getLanguageCode();
        // Catalan audio is matched as Spanish.
        if(audioLang == LanguageRegistry.LANG_CATALAN){ // If Audio = Catalan, compare with Spanish language.
        	audioLang = LanguageRegistry.LANG_SPANISH;
        }

        //Get Sub Stream
        String curretSubtitleID = streamInfo.getSubtitleStreamSetting();
        ContentEntry currentSubStreamInfo = StreamSelection.GetSubStreamInfo(curretSubtitleID);
        boolean curretSubFlagValue = streamInfo.getSubtitleFlagSetting();

        // For studio 2 with PiP on and subtitles off, use the subtitle selected before PiP
        if(Project.getInstance().Studio == 2 && streamInfo.getIsPiPEnabledSetting() && !curretSubFlagValue && streamInfo.getSubStreamBefPiP() != null){
             curretSubtitleID = streamInfo.getSubStreamBefPiP();
             currentSubStreamInfo  = StreamSelection.GetSubStreamInfo(curretSubtitleID);
             curretSubFlagValue = streamInfo.getSubFlagBefPiP();
        }

        // No stream info for the subtitle setting returns null before any search.
        if(currentSubStreamInfo == null){
            return null;
        }
        boolean isActive = curretSubFlagValue;
        long sub_Language =  -1L;

        if (currentSubStreamInfo.isLanguageLess()){
    		String underlyingSubtitleID = streamInfo.getSubStreamBefLangLessSubs();
    		// With no subtitle saved before the language-less one, the language stays -1 (none).
    		if(underlyingSubtitleID != null && !underlyingSubtitleID.equals("STR_NO_ID"))
    			sub_Language = StreamSelection.GetSubStreamInfo(underlyingSubtitleID).getLangInfo().getLanguageCode();
    		isActive = streamInfo.getSubFlagBefLangLessSubs();
        }
        else{
            curretSubtitleID = currentSubStreamInfo.getID();
            sub_Language = StreamSelection.GetSubStreamInfo(curretSubtitleID).getLangInfo().getLanguageCode(); 
        }

        // Every element must be a non-null ContentEntry; unlike findStreamId there is no null
        // check.
        ContentEntry[] ridSubStreamInfos = new ContentEntry[streams_array.size()]  ;
        streams_array.toArray(ridSubStreamInfos);
        String matchedSubId = null;

        // Look for a stream in the audio language first
        if(engFallback){
            for (int i=0; i<ridSubStreamInfos.length; i++){
                // With includePiPComparison the content type is not checked.
                if (ridSubStreamInfos[i].getLangInfo().getLanguageCode() == audioLang && (includePiPComparison || ridSubStreamInfos[i].getContentType() != null && ridSubStreamInfos[i].getContentType().equals(contentType))){
                    // The last match is kept unless a break ends the loop: every non-English match
                    // breaks at once; English only breaks on the preferred region.
                    matchedSubId = ridSubStreamInfos[i].getID();
                    //for english, stop only at the region the player prefers
                    if((audioLang != LanguageRegistry.LANG_ENGLISH) || 
                      (
                        PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT ? (ridSubStreamInfos[i].getLangInfo().getLangRegion() != null && ridSubStreamInfos[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID)) : (ridSubStreamInfos[i].getLangInfo().getLangRegion() != null && ridSubStreamInfos[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID))
                      ))
                        break;
                }
            }
            if(matchedSubId != null){
                // An audio-language match is returned even if subtitles are inactive.
                return matchedSubId;
            }
        }

        // Then look for a stream in the subtitle language
        for (int i=0; i<ridSubStreamInfos.length; i++){
            if (ridSubStreamInfos[i].getLangInfo().getLanguageCode() == sub_Language && (includePiPComparison || ridSubStreamInfos[i].getContentType() != null && ridSubStreamInfos[i].getContentType().equals(contentType))){
                matchedSubId = ridSubStreamInfos[i].getID();
                if((sub_Language != LanguageRegistry.LANG_ENGLISH) || 
                  (
                    PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT ? (ridSubStreamInfos[i].getLangInfo().getLangRegion() != null && ridSubStreamInfos[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID)) : (ridSubStreamInfos[i].getLangInfo().getLangRegion() != null && ridSubStreamInfos[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID))
                  ))
                    break;
            }
        }

        //don't match if not active
        if(!isActive && !supportLangLess){
            return null;
        }
        return matchedSubId;
   }

    /**
    * <p> returns the stream ID of a stream of the given content type in the given language;
    * for English, a stream in the region the player prefers (US or UK) is taken if present
    * @param lang the language to find
    * @param streams the streams array list of Content Entries
    * @param type the type of stream we are looking for
    */
    public static String matchSubtitle(int lang, ArrayList streams, String type){
        return findStreamIdByLang(lang, streams, type);
    }
    
    public static String findStreamIdByLang(int lang, ArrayList streams, String type){
        String localsub_id = null;
        ContentEntry[] sub_streams = toStreamArray(streams);

        if (sub_streams != null){
            for (int i=0; i<sub_streams.length; i++){
                // The type comparison is exact and case-sensitive, unlike findStreamIdByCode.
                if (sub_streams[i].getLangInfo().getLanguageCode() == lang && sub_streams[i].getContentType() != null && sub_streams[i].getContentType().equals(type)){
                    localsub_id = sub_streams[i].getID();
                    //for english, stop only at the region the player prefers
                    if((lang != LanguageRegistry.LANG_ENGLISH) || 
                      (
                        PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT ? (sub_streams[i].getLangInfo().getLangRegion() != null && sub_streams[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID)) : (sub_streams[i].getLangInfo().getLangRegion() != null && sub_streams[i].getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID))
                      ))
                        break; //found one
                }
            }
        }        
        return localsub_id;
    }
    
    
    /**
    * <p> returns the stream ID of the first stream of the given content type that matches based on Laguage Code
    * @param streams the streams array list of Content Entries
    * @param langCode the language to find
    * @param type the type of stream we are looking for
    */
     public static String findStreamIdByCode(ArrayList streams, long langCode, String type){
         // A null list makes toStreamArray return null, so this throws.
         ContentEntry[] sub_streams = toStreamArray(streams);
         for (int i=0; i<sub_streams.length; i++){
             // Type is trimmed and compared ignoring case; a null type throws.
             if (sub_streams[i].getContentType() != null && sub_streams[i].getContentType().equalsIgnoreCase(type.trim()) && sub_streams[i].getLangInfo().getLanguageCode() == langCode){
                 return sub_streams[i].getID();                 
             }
         }
                  
         return null;
     }
     
     /**
      * Returns null for a null list, not an empty array.
      */
     public static ContentEntry[] toStreamArray(ArrayList streams){
		 ContentEntry [] array = null;
		 if (streams != null)
		 {
			 array = new ContentEntry[streams.size()];
			 streams.toArray(array);
		 }
		 return array;
    }
     
     public static String getPlayerSubtitleStream(Playlist2 p2)
     {
         return getSubtitleStreamId(p2);
     }
     
     /**
      * Tries the player audio language first, then the player subtitle language; null when
      * player-based subtitles are off.
      */
     public static String getSubtitleStreamId(Playlist2 p2)
     {
         String aPlayerSubtitleStreamID = null;
         if (p2.Player_Based_Subtitle_Setting > 0)
         {
             aPlayerSubtitleStreamID = findSubtitleStreamByLang(p2, PlayerRegisters.getAudioLanguage(true));
             if (aPlayerSubtitleStreamID == null)
                 aPlayerSubtitleStreamID = findSubtitleStreamByLang(p2, PlayerRegisters.getSubtitleLanguage(true));
         }
         return aPlayerSubtitleStreamID;
     }
     
     /**
      * find subtitle stream id that matches the given lang code
      * @param p2 the playlist to search
      * @param lang the language code to match
      * @return the matching stream id, or null
      */
      private static String findSubtitleStreamByLang(Playlist2 p2, int lang){
          String result = null;

          if (p2.Player_Based_Subtitle_Setting > 0){
              StreamEntry se = null;
              int i_be = p2.Player_Based_Subtitle_Setting;

              while ((se = p2.getSubtitleStreamByBluprintID(i_be)) != null){
                  if (se.getLangInfo() != null){
                      int s_l = se.getLangInfo().getLanguageCode() ;
                      if (s_l == lang){//we found a subs that matches lang
                              return se.StreamInfo_ID;
                      }
                  }
                  // A gap in the IDs ends the search, so streams after it are never seen.
                  ++i_be;
              }
          }          
          return result;
      }
     
     
     /**
      * returns the ID of the dialogue stream that matches the given ContentEntry
      * @param streamsList the streams to search
      * @param ce the stream whose language and region are matched
      * @return the matching stream id, or null
      */
     public static String getDialogueStreamId(ArrayList streamsList, ContentEntry ce)
     {
         LanguageEntry2 ss_Audio_LangInfo = ce.getLangInfo();
         int ss_lang = ss_Audio_LangInfo.getLanguageCode() ;
         String ss_lang_region_ID = ss_Audio_LangInfo.getLangRegion();
         
         if (ss_lang == LanguageRegistry.LANG_CATALAN) // If language = CATALAN, set to Spanish here for comparison with subtitle stream -> 2 audio are same.
         {
        	 ss_lang = LanguageRegistry.LANG_SPANISH;  
         }         
         
         // The region ID is converted with LangCodeToHex to get the numeric region code.
         return findStreamId(streamsList, ss_lang, LanguageRegistry.LangCodeToHex(ss_lang_region_ID), "DIALOGUE"); 
     }
}
