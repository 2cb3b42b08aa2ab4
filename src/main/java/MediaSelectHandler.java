/*
 * Moves the menu highlight onto the button whose "ID" extra info matches the default feature's
 * current audio or subtitle stream. `execute` only acts when the system scope's menu carries
 * "FLAG_MEDIA_SELECT_LISTENER". It gathers buttons from every container, or from the menu itself,
 * and proceeds only if the selected child is active or `forceSelection` is set. Event 1106 matches
 * the audio stream ID, while 1107 and 1108 match the subtitle stream ID. The two setters change
 * fields that later `execute` calls read.
 */
import java.util.ArrayList;

public class MediaSelectHandler extends Behavior
{

	/**
	 * When true and the profile's subtitle flag is set, the flag survives only if some button's ID
	 * equals the current subtitle stream ID.
	 */
	private boolean subtitleEnabled = false;
	/**
	 * Lets `execute` run when the selected child is inactive; in the subtitle branch it also stops
	 * every button being deactivated to "NORMAL_STATE".
	 */
	private boolean forceSelection = false;
	
    public MediaSelectHandler()
    {
        super();
    }


	public boolean execute(Event event)
	{
		Menu m = ScopeManager.getSystemScope().getMenuView();
		if ( m!=null && m.getExtraInfo().containsKey("FLAG_MEDIA_SELECT_LISTENER"))
		{
			//get all children in menu
			ArrayList containers;
	        Button mediaSelection = null;
	            // check to see if multiple
	            if (m.hasMultipleContainers() && m.getContainers().size()>1)
	            {
	                // With several containers, their children are merged into one list so a match
	                // in any container is found.
	                containers = new ArrayList();
	                for (int i=0;i<m.getContainers().size();i++)
	                {
	                    containers.addAll(((ContainerField)m.getContainers().get(i)).getChildrenCopy());
	                }
	            }
	            else
	            {
	                containers = m.getChildrenCopy();
	            }
	            
	            // whether the selected child is currently active
	            boolean activeState = m.getSelectedChild() != null && m.getSelectedChild().isActive();

	        boolean foundMatch = false;
	        // Nothing changes on an empty list, with no selected child, or when the selected child
	        // is inactive and `forceSelection` is false.
	        if (containers != null && containers.size()>0 && m.getSelectedChild() != null && (forceSelection || activeState))
	        {
	        	
			// audio stream changed
			if (event.getEventType() == 1106)
        		{
        			//change normal to selection
        			FeatureProfile audioStreamProfile = Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
        			// A missing profile gives a null ID, which skips the whole audio branch.
        			String id = audioStreamProfile != null ? audioStreamProfile.getCurrentAudioStreamID() : null;
        			if (id != null)
        			{
        			    //turn all buttons to off highlight
        			    for (int i=0;i<containers.size();i++)
        			    {
        			        // Every button is reset to "DEFAULT_SKIN" as the loop passes, so only
        			        // the matched button ends with "SELECTION_SKIN".
        			        if ((Button)containers.get(i) != null) 
        			            ((Button)containers.get(i)).setGroupName("DEFAULT_SKIN");
				            if (((Button)containers.get(i)).getExtraInfo().get("ID") == null)
				            {
				                continue;
				            }
				            if (((Button)containers.get(i)).getExtraInfo().get("ID").equals(id))
				            {
				                StatefulGroup selection = m.getSelectedChild();
				                StatefulGroup newSelection = (Button)containers.get(i); 
				                //get state of selected child
				                String selectedState = "SELECTED_STATE";
				                if (selection != null)
				                {
				                    // The new button inherits the old selection's state name;
				                    // "SELECTED_STATE" is used only when there was no prior
				                    // selection.
				                    selectedState = selection.getStateName();
				                    //deselect selected child
				                    selection.setGroupName("DEFAULT_SKIN");
				                    selection.deactivate("NORMAL_STATE");
				                }
				                //select image of current ID
				                if (newSelection != null)
				                {
				                    newSelection.setGroupName("SELECTION_SKIN");
				                    // An active selection is carried over with `activate`;
				                    // otherwise only the state name changes, without activation.
				                    if (activeState) newSelection.activate(selectedState);
				                    else newSelection.changeState(selectedState, false);
				                    m.selectButton(newSelection);
					            	// Removing and then putting keeps "MENU_SELECTED_BUTTON"
					            	// pointing at the newly highlighted button.
					            	m.getExtraInfo().remove("MENU_SELECTED_BUTTON");
					            	m.getExtraInfo().put("MENU_SELECTED_BUTTON", newSelection);
				                    
		                            foundMatch = true;
				                    
				                }
				                EventDispatcher.getInstance().flush();
				            }//if match id
        			    }//for i                            

        				// The dispatcher is flushed even when no button matched, so queued events
        				// still go out.
        				if (!foundMatch)
        				{
                            EventDispatcher.getInstance()
                            .flush();
        				}
        			}//if streamID != null
        		}//if audio stream changed
 
	        	// subtitle stream changed, forced enabled or disabled
	        	else if (event.getEventType() == 1107 
	        			|| event.getEventType() == 1108)
        		{
        			//change normal to selection
        			
        			String id = null;

                    FeatureProfile defaultFeatureStreamProfile = Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
                    if (defaultFeatureStreamProfile != null)
                    {
                        id = defaultFeatureStreamProfile.getCurrentSubtitlesStreamID();
                        boolean subFlag = defaultFeatureStreamProfile.getCurrentSubtitlesFlag();
                        
                        // Because of the break, `subFlag` ends true only if a button matches. For
                        // IDs {A, B} with current B, A sets it false, then B sets it true and
                        // stops.
                        if (subtitleEnabled && subFlag)
                        {
                            // only keep the flag if a button matches the current subtitle stream
                            for (int i=0; i<containers.size();i++)
                            {
    				            if (((Button)containers.get(i)).getExtraInfo().get("ID") != null && 
    				                ((Button)containers.get(i)).getExtraInfo().get("ID").equals(id))
    				            {
    				                subFlag = true;
    				                break;
    				            }
    				            else subFlag = false;
                            }
                        }
                        // With subtitles off or unmatched, the ID becomes "STR_NO_ID", so a button
                        // carrying that ID receives the highlight instead.
                        if (subFlag == false) id = "STR_NO_ID";
                    }
                    
        			    // The selected child's state is read before the loop puts it back to normal.
        			    String previousState = m.getSelectedChild().getStateName();
        			    //turn all buttons to off highlight
        			    for (int i=0;i<containers.size();i++)
        			    {
        			        if ((Button)containers.get(i) != null) 
        			        {
        			            ((Button)containers.get(i)).setGroupName("DEFAULT_SKIN");
        			            // Without `forceSelection`, every button, including the selected
        			            // child, drops to "NORMAL_STATE" here.
        			            if (forceSelection == false) ((Button)containers.get(i)).deactivate("NORMAL_STATE");
        			        }
        			        if (((Button)containers.get(i)).getExtraInfo().get("ID") == null)
        			        {
        			            continue;
        			        }
        			            
        			        if (((Button)containers.get(i)).getExtraInfo().get("ID").equals(id))
        			        {
        			            StatefulGroup selection = m.getSelectedChild();
        			            StatefulGroup newSelection = (Button)containers.get(i); 
        			            //get state of selected child
        			            String selectedState = "SELECTED_STATE";
        			            if (selection != null)
        			            {
        			                // `previousState` was read before the loop because the loop
        			                // may already have deactivated this child and changed its
        			                // state name.
        			                selectedState = previousState;
        			                selection.setGroupName("DEFAULT_SKIN");
            		                selection.deactivate("NORMAL_STATE");
        			            }
        			            //select image of current ID
        			            if (newSelection != null)
        			            {
        			                newSelection.setGroupName("SELECTION_SKIN");
        			                if (activeState) newSelection.activate(selectedState);
        			                else newSelection.changeState(selectedState, false);
                                    m.selectButton(newSelection);
        			            	m.getExtraInfo().remove("MENU_SELECTED_BUTTON");
        			            	m.getExtraInfo().put("MENU_SELECTED_BUTTON", newSelection);
        			            }
        			            EventDispatcher.getInstance().flush();
        			        }//if match id
        			        
        			    }//for i
        		}//if subtitle stream changed
        			
        	}//containers are not empty
		}
	        	
	        	// The same result is returned whether or not anything was matched or the menu flag
	        	// was present.
	        	return successResult;
        	
        
	}// execute
	


	/**
	 * Read only in the subtitle branch of the next `execute` call.
	 */
	public void setSubtitleEnabled(boolean b)
	{
		subtitleEnabled = b;
		
	}

	/**
	 * Takes effect on the next `execute` call, in both branches.
	 */
	public void setForceSelection(boolean b)
	{
		forceSelection = b;
		
	}



}
