/**
 * Clears a keyboard label text field on the system menu. It takes the field registered under
 * labelGroupName, or the menu's first KBD_LBL_GRP member when that name is null or empty. If a
 * field is found, it hides the menu's highlight_rect, empties and resizes the field and requests a
 * repaint. It returns successResult whether or not a field is found.
 */
public class ClearKeyboardLabelAction extends Behavior {

    private String labelGroupName;

    public ClearKeyboardLabelAction() {
    }

    public boolean execute(Event event) {
        Menu menu = ScopeManager.getSystemScope().getMenuView();

        menu.getGroupMembers("KBD_LBL_GRP");
        Object label = null;
        if (labelGroupName == null || labelGroupName.equals("")) {                 
            label = menu.getFirstInGroup("KBD_LBL_GRP");            
        } else {
            label = ObjectRegistry.getInstance().getObject(
                    labelGroupName);
        }

        if (label != null) {
            ColorRect highlightRect = (ColorRect) menu
                    .getObjectByName("highlight_rect");
            highlightRect.setVisible(false);
            ((TextInputField)label).setText("");
            ((TextInputField) label).autoSize();
            EventDispatcher.getInstance().repaint();
        }

        return successResult;
    }

    public void setLabelGroupName(String labelGroupName) {
        this.labelGroupName = labelGroupName;
    }
}
