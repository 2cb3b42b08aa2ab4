/**
 * Root of the blueprint file (ProjectSettings.PlaybackConfig_BluPrintFilePath).
 */
public class BlueprintConfig implements ContentItem
{
	/**
	 * One entry per disc in the file; null until it is filled.
	 */
	public BlueprintDisc[] Discs;
}
