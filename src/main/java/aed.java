public class aed extends BaseComponent {
	public aed(Component2 component) {
		super(component);
	}
	
    public int[] computeRegions(){
        int regions[] =  new int[1];
        // Region 0 is 1 when the component is visible, else 0; applyRegions reverses it.
        regions[0] = component.isVisible()?1:0;
        return regions;
    }
    public void applyRegions(int regions[]) {
        component.setVisible(regions[0] != 0);
    }
}
