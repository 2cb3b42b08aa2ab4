/**
 *  A BaseComponent decorator that exposes the Y position of a component as its region value.
 */
public class PositionAdapter
extends BaseComponent
{
	public PositionAdapter (Component2 component)
	{
		super (component);
	}

	/**
	 * Returns the component's Y as the single region value.
	 */
	public int[] computeRegions()
	{
		return new int[]{component.getY()};
	}

	/**
	 * Reads only v[0], so v must have at least one element.
	 */
	public void applyRegions(int[] v)
	{
		component.setY(v[0]);
	}

}
