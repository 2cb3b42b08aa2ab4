import java.util.HashMap;

/**
 * Keeps a copy of the flags in the persistent storage.
 */
public class FlagArchive
{
	public static final String FILE_NAME = "FLAGS.SET";

	public static void save(HashMap flags)
	{
		// Always the same fixed name, so each save goes to the same file.
		SettingsFile.forName(FILE_NAME).putAll(flags);
	}
}
