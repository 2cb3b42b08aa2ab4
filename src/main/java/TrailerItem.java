/**
 * Trailer entry with name, hidden flag, settable path and a details store.
 */
public interface TrailerItem extends ScriptValue2 {
	public String getName();
	public boolean isHidden();
	public String getPath();
	public void setPath(String path);
	public DataStore getDetails() ;
	
}
