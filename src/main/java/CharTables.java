/*
 * Keeps three process-wide static maps keyed by boxed char, holding class-name strings, int values
 * and stops. The class can't be instantiated, and its getters return the live map objects, so
 * callers can change them.
 */
import java.util.HashMap;
import java.util.Map;

public final class CharTables
{
    private static Map charNames = new HashMap();
    private static Map charValues = new HashMap();
    /**
     * Characters that fill the line up to a given width, like tab stops.
     */
    private static Map charStops = new HashMap();

    private CharTables()
    {
    }

    public static void addCharName(char c, String className)
    {
        charNames.put(new Character(c), className);
    }

    protected static Map getCharNames()
    {
        return charNames;
    }

    public static Map getCharValues()
    {
        return charValues;
    }

    public static Map getCharStops()
    {
        return charStops;
    }

    public static void addCharValue(char c, int value)
    {
        // A repeated char replaces its earlier value.
        charValues.put(new Character(c), value);
    }

}
