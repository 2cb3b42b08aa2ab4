/**
 * What the BD-Live parts need from the player around them: the project settings, the binding
 * information the server requests carry, the network and title jumps.
 */
public class Environment
{
	private static boolean initialized = false;

	/**
	 * The project settings, which give the resource path.
	 */
	public static ProjectSettings getInstance()
	{
		return ProjectSettings.getInstance();
	}

	/**
	 * Loads the binding information (organisation, disc, region, language, Profile 2) once,
	 * before the first request to the BD-Live server.
	 */
	public static synchronized void initialize()
	{
		if (initialized)
			return;
		BindingManager.getInstance().loadBindingInfo(
				ProjectSettings.getInstance().GetResourcePath() + PlayerConstants.TITLE_JUMP_FILE);
		// Set only after the load returns, so a load that throws is tried again on the next call.
		initialized = true;
	}

	public static void init()
	{
		initialize();
	}

	/**
	 * Whether the player is on the network: the BD-J property bluray.network.connectable says YES,
	 * or it is the PC simulation. Whether the BD-Live server answers is for its requests to tell.
	 */
	public static boolean isConnected()
	{
		// The PC simulation always counts as connected.
		if (ProjectController.getInstance().isActive())
			return true;
		String connectable = null;
		try
		{
			connectable = System.getProperty("bluray.network.connectable");
		}
		catch (SecurityException e)
		{
			// A security manager that denies the property counts as not connected.
			connectable = null;
		}
		// Case and surrounding spaces are ignored, so " yes " counts.
		return connectable != null && connectable.trim().equalsIgnoreCase("YES");
	}

	public static void playTitle(int title)
	{
		PlayerController.getInstance().jumpToTitle(title);
	}
}
