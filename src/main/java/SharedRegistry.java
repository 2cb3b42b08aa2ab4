/**
 * Lazily creates one shared instance and returns it on later requests.
 */
public class SharedRegistry {

	private static SharedRegistry instance;
	
	public static SharedRegistry getInstance() {
		
		if(instance == null)
			instance = new SharedRegistry();
		
		return instance;
	}
	
}
