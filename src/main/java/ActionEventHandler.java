/**
 * Behavior that casts the event source to Menu when the system scope's last menu view is null,
 * then returns successResult.
 */
public class ActionEventHandler extends Behavior {

    public boolean execute(Event ev) {

        if (ScopeManager.getSystemScope().getMenuViewAt(ScopeManager.getSystemScope().menuCount() - 1) == null) {

            Menu src_menu = (Menu) ev.getSource();
        }


        return successResult;
    }
}
