public class aed extends BaseComponent {
	public aed(Component2 context) {
		super(context);
	}
	
    public int[] computeRegions(){
        int regions[] =  new int[1];
        // Region 0 is 1 when the context is visible, else 0; applyRegions reverses it.
        regions[0] = context.isVisible()?1:0;
        return regions;
    }
    public void applyRegions(int regions[]) {
        context.setVisible(regions[0] != 0);
    }
}
