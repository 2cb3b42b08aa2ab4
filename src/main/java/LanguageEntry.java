/**
 * Holds a language code and a flag byte; enabled starts false in both constructors.
 */
public class LanguageEntry {
	public int code;
	public byte flags;
	public boolean enabled;

	public LanguageEntry() {}
	
	public LanguageEntry(int code, byte flags) {
		this.code = code;
		this.flags = flags;
	}
}
