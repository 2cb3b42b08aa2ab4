/**
 * Maps remote-control commands to player actions: 33 and 34 change the play rate, 78 and 80 move
 * one chapter forward or back, 65 and 83 step through audio and subtitle streams, and 84 sends
 * command 2009 with the active disc's top menu playlist id. The single instance registers with
 * NotificationController when getInstance first builds it, and listeningOn names the same seven
 * commands. Stream changes are announced through NotificationController and EventDispatcher, and
 * receive reports every command as handled.
 */
public class ShortcutHandler implements EventListener {
   public static ShortcutHandler instance;

   private ShortcutHandler() {
      NotificationController.getInstance().addListener(this);
   }

   public static ShortcutHandler getInstance() {
      if(instance == null) {
         instance = new ShortcutHandler();
      }

      return instance;
   }

   public int[] listeningOn() {
      return new int[]{80, 78, 33, 34, 65, 83, 84};
   }

   public boolean receive(int command, Object data) {
      switch(command) {
      case 33:
         PlayerController.getInstance().setRate(this.computeRate(true));
         break;
      case 34:
         PlayerController.getInstance().setRate(this.computeRate(false));
         break;
      case 65:
         // Cycles through streams 1 to count: with 3 streams and stream 3 playing, 4 wraps to 1.
         int nextStream = PlayerRegisters.getAudioStreamNumber();
         ++nextStream;
         if(nextStream > PlayerController.getInstance().getAudioStreamCount()) {
            nextStream = 1;
         }

         boolean changed = false;
         int currentStream = PlayerRegisters.getAudioStreamNumber();
         PlayerController.getInstance().setAudioStream(nextStream);
         // Notification 3026 and event 1106 go out only when the number changed; with a single
         // stream it stays 1 and nothing is sent.
         if(currentStream != nextStream) {
            changed = true;
         }

         if(changed) {
            NotificationController.getInstance().send(3026, null);
            EventDispatcher.getInstance().post(new Event(1106));
         }
         break;
      case 78:
         // Moves to the chapter from getChapter(true) plus one; command 80 passes minus one.
         PlayerController.getInstance().skipToMark(PlayerRegisters.getChapter(true) + 1);
         break;
      case 80:
         PlayerController.getInstance().skipToMark(PlayerRegisters.getChapter(true) - 1);
         break;
      case 83:
         boolean wasEnabled = PlayerRegisters.isSubtitleEnabled();
         int previousStream = PlayerRegisters.getSubpictureStream();
         int stream = previousStream;
         // Turning subtitles on starts at stream 1; when they are on, the next stream is tried.
         if(!wasEnabled) {
            stream = 1;
         } else {
            ++stream;
            // Past the last stream, subtitles are switched off, 3025 and event 1108 are sent, and
            // the break skips the checks below.
            if(stream > PlayerController.getInstance().getSubtitleStreamCount()) {
               PlayerController.getInstance().setSubtitlingOn(false);
               NotificationController.getInstance().send(3025, null);
               EventDispatcher.getInstance().post(new Event(1108));
               break;
            }
         }

         // With no subtitle streams, stream 1 exceeds the count and subtitles stay off.
         if(stream <= PlayerController.getInstance().getSubtitleStreamCount()) {
            PlayerController.getInstance().setSubtitlingOn(true);
            PlayerController.getInstance().selectSubtitleStream(stream);
         }

         // 3025 is sent whenever subtitles end up off.
         if(!PlayerRegisters.isSubtitleEnabled()) {
            NotificationController.getInstance().send(3025, null);
         }

         // 3024 and event 1107 signal a change of stream or of the on state.
         if(stream != previousStream || PlayerRegisters.isSubtitleEnabled() != wasEnabled) {
            NotificationController.getInstance().send(3024, null);
            EventDispatcher.getInstance().post(new Event(1107));
         }
         break;
      case 84:
         NotificationController.getInstance().send(2009, Project.getInstance().getActiveDisc().TopMenuPl_ID);
      }

      return true;
   }

   private float computeRate(boolean forward) {
      // The current rate is cut to an int first, so 1.5 counts as 1.
      int rate = (int)PlayerController.getInstance().getRate();
      Playlist2 playlist = Project.getInstance().getActiveDisc().getActualPL();
      // The rate is left as it was while no playlist is active or the top menu playlist is
      // playing.
      if(playlist != null && !(playlist instanceof TopMenuPlaylist)) {
         // From a stop, forward starts at 1 and backward at -1.
         if(rate == 0) {
            if(forward) {
               rate = 1;
            } else {
               rate = -1;
            }
         } else if(rate > 0) {
            if(forward) {
               rate *= 2;
            } else {
               rate /= 2;
            }
         } else if(forward) {
            rate /= 2;
         } else {
            rate *= 2;
         }
      }

      return (float)rate;
   }
}
