/**
 * Contract for a store tied to a device ID. It holds plain string values by key, plus TrailerItem
 * entries and ItemList2 lists addressed by path strings, with lookup, add, update, remove and
 * defaulted reads, and it also extends ScriptValue2.
 */
public interface DataStore extends ScriptValue2 {
	
	String getDeviceId();
	
	String getValue(String key);
	
	void setValue(String key, String value);
	
	void removeValue(String key);
	
	TrailerItem getEntry(String xPath);
	
	TrailerItem addEntry(TrailerItem config);
	
	TrailerItem updateEntry(TrailerItem config);
	
	ItemList2 getList(String key);
	
	String getValueOrDefault(String valueXPath, String defaultValue);
	
	void putValue(String listXPath, String key, String value);
	
	void storeString(String string, String value);
	
	TrailerItem findEntry(String xPath, String attributeValue);
	
	TrailerItem removeEntry(TrailerItem entry);
	
	ItemList2 getListFor(String listXPath, String entryXPath);
	
	boolean hasValue(String string);
	
	boolean hasValueFor(String listXPath, String entryXPath);
}
