/**
 * Flags passed with a subtitle selection (the last argument of NotificationController.sendFiltered)
 * to the stream handlers' onStreamUpdated; a plain send passes Priority.DEFAULT.
 */
public class StreamSelectionFlags
{
	/** The selection comes from the profile's preset. */
	public static final int PRESET = 1;
}
