/**
 * Loads the flags saved for a disc (ConfigFlagHandler writes them to the settings file of that
 * name).
 */
public class DiscStateStore
{
	public static void load(String discId)
	{
		SettingsFile file = SettingsFile.forName(discId);
		// With no settings file for the disc, the current flags stay as they are.
		if (file != null)
			FlagSettings.getInstance().applyFlags(file.getValues());
	}
}
