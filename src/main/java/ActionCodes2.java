/**
 * Nine int constants, ACTION_200 through ACTION_208, each equal to the number in its name; the
 * class has no state or methods.
 */
public class ActionCodes2 {

    public static final int ACTION_200 = 200;

    public static final int ACTION_201 = 201;

    public static final int ACTION_202 = 202;

    public static final int ACTION_203 = 203;

    public static final int ACTION_204 = 204;

    public static final int ACTION_205 = 205;

    public static final int ACTION_206 = 206;

    public static final int ACTION_207 = 207;

    public static final int ACTION_208 = 208;

} // end class
