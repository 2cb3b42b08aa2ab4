/*
 * Moves a menu's selection by one item in either direction and skips disabled items. execute picks
 * the menu and the delay; navigate then steps through computeState, which selects each candidate
 * in its container. If TransitionManager has a transition for the menu, the move is animated: a
 * timer drives the transition stage, the stage is configured with a bundle merged from the menu
 * and its linked containers, and the timer's expiry runs a PlaylistSelectAction. Otherwise the
 * target is activated at once and the linked containers step along. The animation thread is waited
 * on at the start and resumed before each return.
 */
import java.util.ArrayList;
import java.util.List;

public class NavigationAction extends Behavior {

	private boolean wrapAround = false;
	private String playlistName;
	private String keyName;
	/**
	 * Passed to TransitionManager.findTransition for forward moves, while fastDelay is passed for
	 * backward ones; both start at 4.
	 */
	private int normalDelay = 4;
	private int fastDelay = 4;
	private boolean useCurrentState = true;
	private String arrowTitle = null;

	
	public NavigationAction() {
	}

	public boolean execute(Event event) throws CloneNotSupportedException {
		
		// Blocks while the animation thread is suspended; navigate resumes it before each of its
		// returns.
		AnimationThread.getInstance().waitIfSuspended();
		
		Menu list = null;

		// A non-empty playlistName is used first. Otherwise the system scope's current menu is
		// used, or, when useCurrentState is false, the grandparent of the event source, which must
		// then be a StatefulGroup inside a Menu.
		if(playlistName != null && playlistName.length() != 0) {
			list = (Menu) ObjectRegistry.getInstance().getObject(playlistName);
		} else if(useCurrentState) {
			list = ScopeManager.getSystemScope().getMenuView();
		} else {
			list = (Menu) ((StatefulGroup) event.getSource()).getParent().getParent();
		}
		
		int delay = normalDelay;

		// event types 37 and 38 navigate backwards
		if(event.getEventType() == 37 || event.getEventType() == 38) {
			delay = fastDelay;
		}

		return NavigationAction.navigate(event, list, successResult, keyName, delay, arrowTitle, wrapAround);
	}

	private static boolean navigate(Event event, Menu list, boolean successResult, String keyName,
			int delay, String arrowTitle, boolean wrapAround)
			throws CloneNotSupportedException {

		// Kept so the selection can be restored, and so the loop can tell when it has come back to
		// the starting item.
		StatefulGroup activeState = list.getActiveState();

		NavigationStep node;

		// skip items that are not enabled
		do {
			// Each call also selects its target in the container, so the selection moves one step
			// per pass. The loop stops at an enabled item, or when a looping list comes back to
			// the original item.
			node = NavigationAction.computeState(event, list.getContainer());

			if(node == null) {//end of menu reached!
				// Null only comes from a non-looping list at its end, and earlier passes may have
				// moved the selection past disabled items, so the original active state is put
				// back. This path returns true, not successResult.
				list.setActiveState(activeState);
				AnimationThread.getInstance().Resume();
				return true;
			}
		} while (!node.target.isEnabled() && node.target != activeState);

		// Every other item was disabled and a looping list came back round, so nothing changes.
		if(node.target == activeState) {
			AnimationThread.getInstance().Resume();
			return successResult;
		}
		
		activeState.deactivate("NORMAL_STATE");
		
		// The menu count is passed as both index arguments of findTransition.
		int menuIndex = ScopeManager.getSystemScope().menuCount();
		
		ContentHolder transPlaylist = TransitionManager.getInstance().findTransition(list.getIdentification(), delay,
				menuIndex, menuIndex);

		if(keyName != null) {
			UiManager.getInstance().notifyKey(keyName);
		}

		// with wrapAround set, wrapped items skip the animation
		if(transPlaylist != null && (!wrapAround || !node.target.isWrapped())) {
			// Dispatching is locked from here on; this method does not unlock it.
			EventDispatcher.getInstance().setLocked(true);
			
			Stage transitionPlaylist = transPlaylist.getPageContent();
			// timer that drives the navigation animation
			Integer timerDuration = (Integer)transitionPlaylist.getConfig().get("TIMER_DURATION");
			// The timer period comes from TIMER_DURATION in the stage config and is 60 when that
			// entry is absent.
			int timerDelayValue1 = 60;
			if(timerDuration!=null)
				timerDelayValue1 = timerDuration.intValue();
			AbstractTimer timer = new TimeTicker(timerDelayValue1);
			if (timer != null) {
				// Appends a suffix to the timer's id: an id T becomes "T Navigation Animation
				// Timer".
				Identification ident = timer.getIdentification();
				StringBuffer newIdentName = new StringBuffer();
				newIdentName.append(ident.getID());
				newIdentName.append(" Navigation Animation Timer");
				ident.setID(newIdentName.toString());
			}
			transitionPlaylist.addTimer(timer);
			
			
			ConfigBundle dynamicDynCfgBundle = buildBundle(
					event, list, node, transitionPlaylist);
			
			transitionPlaylist.configure(dynamicDynCfgBundle,transitionPlaylist.getConfig(), list);

			// When the timer fires event type 1003, the registered PlaylistSelectAction runs for
			// this menu.
			Event timerExpiredEvent = new Event(timer,
					1003);
			PlaylistSelectAction action = new PlaylistSelectAction(
					list);
			EventDispatcher.getInstance().register(action, timerExpiredEvent, null);
			
			AnimationThread.getInstance().addTask(timer);
						
			AnimationThread.getInstance().Resume();
			
			return successResult;
		} else {
			// Reached when there is no transition, or when wrapAround is set and the target is a
			// wrapped item; the target is activated at once.
			node.target.activate("SELECTED_STATE");
			ArrayList chain = list.getContainer().getLinks();

			// Linked containers are stepped from last to first, so each moves its selection in the
			// same direction as the main list.
			for (int i = chain.size() - 1; i >= 0; i--) {
				NavigationAction.computeState(event,
						(ContainerField) chain.get(i));
			}

			// The refresh is skipped only when the previous active state's identification matches
			// arrowTitle.
			if((activeState == null) || (arrowTitle == null) || !activeState.getIdentification().matches(arrowTitle)){
				EventDispatcher.getInstance().refresh();
			}

			AnimationThread.getInstance().Resume();
			
			return successResult;
		}

	}

	/**
	 * Builds one merged config bundle for the transition from the main container and all of its
	 * links.
	 */
	private static ConfigBundle buildBundle(
			Event event, Menu list, NavigationStep node, Stage transitionPlaylist) {
		ArrayList chain = list.getContainer().getLinks();
		ConfigBundle dynamicCfgBundle = new ConfigBundle();
		
		// Runs chain.size()+1 passes. The first pass, at i == chain.size(), uses the main
		// container and the node already found; each later pass steps one link, from last to
		// first. With two links the order is main, link 1, link 0.
		for (int i = chain.size(); i>= 0; i--) {
			ContainerField _list;
			if (i == chain.size()){
				_list = list.getContainer();
			} else {
				_list = (ContainerField) chain.get(i);
				node = NavigationAction.computeState(event,
						_list);
			}
			NavigationAction.placeIndicators(node, _list);
			
			//only react when a bundle provider is assigned
			if(transitionPlaylist.getConfig().getBundleProvider()!=null){
				if(_list.isBundleEnabled()){
					// Bundles are built from the target index and direction, and merged into one
					// result in visiting order.
					ConfigBundle dynamicDynCfgBundle = transitionPlaylist.getConfig().getBundleProvider().createBundle(_list,node.targetIndex,node.forward);
					dynamicCfgBundle.mergeFrom(dynamicDynCfgBundle);
				}
			}
		}
		return dynamicCfgBundle;
	}

	/**
	 * Shows the indicator on the side just moved away from: a forward move shows PREV_INDIC and a
	 * backward move shows NEXT_INDIC, in both cases only when DYNAMIC_ARROWS_PLACEMENT is on. Only
	 * the first component of each group is used.
	 */
	private static void placeIndicators(NavigationStep node, ContainerField list) {

		// The extra info must hold a Boolean under this key, or the cast or unboxing throws.
		boolean dynamicArrowsPlacement = ((Boolean) list.getExtraInfo().get("DYNAMIC_ARROWS_PLACEMENT")).booleanValue();
		
		if(node.forward){
			List al = list.findGroup("PREV_INDIC");
			Component2 prevIndicator = null;
			if(al!=null && al.size()>0)
				prevIndicator = (Component2) al.get(0);
			
			if(prevIndicator!=null){
				if(dynamicArrowsPlacement)
					prevIndicator.setVisible(true);
			}
		} else {
			List al = list.findGroup("NEXT_INDIC");
			Component2 nextIndicator = null;
			if(al!=null && al.size()>0)
				nextIndicator = (Component2) al.get(0);

			if(nextIndicator!=null){
				if(dynamicArrowsPlacement)
					nextIndicator.setVisible(true);
			}
		}
		
	}

	/**
	 * Finds the next item without checking whether it is enabled, selects it in the container, and
	 * returns it with its index and direction. Returns null past either end of a non-looping list.
	 */
	private static NavigationStep computeState(Event event, ContainerField list) {
		NavigationStep newNode = new NavigationStep();
		newNode.items = new ArrayList(list.getItems());

		boolean dynamicArrowsPlacement = ((Boolean) list.getExtraInfo().get("DYNAMIC_ARROWS_PLACEMENT")).booleanValue();
		int indexShift = 0;
		if(dynamicArrowsPlacement){
			// Read only when dynamic placement is on, and the Integer must then be present.
			indexShift = ((Integer) list.getExtraInfo().get("DYNAMIC_ARROWS_INDEX_SHIFT")).intValue();
		}
		
		List al = list.findGroup("PREV_INDIC");
		Component2 prevIndicator = null;
		if(al!=null && al.size()>0)
			prevIndicator = (Component2) al.get(0);
		
		al = list.findGroup("NEXT_INDIC");
		Component2 nextIndicator = null;
		if(al!=null && al.size()>0)
			nextIndicator = (Component2) al.get(0);
		
		int i = list.getSelectedIndex();

		// every event type except 37 and 38 moves forward
		if(event.getEventType() != 37 && event.getEventType() != 38) {
			i++;
			newNode.targetIndex = i;
			newNode.forward = true;
			
			//check the index to dis-/enable indicators
			if(i-indexShift == (newNode.items.size()-1)){
				if(nextIndicator!=null && dynamicArrowsPlacement)
					nextIndicator.setVisible(false);
				newNode.targetIndex = newNode.items.size()-1;
			}

			// From the last item, i equals the item count: a looping list wraps to item 0, and a
			// non-looping one returns null, which ends the move.
			if(i == newNode.items.size()) {
				if(list.isLooping()) {
					newNode.targetIndex = 0;
					newNode.target = (StatefulGroup) newNode.items.get(0);
				} else {
					return null;
				}
			} else {
				newNode.target = (StatefulGroup) newNode.items.get(i);
			}
		} else {
			i--;
			newNode.forward = false;
			newNode.targetIndex = i;
			
			//check the index to dis-/enable indicators
			if((i + indexShift)==0){
				if(prevIndicator!=null && dynamicArrowsPlacement)
					prevIndicator.setVisible(false);
				newNode.targetIndex = 0;
			}

			// Moving back from item 0 gives -1: a looping list wraps to its last item, index 4 for
			// 5 items; a non-looping one returns null.
			if(i < 0) {
				if(list.isLooping()) {
					newNode.targetIndex = newNode.items.size() - 1;
					newNode.target = (StatefulGroup) newNode
							.items.get(newNode.items.size() - 1);
				} else {
					return null;
				}
			} else {
				newNode.target = (StatefulGroup) newNode.items.get(i);
			}
		}

		// Updates the container's selection, so the next call's getSelectedIndex starts from this
		// target.
		list.select(newNode.target, false);
		return newNode;
	}

	/**
	 * @param playlistName
	 *            The playlistName to set.
	 */
	public void setPlaylistName(String playlistName) {
		this.playlistName = playlistName;
	}
	/**
	 * @param keyName
	 *            The keyName to set.
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	/**
	 * @param normalDelay
	 *            The normalDelay to set.
	 */
	public void setNormalDelay(int normalDelay) {
		this.normalDelay = normalDelay;
	}

	/**
	 * @param fastDelay
	 *            The fastDelay to set.
	 */
	public void setFastDelay(int fastDelay) {
		this.fastDelay = fastDelay;
	}

	/**
	 * @param useCurrentState
	 *            The useCurrentState to set.
	 */
	public void setUseCurrentState(boolean useCurrentState) {
		this.useCurrentState = useCurrentState;
	}
	/**
	 * @param arrowTitle
	 *            Title of the element for which the refresh after navigation is skipped.
	 */
	public void setArrowTitle(String arrowTitle) {
		this.arrowTitle = arrowTitle;
	}
	/**
	 * @param wrapAround
	 *            The wrapAround to set.
	 */
	public void setWrapAround(boolean wrapAround) {
		this.wrapAround = wrapAround;
	}
}
