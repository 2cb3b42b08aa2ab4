import java.util.ArrayList;

public class RotateAction extends Behavior
{
	@Override
	public boolean execute(Event e)
	{
		Menu menuView = ScopeManager.getSystemScope().getMenuView();
		int ride = menuView.getOffset();
		/* Rotate a copy of the group list left by the menu's offset */
		ArrayList newGroups = new ArrayList(menuView.getGroups());
		// The rotated copy is not stored or applied anywhere, so the menu's group order is left
		// unchanged.
		for(int i=ride-1; i>=0; i--){
			newGroups.add(newGroups.remove(0));
		}
		return successResult;
	}
}
