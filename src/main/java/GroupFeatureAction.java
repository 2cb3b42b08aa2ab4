/**
 * On execute it removes the active handler's listener for event 1402, stops all controllers and
 * the sync bar's tweens, and deactivates the active handler. It then registers the feature handler
 * for events 1500 and 1004 tagged GROUP_FEATURE_PL. Any exception is printed, and the action
 * returns successResult regardless.
 */
public class GroupFeatureAction extends Behavior
{
	public GroupFeatureAction()
	{
		
	}

	@Override
	public boolean execute(Event event) 
	{
	    
	    try 
	    {
	    	EventDispatcher.getInstance().removeListener(AppContext.getInstance().activeHandler, new Event(AppContext.getInstance().activeHandler, 1402));
	    	
		    ControllerManager.getInstance().stopAll();
		    SyncBarController.getInstance().stopTweens();
		    
		    AppContext.getInstance().activeHandler.deactivate();
			
			EventDispatcher.getInstance().addListener(AppContext.getInstance().featureHandler, new Event(1500, "GROUP_FEATURE_PL"));
			EventDispatcher.getInstance().addListener(AppContext.getInstance().featureHandler, new Event(1004, "GROUP_FEATURE_PL"));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return successResult;
	}

}
