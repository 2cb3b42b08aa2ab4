/**
 * A TranslationEntry is a correspondence between a translation String and its
 * language code.
 */
public class TranslationEntry implements ContentItem {

	/**
	 * Public fields, set and read directly.
	 */
	public String languageCode;
	public String translation;
}
