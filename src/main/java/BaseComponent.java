public abstract class BaseComponent {
    protected Component2 context;

    public BaseComponent(Component2 context) {
        this.context = context;
    }

    /**
     * Nothing is cached; each call recomputes through computeRegions.
     */
    public int[] getRegions() {
        return computeRegions();
    }

    public abstract int[] computeRegions();
    public abstract void applyRegions(int[] regions);
}
