/**
 * Blends two int arrays element by element, truncating each value; origin 0, destination 10 at
 * 0.25 gives 2.
 */
public class IntArrayInterpolator implements Interpolator {

	public int[] interpolate(int[] origin, int[] destination, float percentageComplete) {
		int[] result = new int[origin.length];
		for (int i = 0; i < result.length; i++)
			result[i] = origin[i] + (int) ((destination[i] - origin[i]) * percentageComplete);
		return result;
	}

}
