/**
 * Reads and writes the wrapped component's X and Y as a two-element array.
 */
public class PositionHolder extends BaseComponent {

    public PositionHolder(Component2 originalObject) {
        super(originalObject);
    }

    public int[] getPosition() {
        int[] result = new int[2];
        result[0] = originalObject.getX();
        result[1] = originalObject.getY();

        return result;
    }

    /**
     * Expects at least two elements: index 0 is X and index 1 is Y.
     */
    public void setPosition(int[] position) {
        originalObject.setX(position[0]);
        originalObject.setY(position[1]);
    }
}
