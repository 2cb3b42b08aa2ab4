/**
 * Implementations return an int array computed from the given component.
 */
public interface Scaler {
    int[] computeKerning(Component2 component);
}
