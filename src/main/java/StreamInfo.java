/**
 * A subtitle stream info ("SubtitleStreamInfos" in the stream properties file). A primary stream
 * is a normal subtitle; a non-primary one is shown with PiP. A forced stream carries only forced
 * events; ForceStreamOn selects the stream with the subtitle flag on.
 */
public class StreamInfo extends ContentEntry
{
   /**
    * Primary unless the file says otherwise; the other flags default to false.
    */
   public boolean Primary = true;
   public boolean Forced;
   public boolean ForcedEvents;
   public boolean ForceStreamOn;

   public boolean isPrimary()
   {
      return Primary;
   }

   public boolean isForced()
   {
      return Forced;
   }

   public boolean hasForcedEvents()
   {
      return ForcedEvents;
   }

   public boolean isForceStreamOn()
   {
      return ForceStreamOn;
   }

   /**
    * A full subtitle is one that is not forced only.
    */
   public boolean isFull()
   {
      // Only Forced decides; ForcedEvents is not consulted.
      return !Forced;
   }
}
