/**
 * Maps progress from 0 to 1 onto an eased curve: it speeds up over the first attackRatio, runs
 * linearly in the middle, and slows down over the last releaseRatio. The result is scaled by 1/(1
 * - attack/2 - release/2) so that 1 maps to 1, and with the defaults of 0.35, an input of 0.5
 * gives 0.5. Output is clamped to 0..1, and if both ratios are zero the input is returned
 * unchanged.
 */
public class EaseInOutCurve implements FloatFunction {

	private float attackRatio = 0.35f;
	private float releaseRatio = 0.35f;

	public EaseInOutCurve() {}

	public EaseInOutCurve(float attack, float release) {
		super();
		this.attackRatio = attack;
		this.releaseRatio = release;
	}

	public float apply(float arg) {
		if (attackRatio == 0f && releaseRatio == 0f)
			return arg;

		float scaleFactor = 1f / (1f - attackRatio / 2f - releaseRatio / 2f);

		if (arg < attackRatio) {
			arg *= scaleFactor * (arg / attackRatio) / 2f;
		} else if (arg > 1f - releaseRatio) {
			float temp = 1f - releaseRatio;
			float diff = arg - temp;
			float diffRatio = diff / releaseRatio;
			arg = scaleFactor * (1f - attackRatio / 2f - releaseRatio + diff * (2f - diffRatio) / 2f);
		} else {
			arg = scaleFactor * (arg - attackRatio / 2f);
		}

		if (arg < 0f)
			arg = 0f;
		else if (arg > 1f)
			arg = 1f;

		return arg;
	}

}
