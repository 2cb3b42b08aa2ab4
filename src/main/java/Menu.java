import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the disc menu. It holds plain elements (images, labels, panels, rectangles) and
 * rows of buttons (ContainerFields). One row is the current field; its selected button is the
 * selected item of the menu. Buttons added straight to the menu go into the menu's own button
 * group, which is made on first use. Every menu carries the group "MENU", by which ScopeManager
 * finds the open menus, and is registered under its ID like every StatefulGroup.
 */
public class Menu extends StatefulGroup implements MenuComponent {
    /**
     * Rows in order; the order sets drawing order and the value of getOffset.
     */
    protected ArrayList containerFields = new ArrayList();
    protected ArrayList imageComponents = new ArrayList();
    protected ContainerField currentField;
    private ContainerField buttonGroup;
    /**
     * Items taken out of navigation while hidden (see SelectionUpdater).
     */
    private ArrayList selectedItems = new ArrayList();
    private int spacing = 0;

    public Menu(Component2 parent, String name) {
        super(parent, name);
        id.addGroup("MENU");
    }

    public Menu(String name) {
        super(name);
        id.addGroup("MENU");
    }

    /**
     * The elements, then the image layers, then the button rows, so buttons are drawn on top.
     */
    public ArrayList getChildren() {
        // The superclass's elements come first, then images, then rows, so later entries are drawn
        // over earlier ones.
        ArrayList ret = super.getChildren();
        // The lists are still null while the super constructor runs.
        if (imageComponents != null) {
            ret.addAll(imageComponents);
        }
        if (containerFields != null) {
            ret.addAll(containerFields);
        }
        return ret;
    }

    /* ------------------------------------------------------------ adding */

    /**
     * Buttons go into the menu's button group; anything else becomes an element of the menu.
     */
    public void addChild(Component2 c) {
        // Only Button instances are redirected; every other component becomes an element.
        if (c instanceof Button) {
            addButton((Button) c);
        } else {
            super.addChild(c);
        }
    }

    public void add(Component2 c) {
        addChild(c);
    }

    public void addElement(Component2 c) {
        addChild(c);
    }

    public void addComponent(Component2 c) {
        addChild(c);
    }

    public void addButton(Button b) {
        getButtonGroup().addChild(b);
    }

    public void addTextField(TextInputField f) {
        getButtonGroup().addChild(f);
    }

    public void addTextInput(TextInputField f) {
        addTextField(f);
    }

    /**
     * The row that buttons added to the menu itself go into. It is made on first use, named after
     * the menu, and becomes the current field if the menu has none.
     */
    public ContainerField getButtonGroup() {
        if (buttonGroup == null) {
            // Named from the menu ID plus "Buttons", e.g. ID "Main" gives "MainButtons".
            buttonGroup = new ContainerField(this, id.getID() + "Buttons");
        }
        return buttonGroup;
    }

    public ContainerField getChildContainer() {
        return getButtonGroup();
    }

    public ContainerField getContentGroup() {
        return getButtonGroup();
    }

    /**
     * Adds a row once; the first row added becomes the current field.
     */
    public void addGroup(ContainerField f) {
        // A row added twice keeps its first position and is not added again.
        if (!containerFields.contains(f)) {
            containerFields.add(f);
            f.setParentElement(this);
        }
        // Checked even when f was already present, so the first row given to an empty menu becomes
        // current.
        if (currentField == null) {
            currentField = f;
        }
    }

    public void addInitialGroup(ContainerField f) {
        addGroup(f);
        // Adds f if missing, then makes it current even when another row already was.
        setCurrentField(f);
    }

    /* ------------------------------------------------------------ rows */

    public ArrayList getFields() {
        return containerFields;
    }

    public ArrayList getContainers() {
        return getFields();
    }

    public ArrayList getContainerFields() {
        return getFields();
    }

    public ArrayList getContainerList() {
        return getFields();
    }

    public ArrayList getGroupList() {
        return getFields();
    }

    public ArrayList getGroups() {
        return getFields();
    }

    public ArrayList getPages() {
        return getFields();
    }

    public ArrayList getComponents() {
        return getFields();
    }

    public boolean hasMultipleContainers() {
        // True only from two rows on; a menu with one row or none is not a scroll menu.
        return containerFields.size() > 1;
    }

    public boolean isScrollMenu() {
        return hasMultipleContainers();
    }

    /**
     * Index of the current field among the rows.
     */
    public int getOffset() {
        // -1 when no row is current; a null row can never be in the list, since addGroup(null)
        // throws.
        return containerFields.indexOf(currentField);
    }

    public ContainerField getCurrentField() {
        return currentField;
    }

    public ContainerField getContainer() {
        return getCurrentField();
    }

    public ContainerField getContainerField() {
        return getCurrentField();
    }

    public ContainerField getCurrentContainer() {
        return getCurrentField();
    }

    public ContainerField getCurrentPage() {
        return getCurrentField();
    }

    public ContainerField getActiveGroup() {
        return getCurrentField();
    }

    public ContainerField getActiveField() {
        return getCurrentField();
    }

    public ContainerField getActiveContainer() {
        return getCurrentField();
    }

    public ContainerField getCurrentGroup() {
        return getCurrentField();
    }

    public ContainerField getFocusedChild() {
        return getCurrentField();
    }

    public ContainerField getView() {
        return getCurrentField();
    }

    public ContainerField getStateGroup() {
        return getCurrentField();
    }

    public ContainerField getNavigator() {
        return getCurrentField();
    }

    public ContainerField getButton() {
        return getCurrentField();
    }

    /**
     * Makes f the current field, adding it to the rows if it is not there yet.
     */
    public void setCurrentField(ContainerField f) {
        addGroup(f);
        // addGroup may already have set f when there was no current field; this also overrides an
        // existing one.
        currentField = f;
    }

    public void setActiveGroup(ContainerField f) {
        setCurrentField(f);
    }

    public void setActiveField(ContainerField f) {
        setCurrentField(f);
    }

    public void setActiveContainer(ContainerField f) {
        setCurrentField(f);
    }

    public void setCurrentContainer(ContainerField f) {
        setCurrentField(f);
    }

    public void setCurrentPage(ContainerField f) {
        setCurrentField(f);
    }

    public void selectContainer(ContainerField f) {
        setCurrentField(f);
    }

    /**
     * After rows or their buttons changed: lays the row out again and redraws.
     */
    public void refreshChild(ContainerField f) {
        // Layout first, so the redraw that markDirty requests shows the new layout.
        f.updateLayout();
        markDirty();
    }

    /* ------------------------------------------------------------ items of the current field */

    /**
     * The buttons of the current field (a copy); empty without a current field.
     */
    public ArrayList getChildrenCopy() {
        if (currentField == null) {
            // A fresh list each time, so a caller may change it freely.
            return new ArrayList();
        }
        return currentField.getChildrenCopy();
    }

    public ArrayList getItems() {
        return getChildrenCopy();
    }

    public ArrayList getButtons() {
        return getChildrenCopy();
    }

    /**
     * The live button list of the current field, so removing from it takes a button out of
     * navigation.
     */
    public ArrayList getButtonList() {
        if (currentField == null) {
            return new ArrayList();
        }
        // With no current field the fallback is a fresh list, so removing from it changes nothing.
        return currentField.children;
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedIndex() {
        if (currentField == null) {
            return -1;
        }
        return currentField.getSelectedIndex();
    }

    /**
     * The selected button of the current field, or null.
     */
    public StatefulGroup getSelectedChild() {
        if (currentField == null) {
            return null;
        }
        return currentField.getSelectedChild();
    }

    public StatefulGroup getSelectedItem() {
        return getSelectedChild();
    }

    public StatefulGroup getFocusedItem() {
        return getSelectedChild();
    }

    public StatefulGroup getActiveItem() {
        return getSelectedChild();
    }

    public StatefulGroup getCurrentItem() {
        return getSelectedChild();
    }

    public StatefulGroup getCurrentButton() {
        return getSelectedChild();
    }

    public StatefulGroup getSelected() {
        return getSelectedChild();
    }

    public StatefulGroup getActiveState() {
        return getSelectedChild();
    }

    public StatefulGroup getActiveControl() {
        return getSelectedChild();
    }

    /**
     * The item whose animation runs is the selected one.
     */
    public StatefulGroup getActiveAnimation() {
        return getSelectedChild();
    }

    /**
     * Selects item without changing its state. When item sits in one of the rows, that row
     * becomes the current field.
     */
    public void setSelectedChild(StatefulGroup item) {
        if (item == null) {
            return;
        }
        Component2 p = item.getParentElement();
        // An item outside the rows leaves the current field as it is, and that field is still
        // asked to select it.
        if (p instanceof ContainerField && containerFields.contains(p)) {
            currentField = (ContainerField) p;
        }
        if (currentField != null) {
            currentField.select(item, false);
        }
    }

    public void setCurrentButton(StatefulGroup item) {
        setSelectedChild(item);
    }

    public void setActiveState(StatefulGroup item) {
        setSelectedChild(item);
    }

    public void selectButton(StatefulGroup item) {
        setSelectedChild(item);
    }

    public void focus(Button b) {
        setSelectedChild(b);
    }

    public void setActiveButton(Button b) {
        setSelectedChild(b);
    }

    public boolean isWrapping() {
        // False with no current field.
        return currentField != null && currentField.isMultiSelect();
    }

    /**
     * With no current field this creates the button group and sets the flag there, not on any row.
     */
    public void setWrapping(boolean wrap) {
        (currentField != null ? currentField : getButtonGroup()).setMultiSelect(wrap);
    }

    /**
     * Buttons of the current field that match ident.
     */
    public List findButtons(Identification ident) {
        return matching(getChildrenCopy(), ident);
    }

    /**
     * Hidden items (see getSelectedItems) that match ident.
     */
    public List findHiddenButtons(Identification ident) {
        return matching(selectedItems, ident);
    }

    private List matching(List items, Identification ident) {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Component2 c = (Component2) items.get(i);
            // ident must not be null; it is the receiver of equals.
            if (ident.equals(c.getIdentification())) {
                ret.add(c);
            }
        }
        return ret;
    }

    /* ------------------------------------------------------------ lookup anywhere in the menu */

    /**
     * Everything in the menu (elements, rows, buttons and their skins) tagged with group.
     */
    public ArrayList findGroup(String group) {
        return new ArrayList(findAll(group));
    }

    public ArrayList getObjectsByGroup(String group) {
        return findGroup(group);
    }

    public ArrayList getItemsInGroup(String group) {
        return findGroup(group);
    }

    public ArrayList getObjectsInGroup(String group) {
        return findGroup(group);
    }

    public ArrayList getGroupMembers(String group) {
        return findGroup(group);
    }

    public ArrayList getNamedList(String group) {
        return findGroup(group);
    }

    public ArrayList getComponents(String group) {
        return findGroup(group);
    }

    public ArrayList getChildrenById(String group) {
        return findGroup(group);
    }

    public ArrayList getComponentsByName(String group) {
        return findGroup(group);
    }

    /**
     * As findGroup; without exact, only groups are searched into and other children are only
     * tested themselves (see Component2.findMatching).
     */
    public ArrayList findComponentsByName(String group, boolean exact) {
        return new ArrayList(findMatching(group, exact));
    }

    /**
     * Buttons carry the group "BTN", so findByType("BTN") lists them.
     */
    public ArrayList findByType(String type) {
        return findGroup(type);
    }

    /**
     * The first thing in the menu tagged with group, or null.
     */
    public Component2 findObject(String group) {
        return findFirst(group);
    }

    public Component2 getChildById(String group) {
        return findObject(group);
    }

    public Component2 getObjectById(String group) {
        return findObject(group);
    }

    public Component2 getObjectByName(String group) {
        return findObject(group);
    }

    public Component2 getFirstInGroup(String group) {
        return findObject(group);
    }

    public Component2 getItem(String group) {
        return findObject(group);
    }

    public Component2 getComponentByName(String group) {
        return findObject(group);
    }

    public StatefulGroup getGroup(String group) {
        // Null passes through; a first match that is not a StatefulGroup throws
        // ClassCastException.
        return (StatefulGroup) findObject(group);
    }

    /* ------------------------------------------------------------ showing */

    /**
     * The selected item of the current field takes the state too.
     */
    public void activate(String state) {
        // The menu takes the state first, then its selected item.
        super.activate(state);
        StatefulGroup sel = getSelectedChild();
        if (sel != null) {
            sel.activate(state);
        }
    }

    public void deactivate(String state) {
        // Reverse order of activate: the selected item leaves the state before the menu does.
        StatefulGroup sel = getSelectedChild();
        if (sel != null) {
            sel.deactivate(state);
        }
        super.deactivate(state);
    }

    public void stop() {
        // Selected item first, as in deactivate.
        StatefulGroup sel = getSelectedChild();
        if (sel != null) {
            sel.stop();
        }
        super.stop();
    }

    /**
     * A menu that is not running (never activated, deactivated or stopped) counts as paused.
     */
    public boolean isPaused() {
        return !active;
    }

    /**
     * Puts the menu, with everything in it, on the screen.
     */
    public void attachElements() {
        SceneManager.getInstance().addElement(this);
    }

    public void detachElements() {
        SceneManager.getInstance().removeElement(this);
    }

    /**
     * The menu about to be entered: it goes on the screen and runs, so that its selected button is
     * shown once the opening animation ends (PlaylistSelectAction).
     */
    public void prepare() {
        // Set directly, without activate, so the menu runs but takes no state and its selected
        // item gets none.
        active = true;
        attachElements();
    }

    public void open() {
        prepare();
    }

    public void onEnter() {
        // Unlike prepare, this only attaches; the running flag stays as it was.
        attachElements();
    }

    public void onShow() {
        attachElements();
    }

    public void onExit() {
        detachElements();
    }

    public void onHide() {
        detachElements();
    }

    /**
     * Back to the first button of every row, not running; the button that was selected shows its
     * normal state again.
     */
    public void reset() {
        // The menu stays attached; reset does not remove it from the screen.
        active = false;
        for (int i = 0; i < containerFields.size(); i++) {
            ContainerField row = (ContainerField) containerFields.get(i);
            if (row.getSelectedChild() != null) {
                // Done before the index moves, because afterwards getSelectedChild would return
                // the first button.
                row.getSelectedChild().changeState("NORMAL_STATE", false);
            }
            row.setSelectedIndex(0);
        }
    }

    public void redraw() {
        markDirty();
    }

    public void sync() {
        redraw();
    }

    public void update() {
        redraw();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
