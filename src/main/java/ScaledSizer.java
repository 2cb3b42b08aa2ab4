/**
 * Scaler that sizes a component from its parent, using width w minus reduction times w divided by
 * Dimensions.SCALE_BASE in integer arithmetic (the same for height). With no component or no
 * parent it returns zero width and height.
 */
public class ScaledSizer implements Scaler {
   private int reduction = 0;

   public ScaledSizer(int reduction) {
      this.reduction = reduction;
   }

   // parent size shrunk by reduction / SCALE_BASE
   public int[] resolveRegions(Component2 component) {
      int width = 0;
      int height = 0;
      if (component != null) {
         Component2 parent = component.getParent();
         if (parent != null) {
            width = parent.getWidth() - this.reduction * parent.getWidth() / Dimensions.SCALE_BASE;
            height = parent.getHeight() - this.reduction * parent.getHeight() / Dimensions.SCALE_BASE;
         }
      }

      return new int[]{width, height};
   }
}
