/**
 * Gives access to the nodes, resources and properties of a document.
 */

public interface DocumentSession extends ScriptValue2 {

    public MenuItem getSettings();


    public ResourceLookup getProfile();


    /**
     * getRootNode, findNode, resolveNode and createNode all return DataStore.
     */
    public DataStore getRootNode();


    public DataStore findNode(String path);


    public PlaybackListener2 getIndex();


    public DocumentItem findItem(String id);


    public EventMarker findSection(String id);


    public MenuEventHandler findStream(String id);


    public ResourceHandle openResource(String path, String mode);


    /**
     * findProperty and resolveProperty both yield TrailerItem, and findTag and resolveTag both
     * yield ItemList2; the resolve forms take an extra default-value string.
     */
    public TrailerItem findProperty(String name);


    public BaseMarker findEntry(String id);


    public ItemList2 findTag(String name);


    /**
     * Both the parameter and the result are ScriptValue2, the type this interface extends, so a
     * session is itself an acceptable argument.
     */
    public ScriptValue2 adapt(ScriptValue2 value, boolean wrap);


    public DataStore resolveNode(String path, String sub);


    public TrailerItem resolveProperty(String path, String defValue);


    public ItemList2 resolveTag(String name, String defValue);


    public DataStore createNode(String path);


    public String getEncoding();


    public void setEncoding(String enc);


    public boolean isValid();


    public void setValid(boolean valid);


    public boolean isReadOnly();


    public void setReadOnly(boolean readOnly);


    public String getName();


    public void setName(String dName);


    public ScriptValue2 adaptDefault(ScriptValue2 value);

}
