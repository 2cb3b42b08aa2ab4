import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * The <code>ClassAliasRegistry</code> is used to keep track of the alias names that have
 * been defined for classes.  Aliases are defined by asociating an alias name with a class name, and
 * when the alias name is requested, <code>loadNamedClass()</code> is used to return the mapped class.
 *
 * @see PropertyResolver
 */

public class ClassAliasRegistry implements PropertyResolver {


    /**
     * Single lazily created instance; creation is not synchronized.
     */
    private static ClassAliasRegistry instance;
    private Hashtable aliases = new Hashtable();


    private ClassAliasRegistry() {
    }


    public static ClassAliasRegistry getInstance() {
        if (instance == null) instance = new ClassAliasRegistry();
        return instance;
    }


    /**
     * A missing alias throws NoSuchElementException rather than ClassNotFoundException.
     */
    public Class loadNamedClass(String aliasKey) throws ClassNotFoundException {
        String className = getProperty(aliasKey);
        Class type = null;
        return Class.forName(className);
    }


    /**
     * Unknown keys throw instead of returning null, so callers should test for the alias first if
     * it may be absent.
     */
    public String getProperty(String key) {
        if (aliases.containsKey(key)) {
            return (String) aliases.get(key);
        } else throw new NoSuchElementException(key);
    }


    public void setProperty(String key, String value) {
        aliases.put(key, value);
    }

}
