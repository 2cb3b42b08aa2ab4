import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;

/**
 *  @brief
 *  Stream selection manager
 *  manages content entries and stream infos, languages
 *  matches contents with languages and player profile related info
 */
public class StreamSelection implements ContentItem {

	/**
	 * Singleton pattern
	 */
	public static StreamSelection mInstance = null;
	
	/**
	 * Stream Types
	 */
	public static String[] StreamTypes = null;
	public static String[] ContentTypes = null;
	public static String[] AudioEncodingTypes = null;
	public static String[] SubtitleTypes = null;
	
	/**
	 * Built-in audio streams supported
	 */
	public static ContentEntry[] AudioStreamInfos = null;
	
	/**
	 * Build-in subtitle streams supported
	 */
	public static StreamInfo[] SubtitleStreamInfos = null;
	
	/**
	 * Built-in player stream profiles
	 */
	public static FeatureProfile[] PLStreamProfiles = null;
	
	/**
	 * Built-in sharefolder player stream profiles
	 */
	public static FeatureProfile[] SfPlStreamProfiles = null;
	
	/**
	 * Built-in feature player stream profiles
	 */
	public static FeatureProfile[] FeaturePlStreamProfiles = null;
	
	/**
	 * Built-in stream profile groups
	 */
	public static ProfileGroup[] StreamProfileGroups = null;
	
	/**
	 * Lookup tables for stream entries
	 */
	private static Hashtable AudioStreamInfos_table = new Hashtable();
	private static Hashtable SubtitleStreamInfos_table = new Hashtable();
	private static Hashtable StreamProfiles_table = new Hashtable();
	
	/**
	 * Initialisation flags
	 */
	private static boolean AudioStreamInfos_init_flag = false;
	private static boolean SubtitleStreamInfos_init_flag = false;
	private static boolean StreamProfiles_init_flag = false;
	
	/**
	 * Pre-supported languages
	 */
	private static ArrayList mSupportedLangauges = new ArrayList();
	
	/** 
	 * the default audio stream info ID
	 */
	public static final String DEFAULT_AUDIO_STEAM_INF_ID = "STRA_ENGLISH";
	
	/**
	 * the default subtitle stream info ID
	 */
	public static final String DEFAULT_SUB_STEAM_INF_ID = "STRS_ENGLISH";
	
	/**
	 * the default language
	 */
	public static final String DEFAULT_LANGUAGE = "eng";
	
	/** The audio director's commentary. */
	public static final int STRA_DIR_COMMENTARY = 911;					// 0x38f


	public static final int STRS_DIR_ENGLISH = 912;					// 0x390
	
	/**
	 * Singleton getter
	 */
	public static StreamSelection getInstance(){
		// Lazily creates the shared instance on first call; there is no synchronization, so two
		// threads racing here can each construct one.
		if(mInstance == null){
			mInstance = new StreamSelection();
		}
		return mInstance;
	}
	
	/**
	 * Returns the ContentEntry for a audio stream based on specified ID
	 * 
	 * @param ID
	 * 
	 * @return ContentEntry
	 */
	public static ContentEntry GetAudioStreamInfo(String ID)
	{
		if (ID != null)
		{
			// The table is filled once on the first lookup, from whatever AudioStreamInfos holds
			// at that moment; entries assigned to the array later are not picked up.
			if (!AudioStreamInfos_init_flag)
				initAudioStreamInfosTable();
			
			// Returns null when the ID is not in the table, including when AudioStreamInfos was
			// still null at init time.
			return (ContentEntry)AudioStreamInfos_table.get(ID);
		}
		else
		{
			return null;
		}
	}
	
	public static ContentEntry GetSubtitlesStreamInfoForPlayerRegion(String langcode, ArrayList list)
	{
	    // return matching subtitle on same region as player
	    // otherwise return first subtitle found. if no subtitles, return null
	    
		if (list == null || langcode == null)
		{
			return null;
		}
	    
		ContentEntry[] arr = new ContentEntry[ list.size() ];
		list.toArray(arr);
	    
		ContentEntry ret_val = null;
	    
		// Keeps the first entry whose language matches langcode as a fallback, but switches to and
		// stops at the first one whose language region equals the player's region.
		for (int i=0; i<arr.length; i++)
		{
		    if (arr[i] == null || arr[i] == null)
		    {
                continue;
		    }
			// The lookup goes through LangInfoID, so an entry whose language info is not
			// registered is skipped.
			LanguageEntry2 lang_info = LanguageRegistry.GetLanguageInfo(arr[i].LangInfoID);
		
		    if (lang_info != null && lang_info.ContainsLanguageCode(langcode))
		    {
		        if (ret_val == null)
		        {
		            ret_val = arr[i];
		        }
		    
				long region_code = RegionUtil.toRegionCode(lang_info.getLangRegion());
		    
		        if (region_code == PlayerRegisters.getRegionCode())
		        {
		            ret_val = arr[i];
		            break;
		        }
		    }
		}
		
		return ret_val;
	}

	/**
	 * init the audio stream info hashtable
	 * and add language info to the supported language list
	 */
	private static void initAudioStreamInfosTable()
	{
		// Also records each entry's language in the supported-language list, which
		// IsLanguageSupported depends on.
		initStreamInfosTable(AudioStreamInfos_table, AudioStreamInfos);
		
		AudioStreamInfos_init_flag = true;
	}
	
	/**
	 * Returns the sub stream info for specified ID
	 * 
	 * @param ID
	 * 
	 * @return StreamInfo
	 */
	public static StreamInfo GetSubStreamInfo(String ID)
	{
	    if (ID != null)
		{
		    // Same one-time lazy fill as the audio table, sourced from SubtitleStreamInfos.
		    if (!SubtitleStreamInfos_init_flag)
		    {
		        initSubStreamInfosTable();
		    }
			
		    return (StreamInfo)SubtitleStreamInfos_table.get(ID);
		}
		else
		{
		    return null;
		}
	}

	/**
	 * init the subtitles stream info hashtable
	 * and add language info to the supported language list
	 */
	private static void initSubStreamInfosTable()
	{
		initStreamInfosTable(SubtitleStreamInfos_table, SubtitleStreamInfos);
		
		SubtitleStreamInfos_init_flag = true;
	}
	
	/**
	 * init the lookup table using the specified source list
	 * also adds language info to the supported language list
	 * 
	 * @param table
	 * @param arr
	 */
	private static void initStreamInfosTable(Hashtable table, ContentEntry[] arr)
	{
		if (arr != null)
		{
			for (int i=0; i<arr.length; i++)
			{
				ContentEntry entry = arr[i];
				if (entry != null)
				{
					// On a duplicate ID the later array entry replaces the earlier one in the
					// table.
					table.put(entry.ID, entry);
					
					// add language info to the supported language list
					AddLanguageInfo(entry.LangInfoID);
				}
			}
		}
		else
		{
			// A null source array leaves the table empty; the caller still sets its init flag, so
			// it is never retried.
			return;
		}
	}
	
	/**
	 * Returns the stream profile for specified ID
	 * 
	 * @param ID
	 * 
	 * @return FeatureProfile
	 */
	public static FeatureProfile getPLStreamProfile(String ID)
	{
		if (!StreamProfiles_init_flag)
			initStreamProfilesTable();
		
		return (FeatureProfile)StreamProfiles_table.get(ID);
	}

	/**
	 * init the stream profiles table
	 */
	private static void initStreamProfilesTable()
	{
		if (!StreamProfiles_init_flag)
		{
			
			if(PLStreamProfiles != null)
			{
				// The three profile arrays are merged into one table keyed by ID, in the order PL,
				// Sf, Feature, so on a shared ID the last array wins.
				for (int i=0; i<PLStreamProfiles.length; i++)
				{
					// A null element in any profile array throws NullPointerException here.
					StreamProfiles_table.put(PLStreamProfiles[i].ID, PLStreamProfiles[i]);
				}
			}
			
			if(SfPlStreamProfiles != null)
			{
				for (int i=0; i<SfPlStreamProfiles.length; i++)
				{
					StreamProfiles_table.put(SfPlStreamProfiles[i].ID, SfPlStreamProfiles[i]);
				}
			}
			
			if(FeaturePlStreamProfiles != null)
			{
				for (int i=0; i<FeaturePlStreamProfiles.length; i++)
				{
					StreamProfiles_table.put(FeaturePlStreamProfiles[i].ID, FeaturePlStreamProfiles[i]);
				}
			}
			
			StreamProfiles_init_flag = true;
		}
	}
	
	/**
	 * Returns the stream profiles' IDs
	 * 
	 * @return String[]
	 */
	public static String[] getStreamProfileIDs()
	{
		if (!StreamProfiles_init_flag)
			initStreamProfilesTable();
		
		String[] arr = null;
		
		if (StreamProfiles_table != null) {
			// Hashtable key order is unspecified, so the returned IDs come in no fixed order.
			Set key_set = StreamProfiles_table.keySet();
			arr = new String[key_set.size()];
			key_set.toArray(arr);
		}
		
		return arr;
	}
	
	/**
	 * Returns the feature profiles
	 * 
	 * @return FeatureProfile[]
	 */
	public static FeatureProfile[] getStreamProfiles()
	{
	
		// With only PLStreamProfiles set, the array is returned as is, in its own order and with
		// any duplicate IDs kept.
		if ((FeaturePlStreamProfiles == null) && (SfPlStreamProfiles == null))
		{
			return PLStreamProfiles;
		}
		else
		{
			// Otherwise the merged table is returned, so duplicate IDs collapse and the order is
			// unspecified.
			initStreamProfilesTable();
			if (StreamProfiles_table == null)
				return null;

			Collection arr_list = StreamProfiles_table.values();
			
			if (arr_list == null)
			{
				return null;
			}
			else
			{
				FeatureProfile[] arr = new FeatureProfile[arr_list.size()];
				arr_list.toArray(arr);
				return arr;				
			}
		} 
	}

	/**
	 * Returns the subtitle ID in PlayList that matches a spe's settings
	 * 
	 * @param Playlist
	 * @param FeatureProfile
	 * @param not_used if true, the content type is not checked
	 * @param subtitle type
	 * @param Region is required ?
	 * @return matching target subtitle ID
	 */
	public static String getSubMatchFromSubAndAudioSPE(Playlist2 Playlist,
			FeatureProfile fport, boolean not_used, String subtspe, boolean isReg ) {
		// Same as the full overload with allowsonotflagged set to false, so null is returned
		// unless the subtitle flag is set.
		return getSubMatchFromSubAndAudioSPE(Playlist, fport, not_used, subtspe, isReg, false);
	}
	
	/**
	 * Returns the subtitle ID in PlayList that matches a spe's settings
	 * 
	 * @param Playlist
	 * @param FeatureProfile
	 * @param not_used if true, the content type is not checked
	 * @param subtitle type
	 * @param Region is required ?
	 * @param allow not flagged?
	 * @return matching target subtitle ID
	 */
	public static String getSubMatchFromSubAndAudioSPE(Playlist2 Playlist,
			FeatureProfile fport, boolean not_used, String subtspe, boolean isReg, boolean allowsonotflagged) {
		
		String audiostr  = fport.getAudioStreamSetting();
		
		// The audio setting must resolve to a known stream info; an unknown ID leads to a
		// NullPointerException on the next line.
		ContentEntry contsub = GetAudioStreamInfo(audiostr);
		LanguageEntry2 lang = contsub.getLangInfo();
		long audLan		= lang.getLanguageCode();

		// Catalan audio is matched against Spanish subtitles.
		if (audLan == LanguageRegistry.LANG_CATALAN)
		{
			audLan = LanguageRegistry.LANG_SPANISH;
		}

		long subfLan;
		String subtiStream = fport.getSubtitleStreamSetting();
		boolean subflag = fport.getSubtitleFlagSetting();

		// For studio 2 with PiP on and subtitles unflagged, uses the subtitle stream and flag
		// saved before PiP, if any.
		if (Project.getInstance().Studio == 2){
			if(fport.getIsPiPEnabledSetting()){
				if(subflag == false){
					if(fport.getSubStreamBefPiP()!= null){
						subtiStream = fport.getSubStreamBefPiP();
						subflag = fport.getSubFlagBefPiP();
					}
				}
			}
		}

		ContentEntry conts = GetSubStreamInfo(subtiStream);
		if (conts == null)
			return null;
		// A language-less subtitle setting is swapped for the one saved before it was chosen, and
		// its flag is restored with it.
		if ( conts.isLanguageLess() )
		{
			subtiStream= fport.getSubStreamBefLangLessSubs();
			if ((subtiStream != null) && !(subtiStream.equals("STR_NO_ID")))
			{
				lang = GetSubStreamInfo(subtiStream).getLangInfo();
				subfLan	= lang.getLanguageCode();
			}
			else
				subfLan = -1;
			subflag = fport.getSubFlagBefLangLessSubs();
		}
		else
		{
			lang = GetSubStreamInfo(conts.getID()).getLangInfo();
			subfLan	= lang.getLanguageCode();
		}
		
		SubtitleStream[] subtList = Playlist.getSubtitleStreams();
		String subtiteID = null;
		// When isReg is set, a subtitle in the audio language is tried first; the
		// subtitle-language pass below runs only if none matched.
		if(isReg)
		{
			for(int i=0;i<subtList.length;i++)
			{
				// For a non-English match the first hit breaks; for English the loop keeps going
				// until it finds the preferred region, so otherwise the last English hit stands.
				if((subtList[i].getLangInfo().getLanguageCode() == audLan) && 
						(not_used ||(subtList[i].getStreamInfo().getContentType() != null && subtList[i].getStreamInfo().getContentType().equals(subtspe))))
				{
					subtiteID = subtList[i].getStreamInfo().getID();
					
					// English: prefer the US or UK variant depending on player region and menu language
					if ((audLan != LanguageRegistry.LANG_ENGLISH) || (((PlayerRegisters.getRegionCode() == 1) && (PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT))
							? ((subtList[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtList[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID))
							: ((subtList[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtList[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID)))){
							break;
					}
				}
			}
			
			if(subtiteID != null)
				return subtiteID;
		}
		for(int i=0;i<subtList.length;i++)
		{
			if(subtList[i].getLangInfo().getLanguageCode() == subfLan && 
					(not_used || (subtList[i].getStreamInfo().getContentType() != null &&  subtList[i].getStreamInfo().getContentType().equals(subtspe))))
			{
				subtiteID = subtList[i].getStreamInfo().getID();
				// English: prefer the US or UK variant depending on player region and menu language
				if ((subfLan != LanguageRegistry.LANG_ENGLISH) || (((PlayerRegisters.getRegionCode() == 1) && (PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT))
						? ((subtList[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtList[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID))
						: ((subtList[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtList[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID)))){
					break;
				}
			}
		}
			
		// A match is discarded when the subtitle flag is off, unless allowsonotflagged is set.
		if((subflag == true) || (allowsonotflagged == true))
			return 	subtiteID;
		else
			return null;
	}

	public static String getAudioLangAndContentTypeMatchedSubtitleStream(Playlist2 Play_list, long audio_lang, String conTyp)
	{
		SubtitleStream[] subtLst = Play_list.getSubtitleStreams();
		String match_sub = null;
		for(int i=0;i<subtLst.length;i++)
		{	
			// Content type is compared ignoring case against the trimmed conTyp, and the first
			// stream with the right language wins.
			if ((subtLst[i].getStreamInfo().getContentType() != null) && (subtLst[i].getStreamInfo().getContentType().equalsIgnoreCase(conTyp.trim())))
				if(subtLst[i].getLangInfo().getLanguageCode() == audio_lang)
				{
					match_sub = subtLst[i].getStreamInfo().getID();
					break;
				}
		}
		return match_sub;
	}

	/**
	 * Returns the dialogue subtitle ID in PlayList that matches audio settings
	 * 
	 * @param Playlist
	 * @param FeatureProfile
	 * @return String
	 */
	public static String getDialogSubMatchFromAudio(Playlist2 Playlist,
			FeatureProfile fport) {

		String audiostr  = fport.getAudioStreamSetting();

		ContentEntry contsub = GetAudioStreamInfo(audiostr);
		LanguageEntry2 lang = contsub.getLangInfo();
		// Catalan is folded to Spanish after the region has been read, so the region stays the one
		// from the Catalan entry.
		int audLan		= lang.getLanguageCode();
		String audRegion= lang.getLangRegion();

		if (audLan == LanguageRegistry.LANG_CATALAN)
		{
			audLan = LanguageRegistry.LANG_SPANISH;
		}

		// The region string is converted for the match below, where -1 means no region is set.
		long audioRegion = LanguageRegistry.LangCodeToHex(audRegion);
		SubtitleStream[] subtitles = Playlist.getSubtitleStreams();

		String match_sub = getContentTypeStreamMatchFromLang(subtitles, audLan, audioRegion, 
				"DIALOGUE");

		return match_sub;
	}

	/** 
	 * Get the streams of the given content type best matching criteria from the given streams.
	 * @param streams streams array with used language codes
	 * @param code language code hex value to look for
	 * @param region region code 
	 * @param match_type content type to look for
	 * 
	 * Description:
	 * - first, look for stream with given language code and region
	 * - if match on stream is found more English matching is not done.
	 * - if no matches yet, looks for streams with only language code match.
	 * - if still no match, looks for English streams.
	 * - if a match is found from last phase any other English matching stream is not looked for.
	 */

	public static String getContentTypeStreamMatchFromLang(StreamEntry[] s_r,int code, long region, String match_type) {

		String match  = null;
		int language_match = 0 ;
		String english_eng_match = null;
		int english_eng_match_found = 0 ;
		int region_match_flag = 0 ;
		String	region_match = null;

		// if region not defined, do default match based on language code only.
		if( region != -1 )
		{
			for(int i=0;i<s_r.length;i++)
			{
				if (s_r[i].getStreamInfo() != null)
				{
					if ((s_r[i].getStreamInfo().getContentType() != null) && (s_r[i].getStreamInfo().getContentType().equalsIgnoreCase(match_type.trim())))
					{
						long subfLan	= s_r[i].getLangInfo().getLanguageCode();
						// Assumes every candidate's region resolves in the registry; a null result
						// throws here.
						long subfRegion	= LanguageRegistry.GetRegion(s_r[i].getLangInfo().getLangRegion()).Code;

						if( subfLan == code && subfRegion == region)
						{
							// The first region match is taken; later matches replace it only while
							// the current pick is not one of the default English IDs.
							if(!( region_match_flag == 1 ) || ((region_match != null) && !(region_match.equals(DEFAULT_SUB_STEAM_INF_ID)) &&
							    !(region_match.equals(DEFAULT_AUDIO_STEAM_INF_ID)))) 
							{
								region_match_flag = 1;
								region_match = s_r[i].getStreamInfo().getID();
							}
						}
					}
				}
			}//end for
		}
		if(region_match_flag == 1)
		{
			match =  region_match;
			return match;
		}
		else 
		{
			for(int i=0;i<s_r.length;i++)
			{
				if (s_r[i].getStreamInfo() != null)
				{
					if ((s_r[i].getStreamInfo().getContentType() != null) && (s_r[i].getStreamInfo().getContentType().equalsIgnoreCase(match_type.trim())))
					{
						long subfLan	= s_r[i].getLangInfo().getLanguageCode();
						// language had a match.
						if( subfLan == code)
						{
							// and the match is first match or not the English
							if(!( language_match == 1 ) || ((match != null) && !(match.equals(DEFAULT_SUB_STEAM_INF_ID))  &&
							    !(match.equals(DEFAULT_AUDIO_STEAM_INF_ID))))  
							{
								// set language match, and take the id of this stream.
								language_match = 1;
								match = s_r[i].getStreamInfo().getID();
							}
						}
						// proceed for English match only if language has no match yet.
						else if(english_eng_match_found == 0) // not found English yet and not match of language
						{
							long engLang = LanguageRegistry.LangCodeToHex("eng");
							if (subfLan == engLang)
							{
								if(!( english_eng_match_found == 1 ) || ((english_eng_match != null) && !(english_eng_match.equals(DEFAULT_SUB_STEAM_INF_ID))  &&
								    !(english_eng_match.equals(DEFAULT_AUDIO_STEAM_INF_ID))))  
								{
									english_eng_match_found = 1;
									english_eng_match = s_r[i].getStreamInfo().getID();
								}
							}
						}
					}
				}
			}
			
			// A language match beats the English fallback even when the English stream came
			// earlier in the array.
			if(language_match == 1)
				return match;

			if(english_eng_match_found == 1)
				return english_eng_match;

			return null;
		}
			
	}

	public static boolean PerformMatchSettingToAudio(FeatureProfile cport, boolean need_subtitles) {

		if (cport != null)
		{
			
			String audiostr  = cport.getAudioStreamSetting();

			ContentEntry contsub = GetAudioStreamInfo(audiostr);
			LanguageEntry2 lang = contsub.getLangInfo();
			long audLan		= lang.getLanguageCode();

			long subfLan;
			String subtiStream = cport.getSubtitleStreamSetting();
			boolean subflag = cport.getSubtitleFlagSetting();

			// STR_NO_ID or null means no subtitle, encoded as subfLan -1.
			if ((subtiStream != null) && !(subtiStream.equals("STR_NO_ID")))
			{
				ContentEntry str = GetSubStreamInfo(subtiStream);

				if ((str != null) && (str.isLanguageLess()))
				{
					subtiStream= cport.getSubStreamBefLangLessSubs();
					subflag = cport.getSubFlagBefLangLessSubs();

					if ((subtiStream != null) && !(subtiStream.equals("STR_NO_ID")))
					{
						lang = GetSubStreamInfo(subtiStream).getLangInfo();
						subfLan	= lang.getLanguageCode();
					}
					else
						subfLan = -1;
				}
				else if (str != null)
				{
					lang = GetSubStreamInfo(subtiStream).getLangInfo();
					subfLan	= lang.getLanguageCode();
				}
				else
					subfLan = -1;
			}
			else // No Sub
				subfLan = -1;


			// Only English audio is checked; any other audio language always passes.
			if(audLan == LanguageRegistry.LangCodeToHex("eng"))	
			{
				// English audio passes only with English or no subtitles, and when need_subtitles
				// is set the subtitle flag must be on too.
				if((((need_subtitles == true)&&(subflag == true)) || (need_subtitles == false))&&
						((subfLan	== LanguageRegistry.LangCodeToHex("eng")) || (subfLan == -1 )))
				{
					return true;
				}
				else	
					return false;

			}

			return true;
		}
		else 
		{
			Log.error("feature stream profile = null");
			return false;
		}
	}

	/**
	 * Add a language info to the list of pre-supported languages
	 * 
	 * @param entry
	 */
	private static void AddLanguageInfo(LanguageEntry2 entry)
	{
		// Entries are compared with contains, which uses equals, so a language is listed once.
		if (entry != null && mSupportedLangauges != null && !mSupportedLangauges.contains(entry))
		{
			mSupportedLangauges.add(entry);
		}
	}
	
	/**
	 * Add a language info to the list of pre-supported languages
	 * 
	 * @param ID
	 */
	private static void AddLanguageInfo(String ID)
	{
		LanguageEntry2 entry = LanguageRegistry.GetLanguageInfo(ID);
		
		if (entry != null) AddLanguageInfo(entry);
	}
	
	/**
	 * Checks if a language code is supported
	 * 
	 * @param code
	 * 
	 * @return TRUE is specified language code is supported
	 */
	public static boolean IsLanguageSupported(String code)
	{
		if (code != null && mSupportedLangauges != null)
		{
			LanguageEntry2[] arr = new LanguageEntry2[mSupportedLangauges.size()];
			mSupportedLangauges.toArray(arr);
			
			for (int i=0; i<arr.length; i++)
			{
				LanguageEntry2 entry = arr[i];
				
				// Matching is exact and case-sensitive against each code in the entry's
				// LanguageCodes.
				if (entry.LanguageCodes != null)
				{
					for (int j=0; j<entry.LanguageCodes.length; j++)
					{
						if (code.equals(entry.LanguageCodes[j]))
							return true;
					}
				}
			}
		}
		else
		{
			return false;
		}
		
		return false;
	}
	
	/**
	 * Returns subtitle stream ID for language code.
	 * - returns the first language match,
	 * - for English, prefers the region variant matching player region and menu language,
	 *   otherwise the last English match is returned
	 * 
	 * @param id language code
	 * @param streams
	 * @param contentMatchType - content type to match
	 * @param isContentMatch - should the content type be matched
	 * 
	 * @return String
	 */
	public static String getSubFromLang(int id, SubtitleStream[] subtitles, String contentMatchType, boolean isContentMatch)
    {
    	String subtiteID;
    
    	subtiteID = null;
        if (subtitles != null)
        {
        	for(int i=0;i<subtitles.length;i++)
            {    
                // For a non-English match the first hit is returned; for English only the
                // preferred region returns early, otherwise the last English hit is returned.
                if((subtitles[i].getLangInfo().getLanguageCode() == id)&& (!isContentMatch || ( subtitles[i].getStreamInfo().getContentType() != null && subtitles[i].getStreamInfo().getContentType().equals(contentMatchType))))
                {
                    subtiteID = subtitles[i].getStreamInfo().getID();
                    // English: prefer the US or UK variant depending on player region and menu language
                    if((id != LanguageRegistry.LANG_ENGLISH) || (((PlayerRegisters.getRegionCode() == 1) && (PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT))
                            ? ((subtitles[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtitles[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID))
                            : ((subtitles[i].getStreamInfo().getLangInfo().getLangRegion() != null) && subtitles[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID)))){
                      return subtiteID;
                    }
                }
            }
        }
        return subtiteID;
    }
}
