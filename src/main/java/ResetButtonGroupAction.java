/*
 * Hides every member of a menu's reset-button visibility group except the menu's current group.
 * Each member it hides also has its selected child, if any, set to the normal state.
 */
import java.util.List;

public class ResetButtonGroupAction
        extends Behavior {
    public ResetButtonGroupAction() {
    }

    public boolean execute(Event evt) {
        // The menu comes from the registry by the event's "ID" extra, or else from the event
        // source if that is a Menu. If neither applies, m stays null and the next call throws.
        Menu m = (Menu) ObjectRegistry.getInstance().getObject((String) evt.getExtraInfo().get("ID"));
        if (m == null) {
            if (evt.getSource() instanceof Menu) {
                m = (Menu) evt.getSource();
            }
        }
        List gvisibility = null;
        gvisibility = m.getGroupMembers("RESET_BUTTON_GROUP_VISIBILITY_GROUP");

        for (int i = 0; i < gvisibility.size(); i++) {
            if (!gvisibility.get(i).equals(m.getCurrentGroup())) {
                ContainerField visGroup = (ContainerField) gvisibility.get(i);
                visGroup.setVisible(false);

                if (visGroup.getSelectedChild() != null) {
                    visGroup.getSelectedChild().setState("NORMAL_STATE", false);
                }

            }
        }
        return successResult;
    }
}
