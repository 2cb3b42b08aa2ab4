/**
 * Holds only constants. Compare them with equals after upper-casing the input.
 */
public class AudioFormats {

	/**
	 * All values are upper case; convert an input string with toUpperCase()
	 * before comparing it with one of these.
	 */
	public static final String DTS_FORMAT = "DTS";
	public static final String DOLBY_FORMAT = "DOLBY";

}
