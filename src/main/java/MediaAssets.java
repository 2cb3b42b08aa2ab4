/**
 * Interface constants for IF and CHOOSE node arrays, both fixed at null.
 */
public interface MediaAssets {
    public static final TreeNode2[] IF = null;
    public static final ChoiceNode[] CHOOSE = null;
}
