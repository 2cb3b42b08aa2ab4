/**
 * Animation adapter for the opacity of a component: one region, 0 (transparent) to 255 (opaque).
 * The component's alpha is its Y scale (see Component2.setAlpha).
 */
public class ahn extends BaseComponent {
	public ahn(Component2 component) {
		super(component);
	}

	public int[] computeRegions() {
		int regions[] = new int[1];
		// For example, a scale of 0.5 gives round(127.5) = 128, and applyRegions turns 128 back
		// into an alpha of 128/255, about 0.502.
		regions[0] = Math.round(component.getScaleY() * 255f);
		return regions;
	}

	public void applyRegions(int regions[]) {
		component.setAlpha(regions[0] / 255f);
	}
}
