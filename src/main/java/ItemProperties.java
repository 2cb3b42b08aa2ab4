/**
 * The state of a StatefulGroup as handed out by getHandle and taken back by setHandle: its bounds
 * and saved bounds, the identification of its parent, whether it is active, enabled, selected and
 * visible, its skin (group) name and its state name.
 */
public class ItemProperties implements Handle
{
    /**
     * Stored by reference, so later changes to the caller's Bounds also show in this snapshot.
     */
    private Bounds firstBounds;
    private Bounds secondBounds;
    /**
     * The parent's identification, as listed in the class description.
     */
    private Identification firstTarget;
    /**
     * flag and enabled have setters but no getters in this class.
     */
    private boolean flag;
    /**
     * stringOne is the state name and stringTwo the skin (group) name, as the getters say.
     */
    private String stringOne;
    private String stringTwo;
    private boolean enabled;
    private Component2 handler;
    private boolean selected;
    /**
     * Like the other fields, visible starts false until a setter is called.
     */
    private boolean visible;

    public Bounds getFirstBounds()
    {
        return this.firstBounds;
    }

    public void setFirstBounds(Bounds firstBounds)
    {
        this.firstBounds = firstBounds;
    }

    public Bounds getSecondBounds()
    {
        return this.secondBounds;
    }

    public void setSecondBounds(Bounds secondBounds)
    {
        this.secondBounds = secondBounds;
    }

    public Identification getFirstTarget()
    {
        return this.firstTarget;
    }

    public void setFirstTarget(Identification firstTarget)
    {
        this.firstTarget = firstTarget;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    /**
     * The state name.
     */
    public String getStringOne()
    {
        return this.stringOne;
    }

    public void setStringOne(String stringOne)
    {
        this.stringOne = stringOne;
    }

    /**
     * The skin (group) name.
     */
    public String getStringTwo()
    {
        return this.stringTwo;
    }

    public void setStringTwo(String stringTwo)
    {
        this.stringTwo = stringTwo;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public Component2 getHandler()
    {
        return this.handler;
    }

    public void setHandler(Component2 handler)
    {
        this.handler = handler;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
