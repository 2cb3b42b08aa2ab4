import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Loads the Generic Configuration for the disc
 * 
 */
public class GenConfig {
	public static final String FILE_NAME = "gen_conf.txt";

	// gen conf entries
	private static Map values;

	/**
	 * Get a Value for a given parameter
	 */
	public static String get(int id) {
		// Throws if neither load nor loadFile has run yet.
		return (String) values.get(new Integer(id));
	}

	public static void load() {
		loadFile(FILE_NAME);
	}

	/**
	 * Loads a Genconfig file
	 * 
	 * @param filename
	 *            the filename to be loaded
	 */
	public static void loadFile(String filename) {
		// Each load replaces all earlier values; a read failure leaves the map empty.
		values = new Hashtable();
		parseFile(ProjectSettings.getInstance().GetResourcePath()+filename);
	}

	/**
	 * Parse the file and fill the entries
	 */
	private static void parseFile(String filePath) {

		// parse the file with a filereader
		try {
			// Rows are split on "=".
			TextFileUtil.readTextRows(filePath, new StringMapRegistrar(null) , "=", false);
		} catch(IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the parameter map itself
	 */
	static Map getValues() {
		return values;
	}
}
