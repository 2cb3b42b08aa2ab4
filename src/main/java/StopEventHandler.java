/**
 * Deletes the settings file named by the static targetId when one exists, dispatches an event with
 * id "2222".hashCode(), disables all config flags and returns successResult; every instance shares
 * targetId.
 */
public class StopEventHandler extends Behavior{
	private static String targetId;
	
	public static void setTargetId(String id){
		targetId = id;
	}
	
	public boolean execute(Event e){
		SettingsFile x = SettingsFile.forName(targetId);
		if (x != null)
			x.delete2();
		EventDispatcher.getPlaylist().dispatch(new Event("2222".hashCode()));
		ConfigFlagHandler.disableAll();
		return successResult;
	}
}
