/**
 * A behavior that can set the frame bounds.
 *
 */
public class BoundsBehavior extends BaseComponent {

	/**
	 * Constructs a BoundsBehavior with a component.
	 * @param componentToUse the component to use.
	 */
	public BoundsBehavior(Component2 componentToUse){
		super(componentToUse);
	}
	
	/**
	 * Retrieves the bounds of the frame.
	 * @return int[] containing the x, y, width and height of the frame.
	 */
	public int[] computeRegions(){
		// Order is x, y, width, height, the same order applyRegions expects.
		int[] bounds = new int[4];
		bounds[0] = component.getX();
		bounds[1] = component.getY();
		bounds[2] = component.getWidth();
		bounds[3] = component.getHeight();
		
		return bounds;
	}
	
	/**
	 * Sets the bounds of the frame with the given array and sizes its first child to match.
	 * @param the bounds to set the frame to.
	 */
	public void applyRegions(int[] bounds){
		component.setX(bounds[0]);
		component.setY(bounds[1]);
		component.setWidth(bounds[2]);
		component.setHeight(bounds[3]);
		
		((Component2) component.getChildren().get(0)).setWidth(bounds[2]);
		((Component2) component.getChildren().get(0)).setHeight(bounds[3]);
	}
}
