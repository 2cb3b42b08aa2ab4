/**
 * Plain holder of a row range, a marker character and an image region, tied to one TextLayout.
 */
class ChunkCursor {
   public int rowStart;
   public int rowEnd;
   public char marker;
   public ImageSprite region;
   final TextLayout owner;

   ChunkCursor(TextLayout owner) {
      this.owner = owner;
   }
}
