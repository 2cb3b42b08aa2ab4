/**
 * Lazily creates one shared ConfigHolder on the first getInstance call, then returns that same
 * object on every later call.
 */
public class ConfigHolder
{
	private static ConfigHolder instance;
	
	
	public static ConfigHolder getInstance(){
		if(instance!=null){
			return instance;
		}
		instance = new ConfigHolder();
		return instance;
	}
	

}
