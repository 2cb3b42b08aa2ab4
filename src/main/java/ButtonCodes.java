/**
 * Constants for button codes (virtual keys).
 */
public class ButtonCodes {

    /**
     * The codes are static; an instance only holds its owner.
     */
    final KeyCodes owner;

    public ButtonCodes(KeyCodes aComponent) {
        owner = aComponent;
    }

    /** The button code for red. */
    public static final int KEY_RED = 56;

    /** The button code for green. */
    public static final int KEY_GREEN = 55;

    /** The button code for yellow. */
    public static final int KEY_YELLOW = 53;

    /** The button code for blue. */
    public static final int KEY_BLUE = 52;
}
