/*
 * On an event, hides the highlight rectangle, deletes one character from the first KBD_LBL_GRP
 * field, resizes it and refreshes; without such a field it does nothing yet succeeds.
 */
import java.util.List;

public class KeyboardLabelHighlighter extends Behavior {

    public boolean execute(Event p_event) {
        final Component2 menu = ScopeManager.getSystemScope().getMenuView();
        final List list = menu.findAll("KBD_LBL_GRP");
        if (list.size() > 0) {
            final TextInputField grp = (TextInputField) list.get(0);
            final ColorRect cr = (ColorRect) menu.findFirst("highlight_rect");
            cr.setVisible(false);
            grp.backspace();
            grp.autoSize();
            EventDispatcher.getInstance().refresh();
        }
        return successResult;
    }

}
