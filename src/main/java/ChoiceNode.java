/**
 * A CHOOSE node of MediaAssets.
 */
public class ChoiceNode {
}
