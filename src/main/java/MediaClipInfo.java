/*
 * Mutable record of a time span (in and out times) with an identification, a free-form extra-info
 * map, several text fields, priority, order index and x/y offsets. It also holds a resource key
 * from which getCachedImage builds an image component on first use and keeps it. All other members
 * only read or replace their field.
 */
import java.util.HashMap;

class MediaClipInfo implements TimeRange {
   private long inTime;
   private long outTime;
   /**
    * Starts as an empty map, so getExtraInfo returns non-null until setExtraInfo replaces it. The
    * getter returns this same map, so a caller's edits change this object.
    */
   private HashMap mExtraInfo = new HashMap();
   /**
    * Starts as a fresh Identification. getIdentification and getIdentity both return this one
    * field.
    */
   private Identification mID = new Identification();
   private String resourceKey;
   private String headline;
   private String eventName;
   private String description;
   private String text;
   private String caption;
   private int priority;
   private int orderIndex;
   /**
    * Built once from resourceKey by getCachedImage. Changing the key later does not rebuild it.
    */
   private BaseComponent2 cachedImage;
   private float offsetX;
   private float offsetY;

   public MediaClipInfo() {
   }

   public long getInTime() {
      return this.inTime;
   }

   public long getOutTime() {
      return this.outTime;
   }

   public HashMap getExtraInfo() {
      return this.mExtraInfo;
   }

   public Identification getIdentification() {
      return this.mID;
   }

   public void setInTime(long intTime) {
      this.inTime = intTime;
   }

   public void setOutTime(long outTime) {
      this.outTime = outTime;
   }

   public String getResourceKey() {
      return this.resourceKey;
   }

   public BaseComponent2 getCachedImage() {
      // If the repository has no region for the key, the field stays null and the lookup is tried
      // again on the next call.
      if (this.cachedImage == null) {
         ImageSprite srcImage = ResourceRepository.getInstance().getRegion(this.resourceKey);
         if (srcImage != null) {
            this.cachedImage = new BaseComponent2(null, srcImage);
         }
      }

      return this.cachedImage;
   }

   public void setResourceKey(String resourceKey) {
      this.resourceKey = resourceKey;
   }

   public Identification getIdentity() {
      return this.mID;
   }

   /**
    * Replaces the identity seen by both getIdentification and getIdentity.
    */
   public void setIdentification(Identification id) {
      this.mID = id;
   }

   public String getHeadline() {
      return this.headline;
   }

   public void setHeadline(String headline) {
      this.headline = headline;
   }

   public String getEventName() {
      return this.eventName;
   }

   public void setEventName(String eventName) {
      this.eventName = eventName;
   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public String getCaption() {
      return this.caption;
   }

   public void setCaption(String caption) {
      this.caption = caption;
   }

   public int getPriority() {
      return this.priority;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }

   public int getOrderIndex() {
      return this.orderIndex;
   }

   public void setOrderIndex(int orderIndex) {
      this.orderIndex = orderIndex;
   }

   /**
    * Accepts null, after which getExtraInfo returns null.
    */
   public void setExtraInfo(HashMap extraInfo) {
      this.mExtraInfo = extraInfo;
   }

   public float getOffsetX() {
      return this.offsetX;
   }

   public void setOffsetX(float offsetX) {
      this.offsetX = offsetX;
   }

   public float getOffsetY() {
      return this.offsetY;
   }

   public void setOffsetY(float offset) {
      this.offsetY = offset;
   }
}
