/**
 * Exposes the wrapped component's position as an [x, y] array and writes such an array back to it.
 */
public class PositionHolder extends BaseComponent {

    public PositionHolder(Component2 originalObject) {
        super(originalObject);
    }

    public int[] computeRegions() {
        int[] result = new int[2];
        result[0] = component.getX();
        result[1] = component.getY();

        return result;
    }

    public void applyRegions(int[] position) {
        component.setX(position[0]);
        component.setY(position[1]);
    }
}
