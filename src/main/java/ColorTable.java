/*
 * Maps small integer keys to fixed integer values in a static Hashtable filled when the class
 * loads. get returns 0x01 for any key without an entry, such as 9 or 13.
 */
import java.util.Hashtable;

public class ColorTable {

    public static final Hashtable table = new Hashtable();

    static {
        putEntry(1, 0xFF);
        putEntry(2, 0xFFF0FFF);
        putEntry(3, 0x01);
        putEntry(4, 0xFFFF);
        putEntry(5, 0xFFFF);
        putEntry(6, 0x00);
        putEntry(7, 0x00);
        putEntry(8, 0x00);
        putEntry(12, 0xFF);
        putEntry(14, 0xFFFF);
    }
    
    private static void putEntry(int key, int value) {
        // Keys and values are boxed because Hashtable stores only objects.
        table.put(new Integer(key), new Integer(value));
    }
    
    public static int get(int key) {
        Integer result = (Integer)table.get(new Integer(key));
        if (result != null) return result.intValue();
        else return 0x01;
    }
}
