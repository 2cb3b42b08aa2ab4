import java.util.ArrayList;

/**
 * Toggles the visibility of a StatefulGroup on/off depending on various triggers to hide and show the Object.
 * A show trigger shows the Object either at once or after a set delay.
 *
 */
public class ToggleControlVisibilityBehavior extends Behavior {
	private long delay = 0;
	private String targetName;
	private ArrayList hideTriggers;
	private ArrayList guards;
	private ArrayList showTriggers;
	private boolean pendingShow = false;
	private boolean hidden = false;
	private static int idCounter = 0;
	
	public ToggleControlVisibilityBehavior(){
		super();
		hideTriggers = new ArrayList();
        guards = new ArrayList();		
        showTriggers = new ArrayList();
        // The static counter gives each instance a distinct ID; it is not synchronized.
        id.setID("ToggleControlVisibilityBehavior" + idCounter++); 
        // Registers for event type 1101, which the delayed show schedules back to this behavior.
        EventDispatcher.getInstance().register(this, new Event(this, 1101));        
	}

	/**
	 * Shows or hides the target of the behavior.
	 */
	public boolean execute(Event theEvent) {
	  StatefulGroup target = (StatefulGroup) ObjectRegistry.getInstance().getObject(targetName);
	  boolean isHideTrigger = hideTriggers.contains(theEvent);
	  boolean isGuardTrigger = guards.contains(theEvent);
	  boolean isShowTrigger = showTriggers.contains(theEvent);
	  
	  // a hide trigger hides the Object only when the guard condition was met by the previous event.
	  if(isHideTrigger && hidden){
		target.setVisible(false);
		
		EventDispatcher.getInstance().refresh();
	  } 
	  
	  // if the event is triggering a show event.
	  if(isShowTrigger){
		  
		  if(delay == 0){
			  target.setVisible(true);
			  EventDispatcher.getInstance().refresh();
		  } else {
			  // Each show trigger with a delay schedules another 1101 event; the first to arrive
			  // shows the target and clears pendingShow, so later ones do nothing.
			  pendingShow = true;
			  EventDispatcher.getInstance().schedule(delay, new Event(this, 1101));
		  }
	  }
	  
	  // if there is a pending show that has expired.
	  if(pendingShow && theEvent.getEventType() == 1101){
	      pendingShow = false;
	      target.setVisible(true);
	      EventDispatcher.getInstance().refresh();
	  }
	  
	  // Checks if the guard event has happened and changes
	  // the state of the hidden variable if it occurs
	  if (guards.size() != 0 && !isGuardTrigger) {
	      hidden = false;
	  } else {
	      hidden = true;
	  }
	  
	  return successResult;
	}

	/**
	 * Sets the delay before the Object is shown.
	 * @param time the duration required for the Object to be shown.
	 */
	public void setDelay(long time){
		this.delay = time;
	}
	
	/**
	 * Sets the name of the target Object.
	 * @param name the name of the target Object.
	 */
	public void setTargetName(String name){
		this.targetName = name;
	}
		
	/**
	 * Adds an event as a guard. While guards are set, a hide trigger only hides the Object if it directly follows a guard event.
	 * @param guard the guard for this object.
	 */
	public void addGuard(Event guard){
        guards.add(guard);
    }
	
	/**
	 * Adds an event as a hiding trigger.
	 * @param trigger the trigger that will hide the Object.
	 */
	public void addHideTrigger(Event trigger){
		hideTriggers.add(trigger);
	}
	
	/**
	 * Adds an event as a show trigger. 
	 * @param trigger the trigger to show this Object.
	 */
	public void addShowTrigger(Event trigger){
		showTriggers.add(trigger);
	}
	
}
