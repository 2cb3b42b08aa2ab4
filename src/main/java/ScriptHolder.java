/**
 * Holds the dialogue audio stream id chosen by LanguageSelector for the main feature.
 */
public class ScriptHolder
{
	/**
	 * Static and never set here, so null until assigned.
	 */
	public static String currentScript;
}
