/*
 * Finds the neighbouring button in a container field for arrow-key navigation, and re-applies
 * stored positions to a menu's locked container fields. Neighbour lookups read the selected index
 * and a copy of the children. At either end they return null, unless the container is
 * multi-select, in which case they wrap around. The Menu overloads just fetch the menu's container
 * field first.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class ItemNavigator {
	
	public static Button getAdjacentItem(int key, Menu menu) {
		ContainerField cont = menu.getContainerField();
		return getAdjacentItem(key, cont);
	}

	public static Button getNextItem(Menu menu) {
		ContainerField cont = menu.getContainerField();
		return getNextItem(cont);
	}

	public static Button getNextItemOfFocus(Menu menu) {
		ContainerField cont = menu.getContainerField();
		return getNextItem(cont);
	}

	public static Button getAdjacentItem(int key, ContainerField cont) {
		Button btn = null;
		// Left and up move backwards; every other key code, not only right and down, moves
		// forwards.
		if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_UP) {
			btn = getPreviousItem(cont);
		} else
			btn = getNextItem(cont);

		return btn;
	}	

	public static Button getPreviousItem(ContainerField cont) {
		Button btn = null;
		int newselected = cont.getSelectedIndex() - 1;
		ArrayList children = cont.getChildrenCopy();
		// Before the first child, a multi-select container wraps to the last child; for example, 3
		// children and selection 0 give child 2. Any other container gives null.
		if (newselected < 0) {
			if (cont.isMultiSelect()) {
				btn = (Button) children.get(children.size() - 1);
			}
		} else {
			btn = (Button) children.get(newselected);
			
		}
		return btn;
	}

	public static Button getNextItem(ContainerField cont) {
		Button btn = null;
		int newselected = cont.getSelectedIndex() + 1;
		ArrayList children = cont.getChildrenCopy();
		if (newselected >= children.size()) {
			if (cont.isMultiSelect()) {
				btn = (Button) children.get(0);
			}
		} else {
			btn = (Button) children.get(newselected);
		}
		return btn;
	}

	
	public static void relayoutItem(Menu menu) {
		relayoutChildren(menu, 4);

	}

	/**
	 * The menu count is passed as both state arguments to getContent. For each locked field, a
	 * bundle is built from its selected index and hidden flag, and its attributes position the
	 * field's children. When no content is found, nothing moves.
	 */
	public static void relayoutChildren(Menu menu, int state) {
		int activeState = ScopeManager.getSystemScope().menuCount();
		ContentHolder loc = TransitionManager.getInstance().getContent(
				menu.getIdentification(), state, activeState, activeState);
		for (int cindex = 0; cindex < menu.getFields().size(); ++cindex) {
			ContainerField cf = (ContainerField) menu.getFields().get(cindex);
			if (cf.isLocked()) {
				if (loc != null) {
					ConfigBundle bundle = loc.getPageContent()
							.getStateSource().getBundleFactory()
							.createBundle(cf, cf.getSelectedIndex(), cf.isHidden());
					LayoutUtils.applyPositions(cf.getChildrenCopy(),
							bundle.getAttributes());
				}
			}
		}
	}
}
