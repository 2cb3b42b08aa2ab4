/**
 * Saves and restores the animation level (AnimationLevelSettings) as a single region value.
 */
public class SavedIndexState extends BaseComponent {
   public SavedIndexState(Component2 component) {
      super(component);
   }

   public int[] computeRegions() {
      int[] state = new int[]{AnimationLevelSettings.getLevel()};
      return state;
   }

   /**
    * Expects the one-element array produced by computeRegions.
    */
   public void applyRegions(int[] state) {
      AnimationLevelSettings.setLevel(state[0]);
   }
}
