/*
 * Interpolates across an ordered list of equal-length keyframes, ignoring origin and destination
 * and spreading progress evenly over the gaps between frames.
 */
import java.util.ArrayList;

public class KeyframeIntArrayInterpolator extends IntArrayInterpolator {

	private int frameLength;
	private ArrayList keyframes;

	public KeyframeIntArrayInterpolator(int frameLength) {
		this.frameLength = frameLength;
		keyframes = new ArrayList();
	}

	public void addKeyframe(int[] keyframe) {
		if (keyframe.length != frameLength)
			throw new IllegalArgumentException();

		keyframes.add(keyframe);
	}

	public int[] interpolate(int[] origin, int[] destination, float percentageComplete) {
		// At or beyond either end, the stored keyframe array itself is returned.
		if (percentageComplete <= 0)
			return (int[]) keyframes.get(0);
		if (percentageComplete >= 1)
			return (int[]) keyframes.get(keyframes.size() - 1);

		// With three keyframes, 0.75 scales to 1.5: ordinal 1, so frames 1 and 2 are blended at
		// 0.5.
		float scaledComplete = percentageComplete * (keyframes.size() - 1);

		int ordinal = (int) scaledComplete;

		return super.interpolate((int[]) keyframes.get(ordinal),
				(int[]) keyframes.get(ordinal + 1), scaledComplete - ordinal);
	}

}
