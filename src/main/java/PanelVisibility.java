/**
 * Animation target for a card panel: its one value is the frame the panel's background shows,
 * from 0 (hidden) up to 3 (fully shown).
 */
class PanelVisibility extends BaseComponent
{
	PanelVisibility(LayeredComponent panel)
	{
		super(panel);
	}

	/**
	 * One region only: the panel's current value, 0 to 3.
	 */
	public int[] computeRegions()
	{
		return new int[] { ((LayeredComponent) component).getValue() };
	}

	public void applyRegions(int[] regions)
	{
		((LayeredComponent) component).setValue(regions[0]);
	}

	public void apply(int[] regions)
	{
		applyRegions(regions);
	}
}
