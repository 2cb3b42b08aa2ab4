/*
 * Process-wide player state: static fields for readiness, mode, state, rate and flags, plus a
 * lazily created singleton that holds a string-keyed property map seeded with CurrentMenu set to
 * -1.
 */
import java.util.HashMap;

public class PlayerState {
   /**
    * Volatile, so a change made on one thread is visible on others.
    */
   public static volatile boolean ready = false;
   public static int mode = 0;
   public static int state = 0;
   public static final int BLOCK_SIZE = 4096;
   public static final int MAX_BUFFER = 65536;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_SIXTEEN = 16;
   public static final int FLAG_256 = 256;
   public static final long TIMEOUT_MS = 10000L;
   public static boolean enabled = true;
   /**
    * Static but created by the private constructor, so getInstance must run before any property
    * access.
    */
   private static HashMap properties = null;
   private static PlayerState instance = null;
   public static float rate = 1.0F;

   public static PlayerState getInstance() {
      if (instance == null) {
         instance = new PlayerState();
      }

      return instance;
   }

   private PlayerState() {
      properties = new HashMap();
      properties.put("CurrentMenu", new Integer(-1));
   }

   /**
    * Unboxes the stored value, so CurrentMenu must always hold an Integer.
    */
   public int getCurrentMenu() {
      return (Integer)properties.get("CurrentMenu");
   }

   public Object getProperty(String key) {
      return properties.get(key);
   }

   public void setCurrentMenu(int menu) {
      properties.put("CurrentMenu", new Integer(menu));
   }

   /**
    * A null key or value is rejected with false; an existing key is replaced, and any exception is
    * reported as false.
    */
   public boolean setProperty(String key, Object value) {
      boolean stored = false;

      try {
         if (value == null || key == null) {
            return false;
         }

         if (properties.containsKey(key)) {
            properties.remove(key);
         }

         properties.put(key, value);
         stored = true;
      } catch (Exception e) {
         stored = false;
      }

      return stored;
   }
}
