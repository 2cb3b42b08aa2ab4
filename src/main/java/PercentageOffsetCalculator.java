/**
 * Scaler returning one offset: parent height minus percent times parent height divided by
 * SceneManager.REFERENCE_HEIGHT, in integer arithmetic. Without a component or parent, it returns
 * 0.
 */
public class PercentageOffsetCalculator implements Scaler {
	
	private int percent = 255; 
	
	public PercentageOffsetCalculator(int h) {
		percent = h;
	}

	public int[] resolveRegions(Component2 component) {		
		int [] output = new int [] {0};
		if (component != null) {
			Component2 parent = component.getParent();		
			if (parent != null) {
				output[0] = parent.getHeight() - 
						((percent * parent.getHeight()) /  SceneManager.REFERENCE_HEIGHT);
			}
		}
		
		return output;
	}
}
