/**
 * Callback that returns a Connection for a given title and stream ID.
 */
public interface DiscListener
{
	public Connection resolveEntity (String title, String streamID);
}
