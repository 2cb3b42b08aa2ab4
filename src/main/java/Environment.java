import java.net.URL;
import java.net.URLConnection;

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
		initialized = true;
	}

	public static void init()
	{
		initialize();
	}

	/**
	 * Whether the BD-Live server can be reached.
	 */
	public static boolean isConnected()
	{
		try
		{
			URLConnection connection = new URL(BDLiveClient.getServerUrl("updates.example/action.php")).openConnection();
			connection.connect();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static void playTitle(int title)
	{
		PlayerController.getInstance().jumpToTitle(title);
	}
}
