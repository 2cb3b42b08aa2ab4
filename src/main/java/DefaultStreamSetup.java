/*
 * Picks default audio and subtitle streams for the current profile, and is kept as one lazily
 * created shared instance. applyStreamDefaults turns subtitles on and chooses an English dialogue
 * audio stream. It then chooses a Japanese dialogue subtitle in the region of the profile's
 * default audio, falling back to the first entry each time, and turns PiP off. setAudioStream and
 * selectTrivia may send notification 2004 or 2005 alongside or instead of the base handler's work.
 */
import java.util.ArrayList;

public class DefaultStreamSetup extends StreamSelectionHandler {
	
	/**
	 * Created on the first getSharedInstance call and returned by every later call.
	 */
	static DefaultStreamSetup sharedInstance = null;
		
	protected static StreamSelectionHandler getSharedInstance() {
		if(sharedInstance == null)
			sharedInstance = new DefaultStreamSetup();
		return sharedInstance;
	}
	
	public void applyStreamDefaults(long audioLanguage, long unused, long unused2, boolean unused3a, boolean unused4)
	{
		profile.setSubtitlesFlag(true);
		if (audioLanguage == LanguageRegistry.LANG_CATALAN) {
			audioLanguage = LanguageRegistry.LANG_SPANISH; // Catalan is mapped to Spanish
		}
		String audioStream = StreamMatcher.findStreamId(profile.getAudios(), LanguageRegistry.LangCodeToHex("eng"), unused2, "DIALOGUE");
		// If no English dialogue stream matched, the first audio entry is used; with an empty list
		// audioStream stays null and is passed on as null.
		if (audioStream == null && profile.getAudios().size() > 0 && (ContentEntry) profile.getAudios().get(0) != null) {
			audioStream = ((ContentEntry) profile.getAudios().get(0)).getID();
		}
		setAudioStream(audioStream);
		
		
		int JAPANESE = LanguageRegistry.LANG_JAPANESE;
		// The region comes from the profile's default audio stream; an unknown default ID throws
		// a NullPointerException here.
		long region = LanguageRegistry.GetRegion(
				StreamSelection.GetAudioStreamInfo(
						profile.DefaultAudioStreamInfo_ID)
						.getLangInfo().getLangRegion())
						.Code;
		// Searches for a Japanese DIALOGUE subtitle in the region found above, with the same
		// first-entry fallback as for audio.
		String subtitle = StreamMatcher.findStreamId(profile.getSubtitles(), JAPANESE, region, "DIALOGUE");
		if (subtitle == null && profile.getSubtitles().size() > 0 && (ContentEntry) profile.getSubtitles().get(0) != null) {
			subtitle = ((ContentEntry) profile.getSubtitles().get(0)).getID();
		}
		setSubtitleStream(subtitle, true, true);
		setPipFlag(false);
	}
	
	public void setAudioStream(String id) {
		// The returned entry is dereferenced without a check, so id must resolve to a known audio
		// stream.
		ContentEntry streamInfo = findAudioStream(id);
		// For Japanese dialogue a DUB_STREAM subtitle in the same language is announced as 2004;
		// failing that, a DIALOGUE subtitle is announced as 2005. The base setAudioStream runs in
		// every case.
		if (streamInfo.IsDialogue() && streamInfo.getLangInfo().getLanguageCode() == LanguageRegistry.LangCodeToHex("jpn")) {
			String subtitleId = findStreamIdByContentType(profile.getSubtitles(), streamInfo.getLangInfo().getLanguageCode(), "DUB_STREAM");
			if (subtitleId != null) {
				NotificationController.getInstance().send(2004, new StreamInfo2(profile.getID(), subtitleId));
			} else {
				// fallback to dialogue subtitles
				subtitleId = findStreamIdByContentType(profile.getSubtitles(), streamInfo.getLangInfo().getLanguageCode(), "DIALOGUE");
				if (subtitleId != null) {
					NotificationController.getInstance().send(2005, new StreamInfo2(profile.getID(), subtitleId));
				}
			}
		}
		
		super.setAudioStream(id);
	}
	
	/**
	 * Returns the ID of the first entry whose content type equals the trimmed streamType, ignoring
	 * case, and whose language code equals languageCode, or null if there is none. For example,
	 * "dialogue " matches an entry typed DIALOGUE. The elements must be non-null ContentEntry
	 * objects, or the copy or the loop fails.
	 */
	public static String findStreamIdByContentType(ArrayList list, long languageCode, String streamType)
	{
        ContentEntry[] arr = new ContentEntry[list.size()];
        list.toArray(arr);

        for (int i=0; i<arr.length; i++)
        {
        	if ((arr[i].getContentType() != null) && (arr[i].getContentType().equalsIgnoreCase(streamType.trim())))
        		if(arr[i].getLangInfo().getLanguageCode() == languageCode)
        		{
        			return arr[i].getID();
        		}
        }       
	    
	    return null;
	}

	protected void resetState() {
		super.resetState();
	}
	
	/**
	 * A Japanese subtitle matching hex is announced with notification 2004 and the base handling
	 * is skipped; the base class handles it only when no such subtitle exists.
	 */
	protected void selectTrivia(String hex) {
		String subtitle = StreamMatcher.findStreamIdByCode(profile.getSubtitles(), LanguageRegistry.LANG_JAPANESE, hex);
		if (subtitle != null) {
			NotificationController.getInstance().send(2004, new StreamInfo2(profile.getID(), subtitle));
		} else {
			super.selectTrivia(hex);
		}
	}
	
}
