import java.util.ArrayList;

/**
 * One step of NavigationAction: the items of the container, the item moved to, its index and the
 * direction of the move.
 */
public class NavigationStep {
	public ArrayList items;
	public StatefulGroup target;
	/**
	 * The position of target within items.
	 */
	public int targetIndex;
	public boolean forward;
}
