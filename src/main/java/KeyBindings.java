/**
 * The key codes used for the four directions: the arrow keys.
 */
public class KeyBindings {

    private static KeyBindings instance;

    /**
     * Created lazily; every instance returns the same fixed arrow codes.
     */
    public static KeyBindings getInstance() {
        if (instance == null)
            instance = new KeyBindings();
        return instance;
    }

    public int getRightKey() {
        return InputCodes.VK_RIGHT;
    }

    public int getUpKey() {
        return InputCodes.VK_UP;
    }

    public int getDownKey() {
        return InputCodes.VK_DOWN;
    }

    public int getLeftKey() {
        return InputCodes.VK_LEFT;
    }
}
