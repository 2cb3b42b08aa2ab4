/**
 * A menu language of the project (ProjectSettings.menuLanuguages, read with the project
 * settings): its language code, the region it is meant for, the string table file and whether it
 * is also an audio (AO) language. One entry is the current display menu language.
 */
public class LanguageInfo implements ContentItem
{
	/** Language code as a number (LanguageRegistry.LangCodeToHex of mLanguageStr). */
	public int mLanguage;
	/** ISO 639-2 code, e.g. "eng". */
	public String mLanguageStr;
	/** Player region (PSR20 value) the entry is for, -1 for any. */
	public int mRegion = -1;
	/** Language code (GPR value) that picks this entry before any other, -1 for none. */
	public int mOverrideLanguage = -1;
	public boolean mAvailableAsAOLanguage;
	public String StringTableFileName;

	/**
	 * Shared by all entries: an index into ProjectSettings.getMenuLanuguages, or -1 before a
	 * choice is made.
	 */
	private static int currentIndex = -1;

	public int getLanguage()
	{
		return mLanguage;
	}

	public String getLanguageString()
	{
		return mLanguageStr;
	}

	public int getRegion()
	{
		return mRegion;
	}

	public int getOverrideLanguage()
	{
		return mOverrideLanguage;
	}

	/**
	 * Null until an entry is chosen, or when the project has no menu languages.
	 */
	public static LanguageInfo getCurrentDisplayMenuLanguage()
	{
		LanguageInfo[] list = ProjectSettings.getMenuLanuguages();
		// An index outside the current list gives null instead of an exception.
		if (list == null || currentIndex < 0 || currentIndex >= list.length)
			return null;
		return list[currentIndex];
	}

	public static void setCurrentDisplayMenuLanguage(int index)
	{
		// Not checked here; an out-of-range index only makes getCurrentDisplayMenuLanguage return
		// null.
		currentIndex = index;
	}

	/**
	 * Makes the first entry of the given language code the current one; an unknown code leaves
	 * the current entry as it is.
	 */
	public static void setCurrentMenuLanguage(int language)
	{
		LanguageInfo[] list = ProjectSettings.getMenuLanuguages();
		if (list == null)
			return;
		for (int i = 0; i < list.length; i++)
		{
			// Null entries are skipped; when codes are duplicated, the first match wins.
			if (list[i] != null && list[i].getLanguage() == language)
			{
				currentIndex = i;
				return;
			}
		}
	}

	/**
	 * Starts from the player's menu language (PSR18), else the first entry.
	 */
	public static void initializeMenuLang()
	{
		LanguageInfo[] list = ProjectSettings.getMenuLanuguages();
		// A missing or empty list leaves the current index unchanged.
		if (list == null || list.length == 0)
			return;
		// Set to the first entry before matching, so an unmatched PSR18 language leaves entry 0
		// current.
		currentIndex = 0;
		setCurrentMenuLanguage(PlayerRegisters.getMenuLanguage(true));
	}
}
