/**
 * Shared timing functions for AnimationTask.
 */
public class Interpolators {

	/**
	 * Returns its argument unchanged.
	 */
	public static final FloatFunction LINEAR = new FloatFunction() {
		// Progress maps to itself, so the animation runs at constant speed.
		public float apply(float f) {
			return f;
		}
	};

	/**
	 * The timing an AnimationTask starts with: linear.
	 */
	public static FloatFunction getDefault() {
		return LINEAR;
	}
}
