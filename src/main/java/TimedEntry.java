/*
 * Time range holding in and out times, an extra-info map, an identification and a lookup key.
 * resolveItem lazily turns the key into a BaseComponent2 that wraps the ImageSprite found in
 * ResourceRepository.
 */
import java.util.HashMap;

class TimedEntry implements TimeRange {
   private long startTime;
   private long endTime;
   private HashMap mExtraInfo = new HashMap();
   private Identification mID = new Identification();
   private String lookupKey;
   private BaseComponent2 resolvedItem;

   public long getInTime() {
      return this.startTime;
   }

   public long getOutTime() {
      return this.endTime;
   }

   public HashMap getExtraInfo() {
      return this.mExtraInfo;
   }

   public Identification getIdentification() {
      return this.mID;
   }

   public void setInTime(long inTime) {
      this.startTime = inTime;
   }

   public void setOutTime(long outTime) {
      this.endTime = outTime;
   }

   public String getLookupKey() {
      return this.lookupKey;
   }

   public BaseComponent2 resolveItem() {
      // Only a successful lookup is cached; when no sprite is found, null is returned and each
      // later call tries the lookup again.
      if (this.resolvedItem == null) {
         ImageSprite sprite = ResourceRepository.getInstance().getRegion(this.lookupKey);
         if (sprite != null) {
            this.resolvedItem = new BaseComponent2(null, sprite);
         }
      }

      return this.resolvedItem;
   }

   public void setLookupKey(String lookupKey) {
      this.lookupKey = lookupKey;
   }
}
