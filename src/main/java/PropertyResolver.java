/**
 * Supplies properties and class loading to code that should not depend on a concrete environment.
 */
public interface PropertyResolver {

    /**
     *  Lookup a property given a key.
     */
    public String getProperty(String key);

    /**
     *  Load the named class.
     */
    public Class loadNamedClass(String name) throws ClassNotFoundException;

    /**
     *  Set a property.
     */
    public void setProperty(String key, String value);
}
