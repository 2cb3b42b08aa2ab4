/** Places a single item, with scaling, centered horizontally at the bottom of its parent. */
public class CenteredItemView extends BaseComponent
{
    public CenteredItemView(Component2 menu)
    {
        super(menu);
    }

    /**
     * A single region holds the horizontal scale, and applyRegions reverses it.
     */
    public int[] computeRegions()
    {
        int[] content = new int[1];
        content[0] = Dimensions.scaleToRegion(this.component.getScaleX());
        return content;
    }

    public void applyRegions(int[] content)
    {
        component.setScaleX(Dimensions.regionToScale(content[0]));
        // Position is taken after scaling; for example, a parent 1000 wide and a box 200 wide give
        // x = 400, with the bottom edge on the parent's bottom.
        this.component.setX((this.component.getParent().getWidth() - this.component.getRenderBox().getWidth())/2);
        this.component.setY(this.component.getParent().getHeight() - this.component.getRenderBox().getHeight());
    }
}
