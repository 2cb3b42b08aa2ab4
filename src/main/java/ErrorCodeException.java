/**
 * Unchecked exception that carries a short error code beside its message. The ERROR_CODE_1 to
 * ERROR_CODE_15 constants give the values 1 through 15 for callers to pass to the constructor.
 */
public class ErrorCodeException extends RuntimeException {
   static final long serialVersionUID = 1L;
   public static final short ERROR_CODE_1 = 1;
   public static final short ERROR_CODE_2 = 2;
   public static final short ERROR_CODE_3 = 3;
   public static final short ERROR_CODE_4 = 4;
   public static final short ERROR_CODE_5 = 5;
   public static final short ERROR_CODE_6 = 6;
   public static final short ERROR_CODE_7 = 7;
   public static final short ERROR_CODE_8 = 8;
   public static final short ERROR_CODE_9 = 9;
   public static final short ERROR_CODE_10 = 10;
   public static final short ERROR_CODE_11 = 11;
   public static final short ERROR_CODE_12 = 12;
   public static final short ERROR_CODE_13 = 13;
   public static final short ERROR_CODE_14 = 14;
   public static final short ERROR_CODE_15 = 15;
   /**
    * Public and non-final, so it can be read or changed after construction.
    */
   public short errorCode;

   public ErrorCodeException(short errorCode, String message) {
      super(message);
      this.errorCode = errorCode;
   }
}
