/*
 * Carries a string id, which callers set and read through the accessor pair.
 */
import java.util.Hashtable;

public class ItemDescriptor2 {
   private String id;
   private Hashtable properties;

   public ItemDescriptor2(SkinData skinData, StatefulGroup group) {
   }

   /**
    * Both lookups return null for any record.
    */
   private static Component2 findMenuBuilder(MediaItemRecord record) {
      return null;
   }

   private static Component2 findMenuBuilderFallback(MediaItemRecord record) {
      return null;
   }

   public String getId() {
      return this.id;
   }

   public void setId(String id) {
      this.id = id;
   }
}
