/**
 * Holds a KeyCodes reference and four integer code constants, 920 to 922 and 993.
 */
public class StatusCodes4 {
   final KeyCodes keyCodes;
   public static final int CODE_920 = 920;
   public static final int CODE_921 = 921;
   public static final int CODE_922 = 922;
   public static final int CODE_993 = 993;

   public StatusCodes4(KeyCodes keyCodes) {
      this.keyCodes = keyCodes;
   }
}
