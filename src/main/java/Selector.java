/**
 * Single-region component: computeRegions always reports status 0, and applyRegions navigates to
 * the target when the first status is 1 and a target is set.
 */
public class Selector extends BaseComponent {
	private String target;

	public Selector(Component2 parent) {
		super(null);
	}
	
	public Selector(String target) {
		super(null);
		this.target = target;
	}

	@Override
	public int[] computeRegions() {
		int [] statuses = new int[1];
		statuses[0] = 0;
		return statuses;
	}

	@Override
	public void applyRegions(int[] statuses) {
		if (statuses[0] == 1 && target != null) {
			UiManager.getInstance().navigateTo(target);
		}
	}
}
