/**
 * Simple bitwise modeled class to store allignment properties for a Component
 *
 */
public class Alignment {
  /**
   * Horizontal bits are LEFT and RIGHT, vertical bits TOP and BOTTOM; CENTER is zero, meaning no
   * bit in that axis.
   */
  public static int LEFT=0x01; //Left of parent component
  public static int RIGHT=0x02; //Right of parent component
  public static int TOP=0x04;//Top of parent component
  public static int BOTTOM=0x08; //Bottom of parent component
  public static int CENTER = 0x00; //Center of parent component
  public static int HORIZONTAL = 0x20; //Center on a horizontal axis
  public static int VERTICAL =  0x40; //Center on a vertical axis
  /**
   * Screen placement: the vertical flags count y upwards, BOTTOM being the low coordinate (as
   * ScrollLayout measures it), so on the screen a component placed from its parent's top edge has
   * BOTTOM, the default, and one placed from the bottom edge has TOP.
   */
  public static int ALIGN_TOP = BOTTOM;
  public static int ALIGN_BOTTOM = TOP;

  private int flags = 0x00;
  public Alignment(Alignment other){
    flags = other.flags;
  }

  public Alignment(){
    // Default alignment is bottom-left.
    flags = BOTTOM | LEFT;
  }

  public void setAlignment(int value){
    if (value == LEFT || value == RIGHT) {
      // Keeps the vertical bits and replaces the horizontal one, e.g. TOP|LEFT with RIGHT gives
      // TOP|RIGHT.
      flags = flags & (TOP | BOTTOM) | value;
    //Check that its a valid argument
    }else if (value == TOP || value == BOTTOM) {
      flags = flags & (LEFT | RIGHT) | value;
    }else{
      // Any other value, including CENTER, clears every flag.
      flags = 0x00;
    }
  }

  public void setHorizontal(int value){
    if (value == LEFT || value == RIGHT ||value == CENTER) {
    // Values other than LEFT, RIGHT or CENTER are ignored.
    flags = flags & (TOP | BOTTOM) | value;
    }
  }

  public void setVertical(int value){
      if (value == BOTTOM || value == TOP || value == CENTER) {
      flags = flags & (LEFT | RIGHT) | value;
    }
  }

  public int getHorizontal(){
    return flags & (LEFT | RIGHT);
  }

  public int getVertical(){
    return flags & (BOTTOM | TOP);
  }
}
