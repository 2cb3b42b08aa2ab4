/**
 * Captures a component's position, size, scales and flags into a seven-slot int array and writes
 * such an array back, with the scales stored through Dimensions.encodeScale and restored through
 * decodeScale.
 */
public class WidgetStateSnapshot extends BaseComponent {
  
  /**
   * Slot positions in the array from computeRegions; applyRegions reads the same slots, so both must
   * use the same layout.
   */
  public static int X_INDEX = 0;
  public static int Y_INDEX = 1;
  public static int WIDTH_INDEX = 2;
  public static int HEIGHT_INDEX = 3;
  public static int SCALE_X_INDEX = 4;
  public static int SCALE_Y_INDEX = 5;
  public static int FLAGS_INDEX = 6;

  public WidgetStateSnapshot(Component2 parent) {
    super(parent);
  }
  
  /**
   * A new array is returned on each call, so snapshots taken earlier are not changed.
   */
  public int[] computeRegions(){
    int[] size = new int[7];
    size[X_INDEX]=component.getX();
    size[Y_INDEX]=component.getY();
    size[WIDTH_INDEX]=component.getWidth();
    size[HEIGHT_INDEX]=component.getHeight();
    size[SCALE_X_INDEX]= Dimensions.encodeScale(component.getScaleX());
    size[SCALE_Y_INDEX]=Dimensions.encodeScale(component.getScaleY());
    size[FLAGS_INDEX]=component.getFlags();
    return size;
  }
  
  /**
   * Expects at least seven entries laid out as computeRegions writes them; a shorter array throws
   * ArrayIndexOutOfBoundsException after the earlier setters have already run.
   */
  public void applyRegions(int[] size){
    component.setX(size[X_INDEX]);
    component.setY(size[Y_INDEX]);
    component.setWidth(size[WIDTH_INDEX]);
    component.setHeight(size[HEIGHT_INDEX]);
    component.setScaleX(Dimensions.decodeScale(size[SCALE_X_INDEX]));
    component.setScaleY(Dimensions.decodeScale(size[SCALE_Y_INDEX]));
    component.setFlags(size[FLAGS_INDEX]);
  }

}
