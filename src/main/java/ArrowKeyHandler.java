import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Arrow Key Handler handlers key events, mainly for the arrow keys and maps
 * them to go in certain directions. If there is no handler for the specific
 * user event, The handler first checks if the current item has some informaton
 * in it's extra info for the paticular key event. If it does,then it uses that.
 * The convention for the variable is the name of the direction in uppercase
 * with the ADJ_ prefix. So for instance ADJ_LEFT.
 * 
 */
public class ArrowKeyHandler extends Behavior{
	/**
	 * If this is set the handler will automatically decatvate the source of the
	 * key event. if not, it will stop the animation
	 */
	private boolean resetToNormal=true;
	/**
	 * Holds mapping for user key events and modified key events...<br>
     * <table>
	 * <td align="center">KeyCode</td><td align="center">Adjacent Name
	 * </td> <tr></tr><td align="center">37</td><td align="center">ADJ_LEFT </td>
	 * <tr></tr><td align="center">38</td><td align="center">ADJ_UP </td>
	 * <tr></tr><td align="center">39</td><td align="center">ADJ_RIGHT </td>
	 * <tr></tr><td align="center">40</td><td align="center">ADJ_DOWN</td>
	 * <tr></tr> </table> 
	 * 
	 * You can modify the value of the ADJACENT name for instance 
	 * you can put key code 39, and change the Adjacent name to ADJ_MY_RIGHT
	 * 
	 */
	private Hashtable keyDirections;
	/**
	 * Set to true, if you want to skip disabled items and finding the <br>
     * next enabled one.
     * Defaults to false
	 */
	private boolean skipDisabled=false;
	
	private ArrayList skipVisited;
	
	private String focusTarget;
	
	/**
	 * Constructs the Arrowkey handler.
	 */
	
	public ArrowKeyHandler(){
		keyDirections=new Hashtable();
		keyDirections.put(new Integer(37),"ADJ_LEFT");
		keyDirections.put(new Integer(39),"ADJ_RIGHT");
		keyDirections.put(new Integer(38),"ADJ_UP");
		keyDirections.put(new Integer(40),"ADJ_DOWN");
		
	}
	
	/**
	 * Execute finds the next item and adjusts states accoridinly
	 */
	public boolean execute(Event event) {
		AnimationThread at=AnimationThread.getInstance();
		at.waitIfSuspended();

		StatefulGroup adj=findNextItem(event,true);
		if(adj!=null){
			at.Resume();
			if(this.focusTarget!=null){
				UiManager.getInstance().requestFocus(this.focusTarget);
			}
			//flush the event dispatcher to execute all the events waiting to happen
			EventDispatcher.getDispatcher().flush();
			// Returns false once the selection has moved, and successResult when there was nowhere
			// to go.
			return false;
		}
		at.Resume();
		return successResult;
	}

	/**
	 * finds next adjacent item in the specified direction, returns null if
	 * there is no item to continue
	 * 
	 * @param event
	 * @param doIt
	 * @return
	 */
	private StatefulGroup findNextItem(Event event,boolean doIt){
		// Unmapped key codes give a null adjName, and containsKey(null) on the Hashtable then
		// throws.
		String adjName=(String)keyDirections.get(new Integer(event.getEventType()));
		StatefulGroup nextElement=null;
		StatefulGroup currentItem=(StatefulGroup)event.getSource();
		//check the extra info and the keymapped object for next item
		if(event.getExtraInfo().containsKey(adjName))
			nextElement=(StatefulGroup)ObjectRegistry.getInstance().getObject((String)event.getExtraInfo().get(adjName));
		else{//check the parent group for booth mapped key and extra info field	
			// Assumes the source always has a StatefulGroup parent.
			StatefulGroup parent=(StatefulGroup)currentItem.getParentElement();
			if(parent.getExtraInfo().containsKey(adjName)){
				nextElement=(StatefulGroup)ObjectRegistry.getInstance().getObject((String)parent.getExtraInfo().get(adjName));
				Boolean matchIndices=new Boolean(false);
				Integer indexShift=new Integer(0);
				if(parent.getExtraInfo().containsKey("MATCH_INDICES"))
					matchIndices=(Boolean)parent.getExtraInfo().get("MATCH_INDICES");
				if(parent.getExtraInfo().containsKey("INDEX_SHIFT"))
					indexShift=(Integer)parent.getExtraInfo().get("INDEX_SHIFT");
				/**
				 * If the Next Element is a ContainerField than there are a couple of checks and balances
				 * that we need to do
				 */
				if(nextElement instanceof ContainerField){
					// An empty container is never selected, so the current selection stays as it
					// is.
					if(((ContainerField)nextElement).getChildrenCopy().size()==0){
						/**
						 * If the Container Field that we are checking is an empty one than we return null
						 * so we do not select it. However that means we can stil have selection work on the 
						 * parent element with the old selected state
						 */
						return null;
					}
					if(matchIndices){
						// Lines up the child at the parent's selected index plus INDEX_SHIFT, for
						// example selected 2 and shift 1 gives child 3; that index must exist in
						// the target.
						int i=((ContainerField)parent).getSelectedIndex()+indexShift.intValue();
						ContainerField maybe=(ContainerField)nextElement;
						nextElement=(StatefulGroup)((ContainerField)nextElement).getChildrenCopy().get(i);
						ArrayList al=((ContainerField)parent).getLinks();
						for(int j=0;j<al.size();j++){
							// When the target is linked to the parent, the parent's matching child
							// is also marked selected.
							if((ContainerField)al.get(j)==maybe){
								StatefulGroup child=(StatefulGroup)((ContainerField)parent).getChildrenCopy().get(i);
								((ContainerField)parent).setSelected(child,false);
								break;
							}
						}

					}
				}
			}
		}
		/*
		 * If next element is still null, return
		 */
		if(nextElement==null)
			return null;
		/**
		 * If the nextElement is not enabled but if the skipDisabled option is set, than
		 * we just call this function again, trying to find the next enabled item
		 * 
		 */
		if(nextElement.isEnabled()==false){
			// Recursion walks on from the disabled item in the same direction, using that item's
			// extra info; doIt is false so only the first call changes state.
			if(skipDisabled){
				if(doIt)
					skipVisited=new ArrayList();
				if(skipVisited.contains(nextElement))
					return null;
				skipVisited.add(nextElement);
				Event e=new Event();
				e.setEventType(event.getEventType());
				e.setSource(nextElement);
				e.getExtraInfo().putAll(nextElement.getExtraInfo());
				// A run of disabled items that loops back on itself ends the search.
				nextElement=findNextItem(e,false);
				if(nextElement==null)
					return null;				
			}else
				return null;
		}
		//activate the next element
		if(doIt){ 
			//reset current to the normal state
			if(resetToNormal)
				((StatefulGroup)event.getSource()).deactivate("NORMAL_STATE");
			else
				((StatefulGroup)event.getSource()).stop();//stop all animations

			// The old item is reset or stopped before the new one is selected.
			nextElement.activate("SELECTED_STATE");

		}		
		return nextElement;
	}	

	/**
	 * @param resetToNormal The resetToNormal to set.
	 */
	public void setResetToNormal(boolean resetToNormal) {
		this.resetToNormal = resetToNormal;
	}
	
	public void setFocusTarget(String id) {
		this.focusTarget=id;
	}
	
	/**
	 * put the code for the directtion
	 * 
	 * @param code
	 * @param direction
	 */
	public void mapKey(int code,String direction){
		keyDirections.put(new Integer(code),direction);
	}

	/**
	 * Set to ture, if you wnat to search for enalbled states only. By default
	 * this is set to false
	 * 
	 * @param skipDisabled
	 *            The skipDisabled to set.
	 */
	public void setSkipDisabled(boolean skipDisabled) {
		this.skipDisabled = skipDisabled;
	}
}
