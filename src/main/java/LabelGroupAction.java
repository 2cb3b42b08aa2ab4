import java.util.ArrayList;

/** Action that stops the current menu's groups and releases a pressed label button
 *  while the animation thread is held.
 */
public class LabelGroupAction extends Behavior
{  
	public boolean execute(Event event) {
		// Waits while the animation thread is suspended; it is resumed at the end, and nothing
		// here holds it if an exception is thrown first.
		AnimationThread.getInstance().waitIfSuspended();
		SceneState scene = (SceneState)ScopeManager.getSystemScope().getMenuView();
        if(scene != null) {
            scene.getTimeline().getActiveGroup().deactivate();
        }

        if (event.getSource() instanceof StatefulGroup)
            ((StatefulGroup)event.getSource()).stop();
        
        if(scene != null) {
            ArrayList list = (ArrayList) scene.findGroup("LABEL_GROUP");
            if(list.size() > 0) {
                // Assumes the first item in the group is a Button.
                Button b = (Button) list.get(0);
                if(b.isPressed())
                    b.release();
            }
        }
        AnimationThread.getInstance().Resume();
        return successResult;
    }
}
