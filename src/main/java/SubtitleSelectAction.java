/*
 * Selects the menu button whose ID extra-info equals the current subtitle stream ID of the active
 * disc's default feature profile. The menu comes from the event source, either a Menu or a Button
 * whose ID names a registered menu; any other source ends the action. All collected buttons are
 * reset to DEFAULT_SKIN and NORMAL_STATE before the match moves to SELECTION_SKIN and
 * SELECTED_STATE and is stored under MENU_SELECTED_BUTTON.
 */
import java.util.ArrayList;

public class SubtitleSelectAction extends Behavior {

	private boolean selectDefault = false;
	@Override
	public boolean execute(Event event) {
		
		Menu menu = null;
		ArrayList buttonList;
		Button button;
		String streamID = null;
		
		FeatureProfile activeFeatureProfile = Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
		
		if ( activeFeatureProfile != null )
		{
			streamID = activeFeatureProfile.getCurrentSubtitlesStreamID();
				
			// Subtitles switched off, or the default feature playlist playing (compared by
			// identity) with the subtitle override active, both map to STR_NO_ID.
			if ( !activeFeatureProfile.getCurrentSubtitlesFlag() || 
			( ( PlayerController.getInstance().getPlayList() == Project.getInstance().getActiveDisc().getDefaultFeaturePL() ) && 
					SubtitleModeController.isOverrideActive() ) )
			{
				streamID = "STR_NO_ID";
			}
		}
		
		if ( event.getSource() instanceof Button && event.getSource() != null )
		{
			button = (Button) event.getSource();
			
			// Here ID is a registry key for the menu, not a stream ID.
			if ( button.getExtraInfo().get("ID") != null )
			{
				menu = (Menu) ObjectRegistry.getInstance().getObject(
						(String) button.getExtraInfo().get("ID"));
			}
		}
		else if(event.getSource() instanceof Menu )
		{
			menu = (Menu)event.getSource();
		}
		else
		{
			return successResult;
		}
		
		if ( menu == null )
		{
			return successResult;
		}
		
		ArrayList sel ;
		
		buttonList = null;
		
		// Only scroll menus with more than one page are flattened page by page; others use their
		// direct children.
		if( menu.isScrollMenu() && menu.getPages().size() > 1 )
		{
			buttonList = new ArrayList();
			
			for(int i=0;i<menu.getPages().size();i++)
			{
				sel = ((ContainerField)menu.getPages().get(i)).getChildrenCopy();
				buttonList.addAll(sel);
			}// for
		}// if it is a scroll menu
		else
		{
			buttonList = menu.getChildrenCopy();
		}

		if ( buttonList == null || buttonList.size() == 0 )
			return successResult;
		
		
		// With selectDefault, an unmatched stream ID falls back to STR_NO_ID, so a button with
		// that ID, if any, is selected instead.
		if ( selectDefault )
		{
			boolean flag=false;
			
			for ( int i=0;i< buttonList.size();i++ )
			{
				if ( ((Button)buttonList.get(i)).getExtraInfo().get("ID") != null &&
						((Button)buttonList.get(i)).getExtraInfo().get("ID").equals(streamID ) )
				{
					flag = true;
					break;
				}
			}
		
			if ( !flag )
			{
				streamID = "STR_NO_ID";
			}
		}

		for ( int i=0;i< buttonList.size();i++ )
		{

				if ( (Button)buttonList.get(i) != null  )
				{
					((Button)buttonList.get(i)).setGroupName("DEFAULT_SKIN");
					((Button)buttonList.get(i)).deactivate("NORMAL_STATE");
					
				}

			// Every matching button is processed; with duplicate IDs the last one stays recorded,
			// and the dispatcher refreshes once per match.
			if ( ((Button)buttonList.get(i)).getExtraInfo().get("ID") != null &&
					((Button)buttonList.get(i)).getExtraInfo().get("ID").equals(streamID ) )
			{

				StatefulGroup prevButton = menu.getCurrentButton();
				StatefulGroup currButton = (Button) buttonList.get(i);
				
				if ( prevButton != null )
				{
					prevButton.setGroupName("DEFAULT_SKIN");
					prevButton.deactivate("NORMAL_STATE");
				}
				if ( currButton != null )
				{
				    currButton.setGroupName("SELECTION_SKIN");
					currButton.changeState("SELECTED_STATE", false);
					
					// plain menus take the button as their selection, scroll menus only switch its state
					if ( !menu.isScrollMenu() )
					{
						menu.setCurrentButton(currButton);
					} 
					else {
						currButton.detachToState("SELECTED_STATE");
					}
					// put current button as selected button in the menu
					menu.getExtraInfo().remove("MENU_SELECTED_BUTTON");
					menu.getExtraInfo().put("MENU_SELECTED_BUTTON",currButton);
				}
				
				EventDispatcher.getInstance().refresh();
				
			} // if
				
		} // for
		
		return successResult;
	} // execute

	
	public void setSelectDefault ( boolean value )
	{
		selectDefault = value;
	}
	
}
