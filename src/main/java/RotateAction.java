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
		// The rotated copy is then written back into the menu's group list.
		for(int i=ride-1; i>=0; i--){
			newGroups.add(newGroups.remove(0));
		}
		menuView.getGroups().clear();
		menuView.getGroups().addAll(newGroups);
		return successResult;
	}
}
