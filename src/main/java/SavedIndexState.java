/**
 * Saves and restores Storage's current value as a single index through IndexMapper.
 */
public class SavedIndexState extends BaseComponent {
   public SavedIndexState(Component2 component) {
      super(component);
   }

   public int[] saveState() {
      int[] state = new int[]{IndexMapper.toIndex(Storage.getCurrent())};
      return state;
   }

   /**
    * Expects the one-element array produced by saveState.
    */
   public void restoreState(int[] state) {
      Storage.setCurrent(IndexMapper.fromIndex(state[0]));
   }
}
