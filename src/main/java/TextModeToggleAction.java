/*
 * Flips every button that the system scope's menu view finds for groupId between its default and
 * secondary text, then refreshes the dispatcher once; setGroupName only forwards to setGroupId.
 */
import java.util.List;

public class TextModeToggleAction extends Behavior {

	private String groupId;
	
	@Override
	public boolean execute(Event event) {

		List Buttons = ScopeManager.getSystemScope().getMenuView().findAll(groupId);
		
		for ( int i=0;i< Buttons.size();i++ )
		{
			toggleTextMode((Button) Buttons.get(i));
		}
		
		EventDispatcher.getInstance().refresh();
		
		return successResult;
	}
	
	private void toggleTextMode ( Button button )
	{
		String tmp;
		
		// Any CURRENT_TEXT_MODE other than TEXT_MODE_DEFAULT, including none, switches to default;
		// text, skin, ID and mode are always updated together, so ID follows the shown text.
		if ( "TEXT_MODE_DEFAULT".equals((String)button.getExtraInfo().get("CURRENT_TEXT_MODE")) )
		{
			tmp = (String) button.getExtraInfo().get("TEXT_MODE_SECONDARY");
			button.setText(tmp);
			button.setGroupName("CONTROL_SECONDARY_SKIN");
			button.getExtraInfo().put("ID",tmp);
			button.getExtraInfo().put("CURRENT_TEXT_MODE","TEXT_MODE_SECONDARY");
		}
		else
		{
			tmp = (String) button.getExtraInfo().get("TEXT_MODE_DEFAULT");
			button.setText(tmp);
			button.setGroupName("DEFAULT_SKIN");
			button.getExtraInfo().put("ID",tmp);
			button.getExtraInfo().put("CURRENT_TEXT_MODE","TEXT_MODE_DEFAULT");
		}
	}
	
	public void setGroupId ( String groupId )
	{
		this.groupId = groupId;
	}

	public void setGroupName ( String groupId )
	{
		setGroupId ( groupId );
	}

}
