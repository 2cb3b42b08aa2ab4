/*
 * Singleton table of translations keyed by string id, where each id holds an IdentifiedTable from
 * language code to text. unbindAll sets the current language, which putString and getString use.
 * load sets the language and then reads rows split at "=" from a text file through an EntryHandler
 * bound to this table.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class StringTable implements Localizer
{

	/**
	 * Maps each string id to its IdentifiedTable; bindKey drops null ids before they reach the
	 * Hashtable.
	 */
	@SuppressWarnings("rawtypes")
	private Hashtable elements = new Hashtable();
	private static StringTable instance;

	/**
	 * The languageCode identifies the current language. It is the key under which translations are stored.
	 */
	private Object languageCode;


	public static StringTable getInstance() {
		if (instance == null) {
			instance = new StringTable(  );
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public void unbindKey(Object languageCode, String absolutePath) {
		try {
			unbindAll(languageCode);
			EntryHandler handler = new EntryHandler(this);
			TextFileUtil.readTextRows(absolutePath, handler, "=", false);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load(Object languageCode, String absolutePath) {
		unbindKey(languageCode, absolutePath);
	}

	public void putString(String stringId , String translationString) {
		bindKey(languageCode, stringId, translationString);
	}

	@SuppressWarnings("unchecked")
	public void bindKey(Object languageCode, String stringId, String translationString) {
		if (stringId == null) {
			return;
		}
		if (elements.containsKey(stringId)) {
			IdentifiedTable stringElement = (IdentifiedTable)elements.get(stringId);
			stringElement.put(languageCode, translationString);
		} else {
			IdentifiedTable stringTranslations = new IdentifiedTable(stringId);
			stringTranslations.put(languageCode, translationString);
			elements.put(stringId, stringTranslations);
		}
	}


	public String getString(String stringId) {
		return getBoundKey(languageCode, stringId);
	}


	/**
	 * A missing id and a missing language both throw NoSuchElementException, with different
	 * messages.
	 */
	public String getBoundKey(Object languageCode, String stringId) {
		IdentifiedTable stringElement = (IdentifiedTable)elements.get(stringId);
		if (stringElement == null) {
			throw new NoSuchElementException("Couldn't retrieve text element for id (" + stringId + "), lang_code (" + languageCode + ")");
		}
		String translation = stringElement.get(languageCode);
		if (translation == null) {
			throw new NoSuchElementException("Couldn't retrieve text element translation for id (" + stringId + "), lang_code (" + languageCode + ")");
		}
		return translation;
	}


	/**
	 * Only switches the current language; no entries are removed.
	 */
	public void unbindAll(Object languageCode) {
		this.languageCode = languageCode;
	}


	/**
	 * Give code in the same package access to the current language and the entry table.
	 */
	static Object getLanguage(StringTable table) {
		return table.languageCode;
	}

	static Hashtable getEntries(StringTable table) {
		return table.elements;
	}

	private StringTable() {}
}
