/**
 * SequenceBase whose active, paused and locked checks all return false, and whose start, end and
 * reset hooks do nothing.
 */
public class NoOpInputHandler extends SequenceBase {
   public boolean isActive() {
      return false;
   }

   public boolean isPaused() {
      return false;
   }

   protected boolean isLocked() {
      return false;
   }

   protected void onStart(Playlist2 playlist) {
   }

   protected void onEnd(Playlist2 playlist) {
   }

   public void onReset() {
   }
}
