/**
 * Abstract base holding a Component2 context; getRegions and getSize both return computeRegions(),
 * which subclasses define along with applyRegions.
 */
public abstract class BaseComponent {
    protected Component2 component;

    public BaseComponent(Component2 context) {
        this.component = context;
    }

    public int[] getRegions() {
        return computeRegions();
    }

    public int[] getSize() {
        return computeRegions();
    }

    public abstract int[] computeRegions();
    public abstract void applyRegions(int[] regions);
}
