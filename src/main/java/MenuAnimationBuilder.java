/*
 * Builds the animation tracks for a menu container from settings read through owner.get, storing
 * them in the inherited children list. When V_SHIFT is set, two tracks move the container
 * vertically in opposite directions; otherwise two tracks move it horizontally by H_SHIFT, or by 0
 * when that is absent. When ANIM_SELECTOR is true, it adds further tracks grouped under the
 * SELECTOR_GROUP label. Target classes are loaded by name on first use and cached in static fields
 * shared by all instances.
 */
import java.util.ArrayList;

public class MenuAnimationBuilder extends Stage {

   public MenuAnimationBuilder(MenuContext context) {
      super(context);
   }

   /**
    * Assigns a new list rather than clearing the old one, so each rebuild replaces earlier tracks
    * instead of adding to them.
    */
   protected void buildAnimationTracks() {
      children = new java.util.ArrayList();

      //main container animation

      Object shiftObj;

      // Durations are parsed from toString(), so any stored object with a numeric text works; a
      // missing key leaves 0 frames, and a non-numeric value throws NumberFormatException.
      Object val = owner.get("H_DURATION");
      long duration_in_frames_h = 0;

      if (val != null) {
         duration_in_frames_h = Long.parseLong(val.toString());
      }

      val = owner.get("V_DURATION");
      long duration_in_frames_v = 0;
      if (val != null) {
         duration_in_frames_v = Long.parseLong(val.toString());
      }

      // Only the presence of V_SHIFT picks the vertical layout; even a value of 0 takes this
      // branch.
      shiftObj = owner.get("V_SHIFT");

      if (shiftObj != null) {
         int shift = Integer.parseInt(shiftObj.toString());

         PlayerEventInfo eventInfo = new PlayerEventInfo();
         eventInfo.addFlag(2);
         eventInfo.addFlag(16);
         eventInfo.addFlag(512);

         ItemBinding track = new ItemBinding();
         Class cls;
         // Loads the class on first use and keeps it in the static field, so the later checks find
         // it set; a missing class surfaces as NoClassDefFoundError.
         if (frameClass == null)
            try {
               frameClass = Class.forName("PositionHolder");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         cls = frameClass;
         track.setTargetClass(cls);
         track.setEventInfo(eventInfo);
         // With shift 20, V_DURATION 30 and H_DURATION 10, the first step offsets by (0, -20) over
         // 30 frames, then a step over 10 frames carries {1}, then a step over 30 frames.
         track.addStep(1,
                  new int[]{0, -shift}, duration_in_frames_v);
         track.addStep(3, null,
                  duration_in_frames_h, new int[]{1});
         track.addStep(3, null,
                  duration_in_frames_v);
         children.add(track);

         // Mirrors the first track with the opposite sign, using flag 4 where the first used 16.
         eventInfo = new PlayerEventInfo();
         eventInfo.addFlag(2);
         eventInfo.addFlag(4);
         eventInfo.addFlag(512);

         track = new ItemBinding();
         if (frameClass == null)
            try {
               frameClass = Class.forName("PositionHolder");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         cls = frameClass;
         track.setTargetClass(cls);
         track.setEventInfo(eventInfo);
         track.addStep(1,
                  new int[]{0, shift}, duration_in_frames_v);
         track.addStep(3, null,
                  duration_in_frames_h, new int[]{1});
         track.addStep(3, null,
                  duration_in_frames_v);
         children.add(track);

      } else {
         //find out horizontal shift of the container
         shiftObj = new Integer(0);

         // Without H_SHIFT, both tracks keep their steps and durations but move by zero.
         if (owner.get("H_SHIFT") != null)
            shiftObj = owner.get("H_SHIFT");

         int shift = Integer.parseInt(shiftObj.toString());


         PlayerEventInfo eventInfo = new PlayerEventInfo();
         eventInfo.addFlag(2);
         eventInfo.addFlag(16);
         eventInfo.addFlag(512);

         ItemBinding track = new ItemBinding();
         Class cls;
         if (frameClass == null)
            try {
               frameClass = Class.forName("PositionHolder");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         cls = frameClass;
         track.setTargetClass(cls);
         track.setEventInfo(eventInfo);
         // Uses the first coordinate for the offset, swaps the two durations relative to the
         // vertical branch, and passes {0} instead of {1}.
         track.addStep(1,
                  new int[]{shift, 0}, duration_in_frames_h);
         track.addStep(3, null,
                  duration_in_frames_v, new int[]{0});
         track.addStep(3, null,
                  duration_in_frames_h);
         children.add(track);

         eventInfo = new PlayerEventInfo();
         eventInfo.addFlag(2);
         eventInfo.addFlag(4);
         eventInfo.addFlag(512);

         track = new ItemBinding();
         if (frameClass == null)
            try {
               frameClass = Class.forName("PositionHolder");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         cls = frameClass;
         track.setTargetClass(cls);
         track.setEventInfo(eventInfo);
         track.addStep(1,
                  new int[]{-shift, 0}, duration_in_frames_h);
         track.addStep(3, null,
                  duration_in_frames_v, new int[]{0});
         track.addStep(3, null,
                  duration_in_frames_h);
         children.add(track);
      }

      //*** TITLE SELECTION
      Boolean animate = (Boolean) owner.get("ANIM_SELECTOR");
      // The value must be a Boolean or null, or the cast throws ClassCastException; null or false
      // skips every selector track.
      if (animate != null && animate) {

         Integer imageCount = (Integer) owner.get("ANIM_IMAGE_COUNT");
         Integer timerDuration = (Integer) owner.get("TIMER_DURATION");

         // Without TIMER_DURATION, each image lasts 60 frames.
         int imgDuration = 60;
         if (timerDuration != null)
            imgDuration = timerDuration.intValue();

         int index = 1;
         PlayerEventInfo groupEventInfo;
         ItemBinding track;
         Class cls;

         //set event info for group playback
         groupEventInfo = new PlayerEventInfo();
         // The next three tracks share this one event info instance and its SELECTOR_GROUP label.
         groupEventInfo.addFlag(2);
         groupEventInfo.addFlag(256);
         groupEventInfo.setLabel("SELECTOR_GROUP");

         //add action to change index of selector
         track = new ItemBinding();
         if (selectorClass == null)
            try {
               selectorClass = Class.forName("aed");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         cls = selectorClass;
         track.setTargetClass(cls);
         track.setEventInfo(groupEventInfo);
         track.addStep(2,
                  new int[]{index}, 1);
         children.add(track);

         //set duration of each image
         val = owner.get("SELECTOR_DURATION");
         int selector_frameduration = 0;
         if (val != null)
            selector_frameduration = ((Integer) val).intValue();

         //set desire position of container
         track = new ItemBinding();

         // shiftObj is V_SHIFT only when that branch ran; otherwise it holds H_SHIFT or the
         // Integer 0, and this track then moves horizontally like the horizontal layout tracks.
         int shift = Integer.parseInt(shiftObj.toString());

         if (frameClass == null)
            try {
               frameClass = Class.forName("PositionHolder");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }

         cls = frameClass;
         track.setTargetClass(cls);
         track.setEventInfo(groupEventInfo);
         // Checks V_SHIFT again so this track follows the same layout that was chosen for the
         // container tracks above.
         if (owner.get("V_SHIFT") != null) {
            track.addStep(1,
                     new int[]{0, -shift}, duration_in_frames_v);
            track.addStep(3, null,
                     duration_in_frames_h, new int[]{1});
            track.addStep(3, null,
                     duration_in_frames_v);
         } else {
            track.addStep(1,
                     new int[]{shift, 0}, duration_in_frames_h);
            track.addStep(3, null,
                     duration_in_frames_v, new int[]{0});
            track.addStep(3, null,
                     duration_in_frames_h);
         }
         children.add(track);

         //add counting children
         if (null != imageCount) {
            track = new ItemBinding();
            if (countClass == null)
               try {
                  countClass = Class.forName("PlayerStateAdapter");
               } catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
               }
            cls = countClass;
            track.setTargetClass(cls);
            track.setEventInfo(groupEventInfo);
            // With 5 images at 60 frames each, the single step carries {5} and spans 300 frames.
            track.addStep(1,
                     new int[]{imageCount.intValue()}, imageCount.intValue()
                     * imgDuration);
            children.add(track);
         }

         //change the group playback mode
         //set event info for group playback
         groupEventInfo = new PlayerEventInfo();
         // Replaces the group event info with a new instance under the same label; only the track
         // added below uses it.
         groupEventInfo.addFlag(1);
         groupEventInfo.addFlag(256);
         groupEventInfo.addFlag(1024);
         groupEventInfo.setLabel("SELECTOR_GROUP");

         //*** MARK SELECTED
         Boolean disappear = (Boolean) owner.get("SELECTOR_DISAPPEAR");
         // Adds the track when SELECTOR_DISAPPEAR is absent or true; only an explicit false skips
         // it.
         if (disappear == null || disappear != null && disappear.booleanValue()) {
            track = new ItemBinding();
            if (selectorClass == null)
               try {
                  selectorClass = Class.forName("aed");
               } catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
               }
            cls = selectorClass;
            track.setTargetClass(cls);
            track.setEventInfo(groupEventInfo);
            track.addStep(2,
                     new int[]{0}, 1);
            children.add(track);
         }
      }
   }

   /**
    * Rebuilds the whole track list from the current owner settings.
    */
   public void onReset() {

      buildAnimationTracks();
   }

   /**
    * Class caches shared by every instance; each is filled by the first method call that needs it.
    */
   static Class frameClass;
   static Class selectorClass;
   static Class countClass;
}
