/**
 * An IF node of MediaAssets.
 */
public class TreeNode2 {
}
