/*
 * Runs a two-phase script animation. The first execute call marks the handler started and, unless
 * the event is type 1003, lays the script text block over the script text area of the menu named
 * by setScriptName and shows it as an overlay; it then refreshes that menu and returns false.
 * Every later call takes the closing path: when the mode index is 2 it resets the script menu's
 * links, selection and slider images, and in every case it opens menuOpenGate, shows the initial
 * view and sets the player rate to 0. started is never set back to false, so the first phase runs
 * once per instance.
 */
import java.util.ArrayList;

public class ScriptAnimationHandler extends Behavior {

    private String scriptName;
    private int counter;
    boolean started = false;

    public boolean execute(Event event) {
        if (started) {
	// Mode index 2 is switched to 1 further down, so this reset runs only while the index is 2.
	if(ModeState.getInstance().getIndex() == 2) {
		Menu menuItem = (Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU");
		
		ArrayList containers = menuItem.getContainerList();

		// The link buttons are the first child of the menu's second and first containers, and each
		// has its Linked_State flipped.
		Button scriptlink = (Button)((ContainerField)containers.get(1)).getChildrenCopy().get(0);
		toggleLinkState(scriptlink);
		
		Button selected = (Button)((ContainerField)containers.get(0)).getChildrenCopy().get(0);
		toggleLinkState(selected);

		ModeState.getInstance().setIndex(1);

		// Selection goes to the second container's button in states 2 and 3, otherwise to the
		// first container's.
		if((ModeState.getInstance().getState() == 2) || (ModeState.getInstance().getState() == 3))
		    ((Button)((ContainerField)containers.get(1)).getChildrenCopy().get(0)).activate("SELECTED_STATE");
		else 
		    ((Button)((ContainerField)containers.get(0)).getChildrenCopy().get(0)).activate("SELECTED_STATE");

		// Every FEATURE_SLIDER_IMAGE and FEATURE_SLIDER_IMAGE_SELECTED component is hidden.
		for(int i=0; i<menuItem.findAll("FEATURE_SLIDER_IMAGE").size(); i++){
		    ((Component2)menuItem.findAll("FEATURE_SLIDER_IMAGE").get(i)).setVisible(false);
		}
		
		for(int i=0; i<menuItem.findAll("FEATURE_SLIDER_IMAGE_SELECTED").size(); i++){
		    ((Component2)menuItem.findAll("FEATURE_SLIDER_IMAGE_SELECTED").get(i)).setVisible(false);
		}

		menuItem.findFirst("SCRIPT_TEXT_AREA_25").setScaleY(0.8f);

		// The same two type-39 events go to the scroll handler through post and to the menu
		// dismisser through send.
		EventDispatcher.getInstance().post(AppContext.getInstance().scrollHandler, 
										   new Event(37,
													 "SYS_OBJECT"));
		EventDispatcher.getInstance().post(AppContext.getInstance().selectionTracker, 
										   new Event(2000038,
													 "SYS_OBJECT"));
		EventDispatcher.getInstance().post(AppContext.getInstance().selectionTracker, 
										   new Event(2000040,
													 "SYS_OBJECT"));
		EventDispatcher.getInstance().post(AppContext.getInstance().selectionTracker, 
										   new Event(38,
													 "SYS_OBJECT"));
		EventDispatcher.getInstance().post(AppContext.getInstance().selectionTracker, 
										   new Event(40,
													 "SYS_OBJECT"));
				
		EventDispatcher.getInstance().post(AppContext.getInstance().scrollHandler, 
										   new Event(39,
													 "FEATURE_50_CONTROL_GROUP"));
		EventDispatcher.getInstance().post(AppContext.getInstance().scrollHandler, 
										   new Event(39,
													 "SCRIPT_BUTTON_100"));
		
		EventDispatcher.getInstance().send(AppContext.getInstance().menuDismisser, 
										   new Event(39,
													 "FEATURE_50_CONTROL_GROUP"));
		EventDispatcher.getInstance().send(AppContext.getInstance().menuDismisser, 
										   new Event(39,
													 "SCRIPT_BUTTON_100"));
	    }
				
	    // This part runs on every call after the first, whatever the mode index.
	    Log.logFatal("in animate script");
	    AppContext.getInstance().menuOpenGate.open();
	    ControllerManager.getInstance().showInitialView();
	    // Event 1402 reaches the menu gate twice: once through send, and once through sendDelayed
	    // with a delay argument of 1000.
	    EventDispatcher.getInstance().send(AppContext.getInstance().menuOpenGate, 
									   new Event(AppContext.getInstance().menuOpenGate, 1402));
	    EventDispatcher.getInstance().sendDelayed((long)1000, 
										   new Event(AppContext.getInstance().menuOpenGate, 1402));
	    
	    EventDispatcher.getInstance().cancel(AppContext.getInstance().scriptMenuController,
										 new Event(1500,
												   "GROUP_FEATURE_PL"));
	    EventDispatcher.getInstance().cancel(AppContext.getInstance().scriptMenuController,
										 new Event(1004,
												   "GROUP_FEATURE_PL"));
	    

		// The rate is set to 0 only when it is not already 0.
		if (PlayerController.getInstance().getRate() != 0.0f){
			PlayerController.getInstance().setRate(0.0f);
		}

	    return successResult;
	} else {
	    // started is set before the first-phase work, so the next call takes the closing path even
	    // if that work throws.
	    started = true;
	}
	// Event 1003 only bumps counter, which is capped at 15, and skips the overlay; the menu is
	// still refreshed below.
	if (event.getEventType() == 1003) {
	    if (counter < 15) {
		counter++;
		System.err.println("z is " + counter);
	    }
	} else {
		// The block gets the exact position and size of the text area before it is handed to
		// addBlock as the overlay.
		PanelGroup block = (PanelGroup)(((Menu)(ObjectRegistry.getInstance().getObject(scriptName))).findAll("SCRIPT_TEXT_BLOCK_GROUP").get(0));
		PanelGroup txtarea = (PanelGroup)(((Menu)(ObjectRegistry.getInstance().getObject(scriptName))).findAll("SCRIPT_TEXT_AREA_25").get(0));
		block.setX(txtarea.getX());
		block.setY(txtarea.getY());
		block.setWidth(txtarea.getWidth());
		block.setHeight(txtarea.getHeight());
		addBlock(block);
		
		ControllerManager.getInstance().showInitialView();
	}
		Menu scriptMenu;
		scriptMenu = (Menu)(ObjectRegistry.getInstance().getObject(scriptName));
		scriptMenu.refresh();

		EventDispatcher.getInstance().cancel(AppContext.getInstance().scriptMenuController,
										 new Event(1500,
												   "GROUP_FEATURE_PL"));
	    EventDispatcher.getInstance().cancel(AppContext.getInstance().scriptMenuController,
										new Event(1004,
												   "GROUP_FEATURE_PL"));

	// The first phase returns false, unlike the closing path's successResult.
	return false;
    }

    /**
     * Must be set before the first execute, which looks this name up in ObjectRegistry on every
     * first-phase path.
     */
    public void setScriptName(String name) {
	scriptName = name;
    }

    /**
     * Sets the overlay first, so createView runs with the block already installed.
     */
    public void addBlock(PanelGroup block){
      
  
        ControllerManager.getInstance().setOverlay(block);
        ControllerManager.getInstance().createView();       
    }
    /** Toggle between linked and unlinked state. */
    private void toggleLinkState(Button link)
    {
        // Values put here are string literals, which the == test matches; any other value, or
        // none, counts as linked and flips to UnLinked with MODE_TWO.
        if (link.getExtraInfo().get("Linked_State") == "UnLinked")
        {
            link.getExtraInfo().put("Linked_State", "Linked");
            link.setVersion(Colors.MODE_ONE);
        }
        else
        {
            link.getExtraInfo().put("Linked_State", "UnLinked");
            link.setVersion(Colors.MODE_TWO);
        }
    }
}
