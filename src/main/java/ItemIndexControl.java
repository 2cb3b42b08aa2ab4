/**
 * Saves a component's x position as a one-element array and restores it from element 0 of such an
 * array.
 */
public class ItemIndexControl extends BaseComponent
{

	public ItemIndexControl(Component2 c)
	{
		super(c);
	}
	
	public int[] computeRegions()
	{
		int indexes[] = new int[1];
		indexes[0] = component.getX();
		return indexes;
	}
	
	public void applyRegions(int[] indexes)
	{
		component.setX(indexes[0]);
	}

}
