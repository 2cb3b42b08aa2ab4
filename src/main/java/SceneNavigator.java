/**
 * Switches menus: it stops the current one, builds an animation chain across all menus, then sets
 * up what happens when that chain ends. Event 1009 is dispatched and AnimationThread's suspension
 * is awaited before any group is stopped, and the thread is resumed only after every dispatch and
 * the filter setup are done.
 */
public class SceneNavigator
{
	public static void navigateTo(Event event, int menuListType, int dependencyOffset) throws CloneNotSupportedException{
		Menu startMenu = ScopeManager.getSystemScope().getMenuView();
		Event stopEvent = new Event(startMenu, 1009);
		EventDispatcher.getInstance().dispatch(stopEvent);
		AnimationThread.getInstance().waitIfSuspended();
		
		if(event.getSource()!=null && event.getSource() instanceof StatefulGroup){
			((StatefulGroup)event.getSource()).stop();
		}
		
		if(startMenu.getActiveGroup()!=null && startMenu.getActiveGroup().isActive()){
			startMenu.getActiveGroup().stop();
		}
		
		Menu goToMenu = null;
		int menuSize = ScopeManager.getSystemScope().menuCount();
		AbstractTimer animation = null;
		boolean dependency = false;

		/* Build the animation chain from the top menu downwards */
		for(int i=menuSize; i>0; i--){
			// Menus are fetched by index from menuSize down to 1. Only the top one, at index
			// menuSize, takes menuListType as its offset and becomes goToMenu.
			int offset = dependencyOffset;
			Menu menu = ScopeManager.getSystemScope().getMenuViewAt(i);
			
			if(i==menuSize){
				offset = menuListType;
				goToMenu = menu;
			}
			
			// Each call receives the animation built on the previous pass, so after the loop the
			// variable holds the one built for menu 1, which lastAnimEvent then uses.
			animation = AnimationFactory.createAnimation(menu, offset, menuSize,i,animation, dependency, goToMenu);
			dependency = false;

		}
		Menu selectMenu = ScopeManager.getSystemScope().getMenuViewAt(menuSize-1);
		if(selectMenu!=null){
			Event startMenuMonitor = new Event(selectMenu, 1012);
			// This ID entry is what ReorderListener compares with an event source's ID when it
			// handles type 1012.
			startMenuMonitor.getExtraInfo().put("ID", selectMenu.getIdentification().getID());
			EventDispatcher.getInstance().dispatch(startMenuMonitor);
			Event lastAnimEvent = new Event(animation, 1003);
			PlaylistSelectAction selectFilter = new PlaylistSelectAction(selectMenu);
			EventDispatcher.getInstance().addFilter(selectFilter, lastAnimEvent, null);
			EventDispatcher.getInstance().setFiltering(true);
		}else{
			ScopeManager.getSystemScope().addDependency(goToMenu.getIdentification());
			
			Event animationEnd = new Event(selectMenu, 1400);
			Playlist2 playlist = Project.getInstance().getActiveDisc().getActualPL();
			EventDispatcher.getInstance().dispatchTo(animationEnd, playlist);
		}
		AnimationThread.getInstance().Resume();
	}
}
