/**
 * Contract for matching two strings, resolving a named resource to a MenuItem, and opening a
 * DocumentSession.
 */
public interface ResourceLookup {


	public abstract boolean matches(String svalueA, String svalueB);
	
	public abstract MenuItem lookup(String name, String thisPath, String resPath);

	public abstract DocumentSession open(String thisPath, String resPath, MenuItem path);

}
