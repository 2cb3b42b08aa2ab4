/**
 * A menu button: a StatefulGroup that shows one state panel (NORMAL_STATE, SELECTED_STATE,
 * ACTIVE_STATE ...) of its current skin. The skins are registered in SkinRegistry under the
 * button's ID; the skin name (DEFAULT_SKIN, CONTROL_SECONDARY_SKIN, SELECTION_SKIN ...) picks one
 * of them. Pressing it (an OK key event, code 10) sends event 1001 with the button as source.
 * Buttons carry the group "BTN".
 */
public class Button extends StatefulGroup implements MenuComponent {
    private boolean pressed = false;

    public Button(Component2 parent, String id, String skin) {
        super(parent, id);
        initButton(skin);
    }

    public Button(String id, String skin) {
        super(id);
        initButton(skin);
    }

    private void initButton(String skin) {
        // Both constructors add the "BTN" group.
        this.id.addGroup("BTN");
        // Only the skin name is stored here; the skins are loaded by applySkin.
        groupName = skin;
    }

    /**
     * Shows state and becomes the selected button of its row. Activated as SELECTED_STATE (the
     * focus) it also makes its row the current field of the menu; a popup row shown with its
     * button activated in another state (PopupController) leaves the menu's focus where it is.
     */
    public void activate(String state) {
        // The state is shown first. select is called with false so that the row only records the
        // index and does not activate the button again.
        changeState(state, false);
        Component2 p = getParentElement();
        if (p instanceof ContainerField) {
            ContainerField row = (ContainerField) p;
            row.select(this, false);
            Menu menu = row.getMenu();
            // Any state other than SELECTED_STATE leaves the menu's current field as it is.
            if (menu != null && "SELECTED_STATE".equals(state)) {
                menu.setCurrentField(row);
            }
        }
        super.activate(state);
    }

    /**
     * Shows state, whether or not the button was active.
     */
    public void deactivate(String state) {
        changeState(state, false);
        super.deactivate(state);
    }

    /**
     * Passes a key event on; OK (code 10) presses the button, which sends event 1001.
     */
    public boolean handleEvent(Event e) {
        // Only code 10 sets pressed; every event is dispatched, whatever its code. pressed stays
        // set until release or reset.
        if (e.getCode() == 10) {
            pressed = true;
        }
        return dispatchEvent(e);
    }

    public boolean isPressed() {
        return pressed;
    }

    public void release() {
        pressed = false;
    }

    /**
     * Clears the pressed and active flags, as when the button is taken out of its row.
     */
    public void reset() {
        pressed = false;
        // Also clears the inherited active flag, which release leaves alone.
        active = false;
    }

    /**
     * Loads the skins registered under name and shows the default one.
     */
    public void applySkin(String name) {
        loadGroups(name);
    }

    public void setSkinId(String name) {
        applySkin(name);
    }

    /**
     * Switches to another of the loaded skins by its name, e.g. CONTROL_SECONDARY_SKIN.
     */
    public void setSkin(String skinName) {
        setGroupName(skinName);
    }

    /**
     * Switches to another of the loaded skins by its id (Colors.MODE_ONE ...).
     */
    public void setVersion(int skinId) {
        selectGroupById(skinId);
    }

    public void setColor(int skinId) {
        setVersion(skinId);
    }

    public void setSkin(int skinId) {
        setVersion(skinId);
    }

    /**
     * Sets the text of the label tagged name in every state panel of the skins.
     */
    public void setStateText(String name, String text) {
        addText(name, text);
    }
}
