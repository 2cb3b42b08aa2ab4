import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * A table that maps keys to string values and carries an identifier.
 *
 */
public class IdentifiedTable {
	
	private String id;
	private Hashtable entries;
	
	public IdentifiedTable(String id){
		this.id = id;
		entries = new Hashtable();
	}
	
	/**
	 * Retrieve the id of the table.
	 * @return the id of the table.
	 */
	public String getId(){
		return id;
	}
	
	/**
	 * Sets the identifier of the table.
	 * @param idToSet the id to set.
	 */
	public void setId(String idToSet){
		this.id = idToSet;
	}
	
	/**
	 * Associates the value to the given key.
	 * @param theKey the key to associate.
	 * @param theValue the value to associate.
	 */
	public void put(Object theKey, String theValue){
		entries.put(theKey, theValue);
	}
	
	/**
	 * Retrieves the value associated to the key.
	 * @param theKey the key to retrieve the value with.
	 * @return the value associated to the key.
	 */
	public String get(Object theKey){
		// Missing keys throw rather than return null, so check keys() first when absence is
		// possible. A null key throws when its message is built.
		if(entries.containsKey(theKey))
		return (String)entries.get(theKey);
		else
			throw new NoSuchElementException(theKey.toString());
	}
	
	/**
	 * Retrieves a enumeration of the keys in this table.
	 * @return Enumeration of keys.
	 */
	public Enumeration keys(){
		return entries.keys();
	}
}
