/**
 * Chooses the dialogue audio stream and the menu language for the main
 * feature playlist.
 */
public class LanguageSelector extends Behavior {

	public boolean execute(Event e) {		
			chooseDialogueAudio();
			return successResult;
	}
	
	private void chooseDialogueAudio() {
		String audioStreamId = null; // The stream Id of selected audio
		int menuLanguage = -1;

		Playlist2 pl = Project.getInstance().getActiveDisc()
				.GetPL("FPL_Main Feature");

		if (pl == null || pl.mStreamProfile == null)
			return;

		int languageRegister910 = (int) PlayerRegisters
				.getGpr(910);
		int languageRegister906 = (int) PlayerRegisters
				.getGpr(906);
		int languageRegister907 = (int) PlayerRegisters
				.getGpr(907);
		boolean isPrimaryTextLanguageOn = (PlayerRegisters
				.getGpr(908) == 1);

		int japaneseLang = (LanguageRegistry.LANG_JAPANESE);
		int englishLang = (LanguageRegistry.LANG_ENGLISH);

		// Russian
		if (englishLang == LanguageRegistry.LANG_RUSSIAN) {
			if (isMenuLanguageAvailable(LanguageRegistry.LANG_RUSSIAN)
					&& !isAoLanguageAvailable(LanguageRegistry.LANG_RUSSIAN)) {
				audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
						.getAudios(), LanguageRegistry.LANG_RUSSIAN, -1,
						"DIALOGUE");

				menuLanguage = LanguageRegistry.LANG_RUSSIAN;
			}
		}

		// 1: the language in GPR 907 is available for the menu but not as
		// an AO language
		if (menuLanguage == -1
				&& !isAoLanguageAvailable(languageRegister907)
				&& isMenuLanguageAvailable(languageRegister907)) {
			audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
					.getAudios(), languageRegister907, -1,
					"DIALOGUE");
			
				menuLanguage = languageRegister907;
			
			if (null == audioStreamId)
				audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
						.getAudios(), LanguageRegistry.LANG_ENGLISH, -1,
						"DIALOGUE");
		}

		// 2: Japanese is available for the menu and as an AO language
		if (menuLanguage == -1
				&& isAoLanguageAvailable(japaneseLang)
				&& isMenuLanguageAvailable(japaneseLang)) {
			audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
					.getAudios(), japaneseLang, -1,
					"DIALOGUE");

			menuLanguage = japaneseLang;
		}

		// 3: fall back to Japanese dialogue, then English
		if (menuLanguage == -1) {
			audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
					.getAudios(), japaneseLang, -1,
					"DIALOGUE");

			if (audioStreamId == null) {
				audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
						.getAudios(), englishLang, -1,
						"DIALOGUE");
			
				// 4: English menu if available, otherwise the GPR 907
				// language when primary text is on, otherwise English
				
				if (isMenuLanguageAvailable(englishLang))
					menuLanguage = englishLang;
				else{
					// Uses GPR 907 only when GPR 908 is 1.
					if(isPrimaryTextLanguageOn && isMenuLanguageAvailable(languageRegister907))
						menuLanguage = languageRegister907;
					else
						menuLanguage = LanguageRegistry.LANG_ENGLISH;
				}
			}
			
		}

		// Force English dialogue when the project requests Japanese handling
		if (Project.getInstance().SPEHandleJapanese) {
			audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
					.getAudios(), englishLang, -1,
					"DIALOGUE");			
		}
		
		if(audioStreamId == null){
			// Fall back to English dialogue
			audioStreamId = StreamMatcher.findStreamId(pl.mStreamProfile
					.getAudios(), LanguageRegistry.LANG_ENGLISH, -1,
					"DIALOGUE");			
		}

		// Mark the dialogue audio stream as selected
		ScriptHolder.currentScript = audioStreamId;

		if (menuLanguage == -1)
			menuLanguage = LanguageRegistry.LANG_ENGLISH;

		// Always true after the default above.
		if (menuLanguage != -1)
			setMenuLanguage(menuLanguage);
	}
	
	private boolean isMenuLanguageAvailable(int pLanguage) {
		LanguageInfo[] lList = ProjectSettings.getMenuLanuguages();
		if (lList != null) {
			for (int i = 0; i < lList.length; i++) {
				if (lList[i] != null
						&& lList[i].getLanguage() == pLanguage)
					return true;
			}
		} else
			return false;
		return false;
	}

	protected boolean isAoLanguageAvailable(int pLanguage) {
		LanguageInfo[] audioAoLanguageList = ProjectSettings
				.getMenuLanuguages();
		// Reads the menu language list too; a language counts only if its entry is flagged
		// available as an AO language.
		if (audioAoLanguageList != null) {
			for (int i = 0; i < audioAoLanguageList.length; i++) {
				if (audioAoLanguageList[i] != null
						&& audioAoLanguageList[i].getLanguage() == pLanguage
						&& audioAoLanguageList[i].mAvailableAsAOLanguage)
					return true;
			}
		} else
			return false;

		return false;
	}

	public void setMenuLanguage(int pAppGPR_126) {

		int playerRegionCode = PlayerRegisters.getRegionCode();
		int longAppGPR_126 = pAppGPR_126;
		if (longAppGPR_126 == LanguageRegistry.LANG_CATALAN)
			longAppGPR_126 = LanguageRegistry.LANG_SPANISH;

		// Assumes a non-null list with no null entries; the other helpers check for both.
		LanguageInfo[] lList = ProjectSettings.getMenuLanuguages();
		int languageIndex = -1;
		
		// Find language based on prg over ride language
		for (int i = 0; (languageIndex == -1) && (i < lList.length); i++) {
			if (lList[i].getOverrideLanguage() == longAppGPR_126)
				languageIndex = i;
		}

		// Find language based on exact match on region and language
		for (int i = 0; (languageIndex == -1) && (i < lList.length); i++) {
			LanguageInfo lInfo = lList[i];
			if (lInfo.getRegion() == playerRegionCode
					&& lInfo.getLanguage() == longAppGPR_126)
				languageIndex = i;
		}

		// Find language based on language match
		for (int i = 0; (languageIndex == -1) && (i < lList.length); i++) {
			if (lList[i].getLanguage() == longAppGPR_126)
				languageIndex = i;
		}

		// Find first
		if (languageIndex == -1)
			languageIndex = 0;

		Project.getInstance().setCurrentDisplayMenuLanguage(languageIndex);
	}

}
