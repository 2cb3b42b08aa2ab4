/*
 * Two-way map between names and integer ids, backed by a HashMap one way and an IntMap the other.
 */
import java.util.HashMap;
import java.util.Map;

class IdNameRegistry implements IndexedStringTable {
   private Map nameToId = new HashMap();
   private IntMap idToName = new IntMap();

   public void store(String name, int id) {
      this.nameToId.put(name, new Integer(id));
      this.idToName.put(id, name);
   }

   public String getString(int id) {
      return (String)this.idToName.get(id);
   }

   public int getIndex(String name) {
      Object id = this.nameToId.get(name);
      // Returns -1 for a name that was never stored.
      return id == null?-1:((Integer)id).intValue();
   }
}
