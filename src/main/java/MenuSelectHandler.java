/**
 * Moves the selection among the menu view's bookmarks to the item adjacent for the event type. The
 * current bookmark goes to NORMAL_STATE and the new one to SELECTED_STATE, then the animation
 * thread resumes and the dispatcher is flushed. Success is returned even with no menu, no
 * SceneState or no adjacent item.
 */
public class MenuSelectHandler extends Behavior
    {
        public boolean execute(Event event)
        {
            Menu thumbnails = ScopeManager.getSystemScope().getMenuView();

            if (thumbnails == null) return successResult;
            if (!(thumbnails instanceof SceneState)) return successResult;

            StatefulGroup currentItem = ItemNavigator.getAdjacentItem(event.getEventType(), ((SceneState)thumbnails).getBookmarks());
            if (currentItem == null) return successResult;



            // hold the animation thread while the selection changes
            AnimationThread.getInstance().waitIfSuspended();
           ((SceneState)thumbnails).getBookmarks().getSelectedChild().deactivate("NORMAL_STATE");
            currentItem.activate("SELECTED_STATE");

            AnimationThread.getInstance().Resume();

  	    EventDispatcher.getInstance().flush();

            return successResult;
        }
    }
