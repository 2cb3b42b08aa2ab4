/*
 * Behavior that restores the bounds of every component in the menu view's "PINNABLE_GROUP" while
 * the animation thread is held. It succeeds even when there is no menu view.
 */
import java.util.List;

public class PinnableGroupRefresher extends Behavior {
   public boolean execute(Event unused) {
      ScopeManager ss = ScopeManager.getSystemScope();
      Component2 view = ss.getMenuView();
      if (view == null) {
         return successResult;
      } else {
         // Waits for the animation thread before touching component bounds, and resumes it once
         // all are restored.
         AnimationThread.getInstance().waitIfSuspended();
         List pinnable = view.getComponentsInGroup("PINNABLE_GROUP");

         // Each member of the group must be a StatefulGroup, or the cast fails.
         for(int i = 0; i < pinnable.size(); ++i) {
            ((StatefulGroup)pinnable.get(i)).restoreBounds();
         }

         AnimationThread.getInstance().Resume();
         return successResult;
      }
   }
}
