/**
 * Keeps the last media time of the current playlist in its persistent state, driven by events:
 * 1004 takes the playlist from the event source, 1113 stores the player's media time, and 1005
 * forgets the playlist. With periodic saving on, every handled event except 1005 schedules another
 * 1113 after saveIntervalMs, so saving repeats by itself. Exceptions are logged, and every call
 * reports success.
 */
public class PlaybackInfoSaver extends Behavior {
   private long saveIntervalMs = 1000;
   private Playlist2 currentPlaylist;
   private boolean periodicSave = false;

   public boolean execute(Event event) {
      try {
         if(1004 == event.getEventType()) {
            this.setCurrentPlaylist(event.getSource());
         } else if(1113 == event.getEventType()) {
            // A time of zero or less is not stored, so the time saved earlier is kept.
            if(PlayerController.getInstance().getMediaTimeNanos() > 0) {
               this.getCurrentPL().getPersistentState().lastMediaTime = PlayerController.getInstance().getMediaTimeNanos();
            }
         } else if(1005 == event.getEventType()) {
            this.currentPlaylist = null;
            // Returns before the scheduling step, which ends the periodic chain.
            return successResult;
         }

         if(this.periodicSave) {
            EventDispatcher.getInstance().schedule(this.saveIntervalMs, new Event(1113));
         }
      } catch (Exception e) {
         Log.logException("Exception in PlaybackInfoSaver", e);
      }

      return successResult;
   }

   private void setCurrentPlaylist(PlaybackControl2 playlist) {
      this.currentPlaylist = (Playlist2)playlist;
   }

   private void loadCurrentPlaylist() {
      Container2 disc = Project.getInstance().getActiveDisc();
      this.currentPlaylist = disc.getActualPL();
   }

   public void setSaveIntervalMs(long saveIntervalMs) {
      this.saveIntervalMs = saveIntervalMs;
   }

   public void setPeriodicSave(boolean periodicSave) {
      this.periodicSave = periodicSave;
   }

   private Playlist2 getCurrentPL() {
      // Falls back to the active disc's current playlist when none has been set.
      if(this.currentPlaylist == null) {
         this.loadCurrentPlaylist();
      }

      return this.currentPlaylist;
   }
}
