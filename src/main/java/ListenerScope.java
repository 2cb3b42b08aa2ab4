/**
 * Conditions given with a registration in EventDispatcher. FEATURE and PIP_GFX let an event
 * through only while a playlist of the feature group (GROUP_FEATURE_PL) is the current one, so
 * the PiP events act on the feature and not on the menus.
 */
public class ListenerScope
{
	public static final Condition FEATURE = featureFilter();
	/**
	 * A separate filter object built the same way, so FEATURE and PIP_GFX act alike but are never
	 * the same instance.
	 */
	public static final Condition PIP_GFX = featureFilter();

	private static Condition featureFilter()
	{
		PlaylistFilter filter = new PlaylistFilter();
		Identification id = new Identification();
		id.addGroup("GROUP_FEATURE_PL");
		filter.setPlaylistId(id);
		return filter;
	}
}
