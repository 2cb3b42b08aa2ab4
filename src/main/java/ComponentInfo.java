/**
 * Animation target for a component's transparency: its one value runs from 0 (transparent) to
 * 255 (opaque).
 */
class ComponentInfo extends BaseComponent
{
	ComponentInfo(Component2 component)
	{
		super(component);
	}

	public int[] computeRegions()
	{
		return new int[] { (int) (component.getScaleY() * 255) };
	}

	public void applyRegions(int[] regions)
	{
		// 255 gives alpha 1.0; 128 gives about 0.5.
		component.setAlpha(regions[0] / 255f);
	}
}
