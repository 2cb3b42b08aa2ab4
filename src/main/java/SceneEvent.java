/**
 * Mutable value object carrying a label, an index and a count, each with a getter and setter; the
 * no-argument constructor gives a null label and zero index and count.
 */
public class SceneEvent {
   private String label;
   private int index;
   private int count;

   public SceneEvent() {
      this((String)null, 0, 0);
   }

   public SceneEvent(String label, int index, int count) {
      this.label = label;
      this.index = index;
      this.count = count;
   }

   public String getLabel() {
      return this.label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public int getIndex() {
      return this.index;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public int getCount() {
      return this.count;
   }

   public void setCount(int count) {
      this.count = count;
   }
}
