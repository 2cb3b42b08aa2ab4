/**
 * Payload of notification 2011 for an episode: the episode index and the mark (scene) index in it.
 */
public class EpisodeRef {
   private int episodeIndex;
   /**
    * Counts marks within the episode given by episodeIndex.
    */
   private int index;

   /**
    * Both indexes are kept as given, without checks.
    */
   public EpisodeRef(int episodeIndex, int index) {
      this.episodeIndex = episodeIndex;
      this.index = index;
   }

   public int getEpisodeIndex() {
      return this.episodeIndex;
   }

   public int getIndex() {
      return this.index;
   }
}
