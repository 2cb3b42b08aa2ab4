/**
 * Blends two region arrays: the result at percentageComplete 0 is origin and at 1 destination.
 */
public interface Interpolator {
	/**
	 * A percentageComplete between 0 and 1 gives a blend of the two arrays.
	 */
	int[] interpolate(int[] origin, int[] destination, float percentageComplete);
}
