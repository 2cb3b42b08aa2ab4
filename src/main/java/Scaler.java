/**
 * Supplies the target regions of a frame definition for one component, in place of fixed
 * positions (ItemBinding frame definitions with a status).
 */
public interface Scaler {
    int[] resolveRegions(Component2 component);
}
