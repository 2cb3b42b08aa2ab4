/*
 * Drops the top entry of an action context's stack when the selected view's identification is in
 * allowedIds and the event is in allowedKeys; with no selected view nothing happens. Both lists
 * are matched with equals and accept duplicates.
 */
import java.util.ArrayList;

public class ConditionFilter implements EventFilter {

    private ArrayList allowedIds = new ArrayList();
    private ArrayList allowedKeys = new ArrayList();


    public void onEvent(Event contextEvent, ActionContext actionContext) {
        if (ScopeManager.getSystemScope().getSelectedView() == null) {
            return;
        }
        Identification viewId = ScopeManager.getSystemScope().getSelectedView().getIdentification();
        if (allowedIds.contains(viewId)) {
            if (allowedKeys.contains(contextEvent)) {
                ArrayList stack = actionContext.getStack();
                // An empty stack is left as it is, but it is still set back on the context.
                if (stack.size() > 0) {
                    stack.remove(stack.size() - 1);
                }
                actionContext.setStack(stack);
            }
        }
    }


    public boolean addAllowedId(Identification id) {
        return allowedIds.add(id);
    }


    public boolean addAllowedKey(Event keyType) {
        return allowedKeys.add(keyType);
    }
}
