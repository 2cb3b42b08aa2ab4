/**
 * The player's part of the engine: on (re)start it creates the player registers and the player
 * controller, which on the PC is the NativePlayerController with its key shortcuts.
 */
public class PlayerComponent implements Restartable {

	private static PlayerComponent instance;

	private PlayerComponent() {
	}

	public static PlayerComponent getInstance() {
		if (instance == null)
			instance = new PlayerComponent();
		return instance;
	}

	/**
	 * Both calls run only to create the singletons on restart.
	 */
	public void restart() {
		PlayerRegisters.getInstance();
		PlayerController.getInstance();
	}
}
