/**
 * Keeps a reference to its owning PlayerState, with index constants -1 and 0.
 */
public class FlagHolder {
   public static final byte INVALID_INDEX = -1;
   public static final byte FIRST_INDEX = 0;
   final PlayerState parent;

   public FlagHolder(PlayerState parent) {
      this.parent = parent;
   }
}
