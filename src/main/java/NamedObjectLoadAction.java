/**
 * Looks up a TimeSlider by its configured key, rewinds it to position 0, and then asks the
 * dispatcher to update.
 */
public class NamedObjectLoadAction extends Behavior {
   private TimeSlider loadedObject;
   private String objectKey;

   public boolean execute(Event event) {
      // With a null or empty key the lookup is skipped, and the object from an earlier run is
      // reused.
      if (this.objectKey != null && !this.objectKey.equals("")) {
         this.loadedObject = (TimeSlider)ObjectRegistry.getInstance().getObject(this.objectKey);
      }

      this.loadedObject.setPosition(0L);
      EventDispatcher.getInstance().update();
      return successResult;
   }

   public void setObjectKey(String objectKey) {
      this.objectKey = objectKey;
   }
}
