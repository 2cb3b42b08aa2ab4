/**
 * Event message of type 1100 whose data is a MenuEntry built from type, value, extra and data. The
 * shorter constructors default extra to -1 and data to null.
 */
public class ProgressEvent extends EventMessage2 {
   public ProgressEvent(int type, int value) {
      this(type, value, -1);
   }

   public ProgressEvent(int type, int value, int extra) {
      this(type, value, extra, (Object)null);
   }

   public ProgressEvent(int type, int value, int extra, Object data) {
      this(1100, type, value, extra, data);
   }

   private ProgressEvent(int eventType, int type, int value, int extra, Object data) {
      super(eventType, new MenuEntry(type, value, extra, data));
   }

   public void setData(MenuEntry entry) {
      super.setData(entry);
   }
}
