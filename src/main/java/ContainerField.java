import java.util.ArrayList;

/**
 * A row (or column) of buttons in a menu, with one selected button. Made with a Menu as parent,
 * it joins that menu's rows. A multi-select row wraps around at its ends when navigated; a locked
 * row takes its button positions from the menu's transition bundles.
 */
public class ContainerField extends StatefulGroup implements MenuComponent {
    private int selectedIndex = 0;
    /**
     * Rows start locked, so they are laid out from bundles until setLocked(false).
     */
    private boolean locked = true;
    private boolean multiSelect = false;
    private int spacing = 0;
    /**
     * Rows whose selection follows this one's.
     */
    private ArrayList links = new ArrayList();

    public ContainerField(Component2 parent, String name) {
        super(parent, name);
        // Navigation reads this flag from every row.
        extraInfo.put("DYNAMIC_ARROWS_PLACEMENT", Boolean.FALSE);
        // Only a direct Menu parent registers the row; a deeper one does not.
        if (parent instanceof Menu) {
            ((Menu) parent).addGroup(this);
        }
    }

    /* ------------------------------------------------------------ children */

    public void add(Component2 c) {
        addChild(c);
    }

    public void insertAt(Component2 c, int index) {
        insertChild(index, c);
        // Keeps the same button selected. Example: selected 2, insert at 1, and it becomes 3. The
        // size check leaves the first child of an empty row at 0.
        if (index <= selectedIndex && children.size() > 1) {
            selectedIndex++;
        }
    }

    public void insertChild(Component2 c, int index) {
        insertAt(c, index);
    }

    /**
     * Puts an item back into navigation if it is not in the row.
     */
    public void register(Component2 c) {
        if (!children.contains(c)) {
            addChild(c);
        }
    }

    /**
     * The selection stays on the same button, or moves to the one before when it was removed.
     */
    public void removeChild(Component2 c) {
        // The index is taken before removal; it is -1 when c is not in the row.
        int index = children.indexOf(c);
        super.removeChild(c);
        // Removing the selected button keeps the index, so the next one becomes selected. Example:
        // [a,b,c] with b selected, remove b, and c is selected.
        if (index >= 0 && index < selectedIndex) {
            selectedIndex--;
        }
        // When the removed button was the last one, the selection moves to the new last one.
        if (selectedIndex >= children.size()) {
            selectedIndex = children.size() - 1;
        }
        // An empty row keeps the index at 0, never -1.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
    }

    public void remove(Component2 c) {
        removeChild(c);
    }

    public void clearChildren() {
        super.clearChildren();
        selectedIndex = 0;
    }

    public void reset() {
        clearChildren();
    }

    public ArrayList getChildrenCopy() {
        return getChildren();
    }

    public ArrayList getChildren2() {
        return getChildren();
    }

    public ArrayList getChildList() {
        return getChildren();
    }

    public ArrayList getItems() {
        return getChildren();
    }

    /**
     * Children of the row tagged with group.
     */
    public ArrayList findGroup(String group) {
        // A new list, so the caller may change it without touching findAll's result.
        return new ArrayList(findAll(group));
    }

    public ArrayList getGroup(String group) {
        return findGroup(group);
    }

    public ArrayList getGroupMembers(String group) {
        return findGroup(group);
    }

    public void relayout() {
        updateLayout();
    }

    /* ------------------------------------------------------------ selection */

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // No range check; getSelectedChild then returns null for an index out of range.
        selectedIndex = index;
    }

    /**
     * The selected button, or null for an empty row.
     */
    public StatefulGroup getSelectedChild() {
        // Checked here because setSelectedIndex allows any value.
        if (selectedIndex < 0 || selectedIndex >= children.size()) {
            return null;
        }
        return (StatefulGroup) children.get(selectedIndex);
    }

    public StatefulGroup getSelected() {
        return getSelectedChild();
    }

    public StatefulGroup getFocusedItem() {
        return getSelectedChild();
    }

    public StatefulGroup getCurrentItem() {
        return getSelectedChild();
    }

    /**
     * Makes child the selected button; with activate set it also takes the selected state.
     * A child that is not in the row is ignored.
     */
    public void select(StatefulGroup child, boolean activate) {
        // indexOf matches by equals.
        int index = children.indexOf(child);
        if (index < 0) {
            return;
        }
        selectedIndex = index;
        if (activate) {
            child.activate("SELECTED_STATE");
        }
    }

    public void selectChild(StatefulGroup child, boolean activate) {
        select(child, activate);
    }

    public void setSelected(StatefulGroup child, boolean activate) {
        select(child, activate);
    }

    /**
     * Selects the child at index and puts it in state.
     */
    public void setChildState(String state, int index) {
        // Unlike select, the index is not checked.
        selectedIndex = index;
        ((StatefulGroup) children.get(index)).changeState(state, false);
    }

    /* ------------------------------------------------------------ properties */

    public ArrayList getLinks() {
        // The list itself: changes made through it change this row's links.
        return links;
    }

    public ArrayList getLinkedContainers() {
        return getLinks();
    }

    /**
     * The menu this row belongs to, or null.
     */
    public Menu getMenu() {
        Component2 p = getParentElement();
        // Walks up through all ancestors, not just the direct parent.
        while (p != null && !(p instanceof Menu)) {
            p = p.getParentElement();
        }
        return (Menu) p;
    }

    public Component2 getParentNode() {
        return getParentElement();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Only a locked row is laid out from transition bundles.
     */
    public boolean isBundleEnabled() {
        return isLocked();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isLooping() {
        // Looping and wrap-around are the multi-select flag under other names.
        return isMultiSelect();
    }

    public boolean isWrapAround() {
        return isMultiSelect();
    }

    public boolean isHidden() {
        return !isVisible();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
