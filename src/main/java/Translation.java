/**
 * A Translation is a correspondence between a translation String and its
 * language code; TranslationEntry holds one per language.
 */
public class Translation implements ContentItem {

	/**
	 * Public fields, set and read directly.
	 */
	public String languageCode;
	/**
	 * The text in the language of languageCode.
	 */
	public String translation;
}
